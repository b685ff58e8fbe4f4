package com.brivorio.joke.activity;

import android.os.Message;

import com.brivorio.joke.model.WBTopicData;
import com.brivorio.joke.model.WBTopicList;
import com.brivorio.joke.task.ResultCallback;

/**
 * 处理新话题微博数据
 * Appends pages into the first WBTopicList so the adapter's backing list stays the same
 * instance.
 */
final class HotDataCallback implements ResultCallback {
	final HotActivity activity;

	HotDataCallback(HotActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onData(Object obj) {
		if (activity.topicList == null) {
			WBTopicData topicData = (WBTopicData) obj;
			activity.topicList = topicData.getData();
		} else {
			final WBTopicList data = ((WBTopicData) obj).getData();
			// The adapter reads this list on the UI thread, so the merge runs there, before message 1.
			activity.handler.post(new Runnable() {
				public void run() {
					activity.topicList.setHasnext(data.getHasnext());
					// The pos must be updated so the next load-more continues after these items.
					activity.topicList.setPos(data.getPos());
					activity.topicList.getInfo().addAll(data.getInfo());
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
