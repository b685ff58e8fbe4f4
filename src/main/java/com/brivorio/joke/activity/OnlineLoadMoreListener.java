/*
 * Handles a click on the timeline's "load more" footer by requesting the page after the last
 * loaded item.
 */
package com.brivorio.joke.activity;

import android.view.View;

import com.brivorio.joke.image.ImageLoader;
import com.brivorio.joke.model.WBListItem;

/**
 * 按钮加载更多，调用loadData
 */
final class OnlineLoadMoreListener implements View.OnClickListener {
	final OnlineActivity activity;

	OnlineLoadMoreListener(OnlineActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Requires at least one loaded item.
		WBListItem item = activity.weiboList.getInfo().get(
				activity.weiboList.getInfo().size() - 1);
		// Flag 1 with the last item's timestamp and id asks for the next page, unlike the first
		// load.
		activity.loadData(1, item.getTimestamp() + "", item.getId());
		ImageLoader.getInstance(activity).clearMemoryCache();
	}
}
