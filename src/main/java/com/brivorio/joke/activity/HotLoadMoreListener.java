/*
 * Requests the next page of topics, using the paging position stored from the previous response.
 */
package com.brivorio.joke.activity;

import android.view.View;

import com.brivorio.joke.image.ImageLoader;

/**
 * 加载更多话题
 */
final class HotLoadMoreListener implements View.OnClickListener {
	final HotActivity activity;

	HotLoadMoreListener(HotActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// topicList must be non-null, so this works only after the first page has loaded.
		activity.loadTopics(activity.topicList.getPos());
		ImageLoader.getInstance(activity).clearMemoryCache();
	}
}
