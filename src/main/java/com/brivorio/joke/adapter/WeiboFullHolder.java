/*
 * Caches a full post row's nickname, time, text, image, share icon and favorite button.
 */
package com.brivorio.joke.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class WeiboFullHolder {
	TextView nick;
	TextView time;
	TextView content;
	ImageView image;
	Button favoriteButton;
	ImageView shareView;
}
