/*
 * Caches a string row's text and share image for reuse.
 */
package com.brivorio.joke.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class StringHolder {
	TextView text;
	ImageView image;
}
