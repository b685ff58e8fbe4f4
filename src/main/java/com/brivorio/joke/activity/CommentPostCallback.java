/*
 * Turns the result of posting a comment into handler messages, so the UI changes happen on the
 * handler's thread.
 */
package com.brivorio.joke.activity;

import android.os.Message;

import com.brivorio.joke.task.ResultCallback;

final class CommentPostCallback implements ResultCallback {
	final CommentListActivity activity;

	CommentPostCallback(CommentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onData(Object obj) {
		// The returned object is ignored. Code 5 makes the handler clear the input box and show a
		// fixed success text.
		Message msg = new Message();
		msg.what = 5;
		msg.obj = "评论成功！";
		activity.handler.sendMessage(msg);
	}

	@Override
	public final void onMessage(String message) {
		// Code 2 shows the failure text as a long toast.
		Message msg = new Message();
		msg.what = 2;
		msg.obj = message;
		activity.handler.sendMessage(msg);
	}
}
