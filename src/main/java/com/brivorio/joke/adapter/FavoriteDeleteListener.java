/*
 * Deletes one favorite by id on click. Only on success does it remove the entry at the bound
 * position, refresh the list and, once the list is empty, show the activity's empty state. A
 * failed delete shows a short failure toast and leaves the list as it was.
 */
package com.brivorio.joke.adapter;

import android.view.View;
import android.widget.Toast;

import com.brivorio.joke.model.FavoriteItem;

final class FavoriteDeleteListener implements View.OnClickListener {
	private final FavoriteItem item;
	private final int position;
	final FavoriteAdapter adapter;

	FavoriteDeleteListener(FavoriteAdapter adapter, FavoriteItem item, int position) {
		this.adapter = adapter;
		this.item = item;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.favoriteDatabase.deleteById(item.getId())) {
			// 删除集合中的该项
			adapter.items.remove(position);
			// 通知刷新
			adapter.notifyDataSetChanged();

			if (adapter.items.size() == 0) {
				adapter.activity.showEmptyState();
			}
		} else {
			// 删除失败
			Toast.makeText(adapter.activity, "删除失败", Toast.LENGTH_SHORT).show();
		}
	}
}
