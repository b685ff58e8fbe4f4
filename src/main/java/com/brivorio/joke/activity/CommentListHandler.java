/*
 * Runs comment-screen updates on the handler's thread for the codes the callbacks send: 1 builds
 * or refreshes the list, 2 and 5 show toasts, and 3 and 4 replace the list with a status message.
 * Every message, including an unknown code, ends by cancelling the progress dialog if it is
 * showing, so progressDialog must already be set when the first message arrives.
 */
package com.brivorio.joke.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.brivorio.joke.R;

final class CommentListHandler extends Handler{
	final CommentListActivity activity;

	CommentListHandler(CommentListActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// No adapter yet means this is the first page. Later pages were merged into the same
			// comments object by a runnable queued ahead of this message, so notifying the adapter
			// is enough.
			if (activity.adapter == null) {
				CommentListActivity.showComments(activity);
			} else {
				// 刷新listview
				if (activity.comments.getHasnext() != 0) {
					activity.listView.removeFooterView(activity.footerView);
				}
				activity.adapter.notifyDataSetChanged();
			}
			break;
		case 2:
			Toast.makeText(activity, msg.obj.toString(),
					Toast.LENGTH_LONG).show();
			break;
		case 3:
			activity.listView.setVisibility(View.GONE);
			activity.loadingLayout.setVisibility(View.VISIBLE);
			activity.statusText.setText("当前还没有评论信息");
			break;
		case 4:
			activity.listView.setVisibility(View.GONE);
			activity.loadingLayout.setVisibility(View.VISIBLE);
			activity.statusText.setText("获取数据失败");
			activity.statusText.setTextColor(activity.getResources().getColor(R.color.message_fail));
			break;
		// Code 5 follows a successful post, so the input box is emptied before the confirmation
		// toast.
		case 5:
			activity.commentInput.setText("");
			Toast.makeText(activity, msg.obj.toString(),
					Toast.LENGTH_LONG).show();
			break;
		}
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.cancel();
		}
	}
}
