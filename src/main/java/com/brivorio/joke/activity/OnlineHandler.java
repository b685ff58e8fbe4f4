/*
 * Applies timeline updates on the UI thread. Message 1 builds the list view on the first page and
 * later only notifies the adapter. Message 2 shows an error. Either message closes the progress
 * dialog if it is open.
 */
package com.brivorio.joke.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class OnlineHandler extends Handler{
	final OnlineActivity activity;

	OnlineHandler(OnlineActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (activity.adapter == null) {
				activity.initListView();
			} else {
				// 刷新listview
				if (activity.weiboList.getHasnext() != 0) {
					activity.listView.removeFooterView(activity.footerView);
				}
				activity.adapter.notifyDataSetChanged();
			}
			break;
		case 2:
			// The toast is shown only while the dialog is still showing. An error that arrives
			// after the user dismissed the dialog produces no message.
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
