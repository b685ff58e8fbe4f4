package com.brivorio.joke.activity;

import android.os.Message;

import com.brivorio.joke.model.WBData;
import com.brivorio.joke.model.WBlist;
import com.brivorio.joke.task.ResultCallback;

/**
 * Runs on the task's thread. It hands later pages and UI work to the handler's thread.
 */
final class CommentListCallback implements ResultCallback {
	final CommentListActivity activity;

	CommentListCallback(CommentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onData(Object obj) {
		WBData commentData = (WBData) obj;
		// The first page with no items shows the empty state (3) and leaves comments null, so a
		// later error still reports as a load failure.
		if (activity.comments == null) {
			if (commentData.getData() == null || commentData.getData().getInfo() == null || commentData.getData().getInfo().size() == 0) {
				activity.handler.sendEmptyMessage(3);
				return;
			}
			activity.comments = commentData.getData();
		} else {
			final WBlist data = commentData.getData();
			// Later pages keep the existing list object the adapter holds, updating paging markers
			// and appending items on the UI thread, before message 1.
			activity.handler.post(new Runnable() {
				public void run() {
					activity.comments.setHasnext(data.getHasnext());
					activity.comments.setTimestamp(data.getTimestamp());
					activity.comments.getInfo().addAll(data.getInfo());
				}
			});
		}
		activity.handler.sendEmptyMessage(1);
	}

	@Override
	public final void onMessage(String message) {
		// A failure before any data shows the failure screen. After data exists, the list stays
		// and a toast is shown.
		if (activity.comments == null) {
			activity.handler.sendEmptyMessage(4);
		} else {
			Message msg = new Message();
			msg.what = 2;
			msg.obj = message;
			activity.handler.sendMessage(msg);
		}
	}
}
