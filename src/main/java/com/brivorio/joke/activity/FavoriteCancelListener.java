/*
 * Acts as the cancel button of the delete-confirmation MessageDialog. A click only cancels the
 * dialog; the activity reference is stored but not read here.
 */
package com.brivorio.joke.activity;

import android.view.View;

import com.brivorio.joke.dialog.MessageDialog;

/**
 * 取消删除事件监听
 * Closes the confirmation dialog without deleting anything.
 */
final class FavoriteCancelListener implements View.OnClickListener {
	final FavoriteItemActivity activity;
	private final MessageDialog dialog;

	FavoriteCancelListener(FavoriteItemActivity activity, MessageDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.cancel();
	}
}
