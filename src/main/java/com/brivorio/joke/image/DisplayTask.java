/*
 * Runs on the UI thread to show a loaded bitmap, or the request's placeholder when loading gave
 * null.
 */
package com.brivorio.joke.image;

import android.graphics.Bitmap;

final class DisplayTask implements Runnable {
	ImageRequest request;
	final ImageLoader loader;
	Bitmap bitmap;

	public DisplayTask(ImageLoader imageLoader, Bitmap bitmap,
			ImageRequest request) {
		this.loader = imageLoader;
		this.bitmap = bitmap;
		this.request = request;
	}

	@Override
	public final void run() {
		// Checked again here because the view may have been given a newer request while the load
		// ran.
		if (!loader.isCancelled(request)) {
			if (bitmap != null)
				request.view.setImageBitmap(bitmap);
			else
				request.view.setImageResource(request.placeholderId);
		}
	}

}
