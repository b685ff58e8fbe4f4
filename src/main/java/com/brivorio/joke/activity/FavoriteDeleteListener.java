/*
 * Acts as the confirm button of the delete-confirmation dialog. The dialog is cancelled before the
 * delete runs, so it closes whether the delete succeeds or fails.
 */
package com.brivorio.joke.activity;

import android.view.View;
import android.widget.Toast;

import com.brivorio.joke.dialog.MessageDialog;

/**
 * 删除数据事件监听
 * Deletes every favorite of the activity's type after confirmation.
 */
final class FavoriteDeleteListener implements View.OnClickListener {
	final FavoriteItemActivity activity;
	private final MessageDialog dialog;

	FavoriteDeleteListener(FavoriteItemActivity activity, MessageDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.cancel();
		// deleteByCategory reports success as a boolean. Only on true does the screen switch to
		// its empty state; either way a short toast reports the outcome.
		if (activity.dao.deleteByCategory(activity.type)) {
			activity.showEmptyState();
			Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, "删除失败", Toast.LENGTH_SHORT).show();
		}
	}
}
