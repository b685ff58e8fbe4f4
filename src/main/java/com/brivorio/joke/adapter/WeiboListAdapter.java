/*
 * Lists posts as text-only rows with nickname, a relative age and HTML-rendered text, reusing rows
 * through a WeiboHolder kept in the view's tag.
 */
package com.brivorio.joke.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivorio.joke.R;
import com.brivorio.joke.model.WBListItem;

import java.util.ArrayList;

/**
 * 微博适配器
 */
public final class WeiboListAdapter extends BaseAdapter {
	//微博列表
	private ArrayList<WBListItem> items;
	private LayoutInflater inflater;

	public WeiboListAdapter(Context context, ArrayList<WBListItem> items) {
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
		final WeiboHolder holder;
		long diff;
		long diffMinutes;
		// This value is always replaced by one of the three branches below.
		String timeDesc = "";
		if (view == null) {
			holder = new WeiboHolder();
			
			view = inflater.inflate(R.layout.weibo_list_item, null);
			holder.nick = (TextView) view.findViewById(R.id.weibo_list_nick);
			holder.time = (TextView) view.findViewById(R.id.weibo_list_time);
			holder.content = (TextView) view.findViewById(R.id.weibo_list_content);
			view.setTag(holder);
		} else {
			holder = (WeiboHolder) view.getTag();
		}

		WBListItem item = items.get(position);
		holder.nick.setText(item.getNick());
		// The age is in seconds, because the timestamp is compared with the clock divided by 1000.
		diff = (System.currentTimeMillis() / 1000) - item.getTimestamp();
		diffMinutes = diff / 60;
		// Under a minute shows seconds, under an hour whole minutes, and anything longer whole
		// hours with no larger unit. For example, 90 s gives "1分钟前", 3700 s gives 61 minutes and
		// so "1小时前", and two days give "48小时前".
		if (diff < 60) {
			timeDesc = diff + "秒前";
		} else if (diffMinutes < 60) {
			timeDesc = diffMinutes + "分钟前";
		} else {
			timeDesc = (diffMinutes / 60) + "小时前";
		}
		holder.time.setText(timeDesc);
		holder.content.setText(Html.fromHtml(item.getText()));
		return view;
	}
}
