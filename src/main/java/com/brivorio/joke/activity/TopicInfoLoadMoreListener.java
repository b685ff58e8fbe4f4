/*
 * Handles a click on the topic timeline's "load more" footer by paging past the last loaded item
 * for the same keyword.
 */
package com.brivorio.joke.activity;

import android.view.View;

import com.brivorio.joke.image.ImageLoader;
import com.brivorio.joke.model.WBListItem;

/**
 * 按钮加载更多，调用loadData
 */
final class TopicInfoLoadMoreListener implements View.OnClickListener {
	final TopicInfoListActivity activity;

	TopicInfoLoadMoreListener(TopicInfoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The list must be non-empty. The last item's timestamp, converted to a string, and its id
		// mark where the next page begins.
		WBListItem item = activity.topicInfo.getInfo().get(
				activity.topicInfo.getInfo().size() - 1);
		activity.loadData(1, item.getTimestamp() + "", item.getId(),
				activity.keyword);
		// The image memory cache is emptied after each page request.
		ImageLoader.getInstance(activity).clearMemoryCache();
	}
}
