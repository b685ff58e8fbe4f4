/*
 * Pool-thread work for one request: it skips a cancelled request, otherwise fetches and caches the
 * bitmap and hands it to the UI thread.
 */
package com.brivorio.joke.image;

import android.app.Activity;
import android.graphics.Bitmap;

final class LoadTask implements Runnable {
	ImageRequest request;
	final ImageLoader loader;

	LoadTask(ImageLoader loader, ImageRequest request) {
		this.loader = loader;
		this.request = request;
	}

	@Override
	public final void run() {
		if (!loader.isCancelled(request)) {
			Bitmap bitmap = loader.fetchBitmap(request.url,
					request.view.getContext());
			loader.memoryCache.put(request.url.hashCode(), bitmap);
			// The view's context must be an Activity, because the result is posted with
			// runOnUiThread.
			DisplayTask task = new DisplayTask(loader, bitmap, request);
			((Activity) request.view.getContext()).runOnUiThread(task);
		}
	}
}
