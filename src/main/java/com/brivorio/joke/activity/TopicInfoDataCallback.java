package com.brivorio.joke.activity;

import android.os.Message;

import com.brivorio.joke.model.WBData;
import com.brivorio.joke.model.WBlist;
import com.brivorio.joke.task.ResultCallback;

/**
 * 处理话题微博数据
 * Merges topic pages in place. The adapter wraps the first page's info list.
 */
final class TopicInfoDataCallback implements ResultCallback {
	final TopicInfoListActivity activity;

	TopicInfoDataCallback(TopicInfoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onData(Object obj) {
		if (activity.topicInfo == null) {
			WBData tweetData = (WBData) obj;
			activity.topicInfo = tweetData.getData();
		} else {
			// 合并数据
			WBData tweetData = (WBData) obj;
			final WBlist data = tweetData.getData();

			// The adapter reads this list on the UI thread, so the merge runs there, before message 1.
			activity.handler.post(new Runnable() {
				public void run() {
					activity.topicInfo.setHasnext(data.getHasnext());
					// Without this update the next load-more would reuse an older marker.
					activity.topicInfo.setTimestamp(data.getTimestamp());
					activity.topicInfo.getInfo().addAll(data.getInfo());
				}
			});
		}
		activity.handler.sendEmptyMessage(1);
	}

	@Override
	public final void onMessage(String message) {
		Message msg = new Message();
		msg.what = 2;
		msg.obj = message;
		activity.handler.sendMessage(msg);
	}
}
