/*
 * Receives timeline pages on the task's thread. The first page becomes the activity's list. Later
 * pages are merged into that same object on the handler's thread, so the adapter keeps its backing
 * list. Each page is then followed by message 1 to build or refresh the view.
 */
package com.brivorio.joke.activity;

import android.os.Message;

import com.brivorio.joke.model.WBData;
import com.brivorio.joke.model.WBlist;
import com.brivorio.joke.task.ResultCallback;

final class OnlineDataCallback implements ResultCallback {
	final OnlineActivity activity;

	OnlineDataCallback(OnlineActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onData(Object obj) {
		if (activity.weiboList == null) {
			// obj must be a WBData, because the cast throws otherwise.
			WBData weiboData = (WBData) obj;
			activity.weiboList = weiboData.getData();
		} else {
			// 合并数据
			WBData weiboData = (WBData) obj;
			final WBlist data = weiboData.getData();

			// The adapter reads this list on the UI thread, so the merge runs there, before message 1.
			activity.handler.post(new Runnable() {
				public void run() {
					activity.weiboList.setHasnext(data.getHasnext());
					activity.weiboList.setTimestamp(data.getTimestamp());
					activity.weiboList.getInfo().addAll(data.getInfo());
				}
			});
		}
		// This is sent after the merge runnable is posted to the same handler, and the queue runs
		// them in order. By the time message 1 is handled, the new items are already in weiboList.
		activity.handler.sendEmptyMessage(1);
	}

	@Override
	public final void onMessage(String message) {
		// A failure leaves weiboList unchanged. Code 2 only shows the text.
		Message msg = new Message();
		msg.what = 2;
		msg.obj = message;
		activity.handler.sendMessage(msg);
	}
}
