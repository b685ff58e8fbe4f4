/*
 * Binds favorite items to list rows, each with the item's HTML text, an optional image loaded
 * through the shared ImageLoader, a share icon and a delete button. getView inflates a row only
 * when none is recycled. It keeps the child views in a FavoriteHolder in the row's tag and
 * attaches fresh listeners on every bind, so a reused row never acts on the previous item.
 * FavoriteImageListener and FavoriteDeleteListener reach back into this adapter's package-private
 * fields.
 */
package com.brivorio.joke.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivorio.joke.R;
import com.brivorio.joke.activity.FavoriteItemActivity;
import com.brivorio.joke.favorite.FavoriteDao;
import com.brivorio.joke.image.ImageLoader;
import com.brivorio.joke.model.FavoriteItem;
import com.brivorio.joke.share.ShareListener;

import java.util.ArrayList;

public final class FavoriteAdapter extends BaseAdapter {
	FavoriteItemActivity activity;
	FavoriteDao favoriteDatabase;
	/**
	 * Kept by reference, so a delete through FavoriteDeleteListener removes the entry from the
	 * caller's list as well.
	 */
	ArrayList<FavoriteItem> items;
	private LayoutInflater inflater;
	ImageLoader imageLoader;

	public FavoriteAdapter(FavoriteItemActivity activity, ArrayList<FavoriteItem> items) {
		this.activity = activity;
		this.items = items;
		inflater = LayoutInflater.from(activity);
		imageLoader = ImageLoader.getInstance(activity);
		// FavoriteDeleteListener deletes from this DAO by id before it touches the list.
		favoriteDatabase = new FavoriteDao(activity);
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		FavoriteHolder holder;
		if (view == null) {
			holder = new FavoriteHolder();
			view = inflater.inflate(R.layout.favorite_list_item, null);
			holder.content = (TextView) view.findViewById(R.id.favorite_content);
			holder.image = (ImageView) view.findViewById(R.id.favorite_image);
			holder.shareView = (ImageView) view.findViewById(R.id.favorite_share);
			holder.deleteButton = (Button) view.findViewById(R.id.favorite_delete);
			view.setTag(holder);
		} else {
			holder = (FavoriteHolder) view.getTag();
		}

		FavoriteItem favorite = items.get(position);
		holder.content.setText(Html.fromHtml(favorite.getText()));
		String url = favorite.getImage();
		// A null, empty or whitespace-only URL counts as no image; otherwise "/120" is appended
		// for the row's image, while a click opens the URL as stored.
		if (url != null && !url.trim().equals("")) {
			String thumbUrl = url + "/120";
			// The tag marks this ImageView as having been given an image, which the branches below
			// test when the row is reused for an item without one.
			holder.image.setTag(thumbUrl);
			imageLoader.cachePicture(holder.image, thumbUrl);

			// 设置单击事件，显示大图
			holder.image.setOnClickListener(new FavoriteImageListener(this, url));
		} else if (holder.image.getTag() == null || holder.image.getTag().toString().equals("")) {
		} else {
			// A recycled row drops the earlier item's pending load, tag and click.
			imageLoader.cancel(holder.image);
			holder.image.setTag(null);
			holder.image.setOnClickListener(null);
			holder.image.setImageResource(R.drawable.ic_empty);
		}

		// Share text is read back from the TextView after the HTML was rendered above, so it
		// carries the rendered text, not the raw markup.
		if (url != null && !url.trim().equals("")) {
			// 分享
			holder.shareView.setOnClickListener(new ShareListener(activity, holder.content.getText()
					.toString(), url));
		} else {
			// 分享
			holder.shareView.setOnClickListener(new ShareListener(activity, holder.content.getText()
					.toString()));
		}

		//删除按钮点击
		holder.deleteButton.setOnClickListener(new FavoriteDeleteListener(this, favorite, position));
		return view;
	}
}
