package com.brivorio.joke.activity;

import android.content.Intent;

/**
 * 跳转界面
 * Opens the main screen and finishes the loading screen so Back does not return to it.
 */
final class LoadingNavigateRunnable implements Runnable {
	final LoadingActivity activity;

	LoadingNavigateRunnable(LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		Intent intent = new Intent(activity, MainActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
