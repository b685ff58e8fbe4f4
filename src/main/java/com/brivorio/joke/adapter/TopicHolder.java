/*
 * Holds a topic row's name view, so recycled rows skip findViewById.
 */
package com.brivorio.joke.adapter;

import android.widget.TextView;

final class TopicHolder {
	TextView name;
}
