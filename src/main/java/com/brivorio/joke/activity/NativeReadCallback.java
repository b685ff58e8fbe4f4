package com.brivorio.joke.activity;

import android.os.Message;

import com.brivorio.joke.task.ResultCallback;

import java.util.ArrayList;

/**
 * Runs on the task's thread: stores the texts, then hands the UI work to the handler.
 */
final class NativeReadCallback implements ResultCallback {
	final NativeReadActivity activity;

	NativeReadCallback(NativeReadActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onData(Object obj) {
		// The list is stored before the message is sent, so the handler always finds it set.
		activity.texts = (ArrayList<String>) obj;
		activity.handler.sendEmptyMessage(1);
	}

	@Override
	public final void onMessage(String message) {
		Message msg = new Message();
		// what 2 carries the text in obj. what 1 carries nothing, because the data is already on
		// the activity.
		msg.what = 2;
		msg.obj = message;
		activity.handler.sendMessage(msg);
	}
}
