/*
 * Binds posts to rows built from the favorite list's layout, showing nickname, formatted time,
 * HTML text and an optional first image. Rows are reused through a WeiboTimelineHolder kept in the
 * view's tag, and the share icon and favorite button are hidden on every bind. An image click goes
 * to WeiboTimelineImageListener, which reads this adapter's loader and context.
 */
package com.brivorio.joke.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivorio.joke.R;
import com.brivorio.joke.image.ImageLoader;
import com.brivorio.joke.model.WBListItem;

import java.util.ArrayList;

/**
 * 微博时间线适配器
 */
public final class WeiboTimelineAdapter extends BaseAdapter {
	//微博列表
	private ArrayList<WBListItem> items;
	private LayoutInflater inflater;
	ImageLoader imageLoader;
	Context context;

	public WeiboTimelineAdapter(Context context, ArrayList<WBListItem> items) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		imageLoader = ImageLoader.getInstance(context);
		this.items = items;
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
		final WeiboTimelineHolder holder;
		if (view == null) {
			holder = new WeiboTimelineHolder();
			// Uses the same layout and view ids as WeiboFavoriteAdapter, so this holder finds the
			// same child views.
			view = inflater.inflate(R.layout.weibo_favorite_item, null);
			holder.nick = (TextView) view.findViewById(R.id.weibo_nick);
			holder.time = (TextView) view.findViewById(R.id.weibo_time);
			holder.content = (TextView) view.findViewById(R.id.weibo_content);
			holder.image = (ImageView) view.findViewById(R.id.weibo_content_image);
			holder.shareView = (ImageView) view.findViewById(R.id.weibo_share);
			holder.favoriteButton = (Button) view.findViewById(R.id.weibo_delete);
			view.setTag(holder);
		} else {
			holder = (WeiboTimelineHolder) view.getTag();
		}

		final WBListItem item = items.get(position);
		holder.nick.setText(item.getNick());
		// The nickname is forced visible on every bind, whatever state the reused row had.
		holder.nick.setVisibility(View.VISIBLE);
		holder.time.setText(com.tencent.weibo.g.e.c(String.valueOf(item.getTimestamp())));
		holder.content.setText(Html.fromHtml(item.getText()));
		final String[] images = item.getImage();
		// A null or empty array means no image; otherwise the first URL plus "/120" is loaded and
		// stored as the tag, which the branches below test when a reused row had an image.
		if (images != null && images.length > 0) {
			final String url = images[0] + "/120";
			holder.image.setTag(url);
			imageLoader.cachePicture(holder.image, url);
			// 设置单击事件，显示大图
			holder.image.setOnClickListener(new WeiboTimelineImageListener(this, images));
		} else if (holder.image.getTag() == null || holder.image.getTag().toString().equals("")) {
		} else {
			// A recycled row drops the earlier item's pending load, tag and click.
			imageLoader.cancel(holder.image);
			holder.image.setTag(null);
			holder.image.setOnClickListener(null);
			holder.image.setImageResource(R.drawable.ic_empty);
		}

		// Share and favourite in the shared layout have no use here and are hidden on every bind.
		holder.shareView.setVisibility(View.GONE);
		holder.favoriteButton.setVisibility(View.GONE);
		return view;
	}
}
