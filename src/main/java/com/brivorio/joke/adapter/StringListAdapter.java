/*
 * Shows strings in a list, each row with its text and a share image. Rows are recycled through a
 * StringHolder kept in the view's tag, and a new share listener is attached on every bind.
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

/**
 * 字符串适配器
 */
public final class StringListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<String> items;
	private LayoutInflater inflater;

	public StringListAdapter(Context context, ArrayList<String> items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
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
		StringHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.string_list_item, null);

			holder = new StringHolder();
			holder.text = (TextView) view.findViewById(R.id.list_text);
			holder.image = (ImageView) view.findViewById(R.id.list_share);
			view.setTag(holder);
		} else {
			holder = (StringHolder) view.getTag();
		}

		// Only the part before the first "##" is shown and shared: "setup##extra" gives "setup",
		// and a string without "##" is used whole.
		String[] joke = items.get(position).split("##");
		holder.text.setText(joke[0]);
		
		//单击图片分享
		holder.image.setOnClickListener(new ShareListener(context, joke[0]));
		return view;
	}
}
