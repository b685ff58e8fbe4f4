package com.brivorio.joke.activity;

import android.view.View;

import com.brivorio.joke.dialog.MessageDialog;

/**
 * 退出应用程序事件监听
 * Confirms exit by closing the dialog and then finishing the main activity.
 */
final class MainExitListener implements View.OnClickListener {
	final MainActivity activity;
	private final MessageDialog dialog;

	MainExitListener(MainActivity activity, MessageDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.cancel();
		activity.finish();
	}

}
