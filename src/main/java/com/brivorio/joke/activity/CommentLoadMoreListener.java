/*
 * Handles a click on the "load more" footer by paging from the last comment currently in the list.
 */
package com.brivorio.joke.activity;

import android.view.View;

import com.brivorio.joke.image.ImageLoader;
import com.brivorio.joke.model.WBListItem;

/**
 * 按钮加载更多，调用loadNextPage
 */
final class CommentLoadMoreListener implements View.OnClickListener {
	final CommentListActivity activity;

	CommentLoadMoreListener(CommentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The list must not be empty, because get(size - 1) throws otherwise. Its timestamp and id
		// mark where the next page starts.
		WBListItem item = activity.comments.getInfo().get(
				activity.comments.getInfo().size() - 1);
		CommentListActivity.loadNextPage(activity, item.getTimestamp() + "", item.getId());
		// The image memory cache is cleared after each page request.
		ImageLoader.getInstance(activity).clearMemoryCache();
	}
}
