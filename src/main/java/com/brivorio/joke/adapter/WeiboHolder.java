/*
 * Caches the nickname, time and text views of a text-only post row.
 */
package com.brivorio.joke.adapter;

import android.widget.TextView;

final class WeiboHolder {
	TextView nick;
	TextView time;
	TextView content;
}
