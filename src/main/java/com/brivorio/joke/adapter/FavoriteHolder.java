/*
 * Caches one favorite row's child views, so getView looks them up only when a row is first
 * inflated.
 */
package com.brivorio.joke.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class FavoriteHolder {
	TextView content;
	ImageView image;
	Button deleteButton;
	ImageView shareView;
}
