/*
 * On an image click, clears the image loader's memory and file caches, then opens ImageActivity
 * with the image URL.
 */
package com.brivorio.joke.adapter;

import android.content.Intent;
import android.view.View;

import com.brivorio.joke.activity.ImageActivity;

final class FavoriteImageListener implements View.OnClickListener {
	private final String url;
	final FavoriteAdapter adapter;

	FavoriteImageListener(FavoriteAdapter adapter, String url) {
		this.adapter = adapter;
		this.url = url;
	}

	@Override
	public void onClick(View v) {
		adapter.imageLoader.clearMemoryCache();
		adapter.imageLoader.clearFileCache();
		// 到ImageActivity查看
		final Intent intent = new Intent(adapter.activity, ImageActivity.class);
		// The URL as stored, without the "/120" suffix used for the row's image.
		intent.putExtra("url", url);
		adapter.activity.startActivity(intent);
	}
}
