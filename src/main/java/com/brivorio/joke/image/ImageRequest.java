/*
 * One load of a URL into a view; its object identity marks it as the view's current request.
 */
package com.brivorio.joke.image;

import android.widget.ImageView;

import com.brivorio.joke.R;

final class ImageRequest {
	public ImageView view;
	public String url;
	final ImageLoader loader;
	public int placeholderId = R.drawable.default_gray_thumb;

	public ImageRequest(ImageLoader loader, String url, ImageView view) {
		this.loader = loader;
		this.url = url;
		this.view = view;
	}
}
