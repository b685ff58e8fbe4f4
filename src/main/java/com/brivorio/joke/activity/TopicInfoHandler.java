/*
 * Updates the topic timeline on the UI thread. The first message 1 builds the adapter over
 * topicInfo's item list, adds a load-more footer when hasnext is 1, and attaches a banner view.
 * Later 1s drop the footer once hasnext is no longer 1, then refresh. Message 2 shows an error.
 * Each message ends by closing the progress dialog.
 */
package com.brivorio.joke.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.selrorio.AdViewLayout;
import com.brivorio.joke.R;
import com.brivorio.joke.adapter.WeiboTimelineAdapter;

final class TopicInfoHandler extends Handler {
	final TopicInfoListActivity activity;

	TopicInfoHandler(TopicInfoListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (activity.adapter == null) {
				// The adapter wraps the same info list that later pages are appended to, so no new
				// adapter is needed when more data arrives.
				activity.adapter = new WeiboTimelineAdapter(activity,
						activity.topicInfo.getInfo());
				if (activity.topicInfo.getHasnext() == 1) {
					// The footer is added before setAdapter, the order ListView has long required
					// for footers.
					activity.footerView = activity.getLayoutInflater().inflate(
							R.layout.loadmore, null);
					activity.footerView
							.setOnClickListener(new TopicInfoLoadMoreListener(
									activity));
					activity.listView.addFooterView(activity.footerView);
				}

				// The footer view, if any, is already in place before the adapter is set.
				activity.listView.setAdapter(activity.adapter);

				// 添加底部广告
				LinearLayout layout = (LinearLayout) activity
						.findViewById(R.id.ad);
				AdViewLayout adViewLayout = new AdViewLayout(activity,
						"SDK201207120710014y0nthnrc79ibj5");
				layout.addView(adViewLayout);
				layout.invalidate();
			} else {
				// 刷新listview
				if (activity.topicInfo.getHasnext() != 1) {
					activity.listView.removeFooterView(activity.footerView);
				}
				activity.adapter.notifyDataSetChanged();
			}
			break;
		case 2:
			// Errors are shown only while the dialog is still up. A load the user has cancelled
			// fails silently.
			if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
				Toast.makeText(activity, msg.obj.toString(), Toast.LENGTH_LONG)
						.show();
			}
			break;
		}
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.cancel();
		}
	}
}
