package com.brivorio.joke.activity;

import android.view.View;

import com.brivorio.joke.dialog.MessageDialog;

/**
 * 取消退出页面事件监听
 * Only dismisses the exit dialog, so the app stays open.
 */
final class MainCancelListener implements View.OnClickListener {
	final MainActivity activity;
	private final MessageDialog dialog;
	
	MainCancelListener(MainActivity activity, MessageDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.cancel();
	}

}
