/*
 * Opens the full-size image viewer when a comment picture is tapped. Image loading is stopped and
 * the memory cache cleared first.
 */
package com.brivorio.joke.activity;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

/**
 * 评论单击图片事件监听
 */
final class CommentPictureListener implements View.OnClickListener {
	final CommentListActivity activity;
	/**
	 * Holds the picture URLs for one comment. The click uses only index 0, so the array must have
	 * at least one element.
	 */
	private final String[] urls;

	CommentPictureListener(CommentListActivity activity, String[] urls) {
		this.activity = activity;
		this.urls = urls;
	}

	@Override
	public final void onClick(View v) {
		activity.imageLoader.stopTasks();
		activity.imageLoader.clearMemoryCache();
		Intent intent = new Intent(activity, ImageActivity.class);
		intent.putExtra("url", urls[0]);
		activity.startActivity(intent);
		// Logs a "lookPicture" analytics event after the viewer is started.
		MobclickAgent.onEvent(activity, "lookPicture");
	}
}
