/*
 * Shows URL strings one per row, with each row's image acting as a share button for that string.
 * getView inflates a row only when no recycled view is given and otherwise takes the ImageHolder
 * from the view's tag. The share listener is replaced on every bind, so it always refers to the
 * string at the current position.
 */
package com.brivorio.joke.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivorio.joke.R;
import com.brivorio.joke.share.ShareListener;

import java.util.ArrayList;

public final class ImageListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<String> urls;
	private LayoutInflater inflater;

	public ImageListAdapter(Context context, ArrayList<String> urls) {
		this.context = context;
		this.urls = urls;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return urls.size();
	}

	public Object getItem(int position) {
		return urls.get(position);
	}

	/**
	 * Ids are positions, so they change whenever entries are inserted or removed.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		ImageHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.image_list_item, null);

			holder = new ImageHolder();
			holder.text = (TextView) view.findViewById(R.id.image_text);
			holder.image = (ImageView) view.findViewById(R.id.image_share);
			view.setTag(holder);
		} else {
			holder = (ImageHolder) view.getTag();
		}

		// The raw string is shown as is, without any HTML rendering.
		holder.text.setText(urls.get(position));
		
		//单击图片分享
		holder.image.setOnClickListener(new ShareListener(context, urls.get(position)));
		return view;
	}
}
