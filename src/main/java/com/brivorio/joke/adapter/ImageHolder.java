/*
 * Caches a URL row's text and share image, so recycled rows skip findViewById.
 */
package com.brivorio.joke.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ImageHolder {
	TextView text;
	ImageView image;
}
