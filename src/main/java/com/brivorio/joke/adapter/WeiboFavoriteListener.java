/*
 * Saves one post as a favorite on click. It copies the post's id, nickname, text, first image,
 * count, open id and timestamp, plus the adapter's category, into a new FavoriteItem and inserts
 * it. A true result shows a success toast, and any false result is reported as already favorited.
 */
package com.brivorio.joke.adapter;

import android.view.View;
import android.widget.Toast;

import com.brivorio.joke.model.FavoriteItem;
import com.brivorio.joke.model.WBListItem;

final class WeiboFavoriteListener implements View.OnClickListener {
	private final WBListItem item;
	final WeiboFavoriteAdapter adapter;

	WeiboFavoriteListener(WeiboFavoriteAdapter adapter, WBListItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	public void onClick(View v) {
		FavoriteItem favorite = new FavoriteItem();
		favorite.setId(item.getId());
		favorite.setName(item.getNick());
		favorite.setText(item.getText());
		// Only the first image is kept, and a post without images leaves the favorite's image
		// unset.
		if (item.getImage() != null && item.getImage().length > 0) {
			favorite.setImage(item.getImage()[0]);
		}
		favorite.setCount(item.getMcount());
		favorite.setOpenId(item.getOpenid());
		favorite.setTimestamp(item.getTimestamp());
		favorite.setCategory(adapter.category);

		if (adapter.favoriteDatabase.insert(favorite)) {
			Toast.makeText(adapter.context, "收藏成功", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(adapter.context, "已经收藏过该信息", Toast.LENGTH_SHORT).show();
		}
	}
}
