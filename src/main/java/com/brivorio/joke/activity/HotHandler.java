/*
 * Applies topic-list updates on the UI thread. Message 1 creates the list through showTopics on
 * the first page and refreshes the adapter on later pages. Message 2 shows an error toast. Any
 * message then closes the progress dialog.
 */
package com.brivorio.joke.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class HotHandler extends Handler {
	final HotActivity activity;

	HotHandler(HotActivity act) {
		super();
		this.activity = act;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (activity.adapter == null) {
				HotActivity.showTopics(activity);
			} else {
				// 刷新listview
				if (activity.topicList.getHasnext() != 0) {
					activity.listView.removeFooterView(activity.footerView);
				}
				activity.adapter.notifyDataSetChanged();
			}
			break;
		case 2:
			// The error toast appears only while the progress dialog is still showing. If the user
			// has already dismissed the dialog, the error is dropped silently.
			if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
				Toast.makeText(activity, msg.obj.toString(), Toast.LENGTH_LONG).show();
			}
			break;
		}
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.cancel();
		}
	}
}
