package com.brivorio.joke.activity;

import android.view.View;

import com.brivorio.joke.dialog.MessageDialog;

/**
 * 关闭对话框事件监听
 * Only dismisses the dialog, with no other side effect.
 */
final class NativeReadCancelListener implements View.OnClickListener {
	final NativeReadActivity activity;
	private final MessageDialog dialog;

	NativeReadCancelListener(NativeReadActivity activity, MessageDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.cancel();
	}
}
