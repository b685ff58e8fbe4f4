/*
 * Binds posts to rows that show nickname, formatted time, HTML text, an optional first image, a
 * share icon and a favorite button. getView reuses rows through a WeiboFullHolder and attaches new
 * listeners on every bind. WeiboImageListener opens the post's first image, and
 * WeiboFavoriteListener saves the post into the favorites database with this adapter's category.
 * Both listeners read this adapter's package-private loader, context, database and category.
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
import com.brivorio.joke.favorite.FavoriteDao;
import com.brivorio.joke.image.Category;
import com.brivorio.joke.image.ImageLoader;
import com.brivorio.joke.model.WBListItem;
import com.brivorio.joke.share.ShareListener;

import java.util.ArrayList;

/**
 * 收藏微博适配器
 */
public final class WeiboFavoriteAdapter extends BaseAdapter {
	//微博列表
	private ArrayList<WBListItem> items;
	private LayoutInflater inflater;
	ImageLoader imageLoader;
	Context context;
	//微博收藏cache
	FavoriteDao favoriteDatabase;
	Category category;

	/**
	 * category is stored with every item favorited from this list.
	 */
	public WeiboFavoriteAdapter(Context context, ArrayList<WBListItem> items, Category category) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		imageLoader = ImageLoader.getInstance(context);
		// Each adapter opens its own FavoriteDao on the given context.
		favoriteDatabase = new FavoriteDao(context);
		this.items = items;
		this.category = category;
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
		final WeiboFullHolder holder;
		if (view == null) {
			holder = new WeiboFullHolder();
			view = inflater.inflate(R.layout.weibo_favorite_item, null);
			holder.nick = (TextView) view.findViewById(R.id.weibo_nick);
			holder.time = (TextView) view.findViewById(R.id.weibo_time);
			holder.content = (TextView) view.findViewById(R.id.weibo_content);
			holder.image = (ImageView) view.findViewById(R.id.weibo_content_image);
			holder.shareView = (ImageView) view.findViewById(R.id.weibo_share);
			holder.favoriteButton = (Button) view.findViewById(R.id.weibo_delete);
			view.setTag(holder);
		} else {
			holder = (WeiboFullHolder) view.getTag();
		}

		final WBListItem item = items.get(position);
		holder.nick.setText(item.getNick());
		holder.time.setText(com.tencent.weibo.g.e.c(String.valueOf(item.getTimestamp())));
		holder.content.setText(Html.fromHtml(item.getText()));
		final String[] images = item.getImage();
		// A null or empty array means no image; otherwise only the first URL is used, with "/120"
		// appended.
		if (images != null && images.length > 0) {
			final String url = images[0] + "/120";
			// The tag marks this ImageView as given an image, which the branches below test when
			// the row is reused for a post without one.
			holder.image.setTag(url);
			imageLoader.cachePicture(holder.image, url);
			// 设置单击事件，显示大图
			holder.image.setOnClickListener(new WeiboImageListener(this, images));
		} else if (holder.image.getTag() == null || holder.image.getTag().toString().equals("")) {
		} else {
			// A recycled row drops the earlier item's pending load, tag and click.
			imageLoader.cancel(holder.image);
			holder.image.setTag(null);
			holder.image.setOnClickListener(null);
			holder.image.setImageResource(R.drawable.ic_empty);
		}

		// 分享
		if (images != null && images.length > 0) {
			// The first full image URL goes with the rendered text, which is read back after
			// setText above, so this must stay after the content is set.
			holder.shareView.setOnClickListener(new ShareListener(context, holder.content.getText()
					.toString(), images[0]));
		} else {
			holder.shareView.setOnClickListener(new ShareListener(context, holder.content.getText()
					.toString()));
		}

		//收藏当前位置的微博
		holder.favoriteButton.setOnClickListener(new WeiboFavoriteListener(this, item));
		return view;
	}
}
