/*
 * Caches the views of a timeline row, including the share and favorite views that the adapter
 * hides.
 */
package com.brivorio.joke.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class WeiboTimelineHolder {
	ImageView shareView;
	Button favoriteButton;
	ImageView image;
	TextView nick;
	TextView time;
	TextView content;
}
