/*
 * Lists topics by name, one TextView per row. getView inflates the topic row when no recycled view
 * is given, otherwise reuses the TopicHolder from its tag, then sets the name of the topic at that
 * position.
 */
package com.brivorio.joke.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivorio.joke.R;
import com.brivorio.joke.model.WBTopic;

import java.util.ArrayList;

public final class TopicAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	//主题标签列表
	private ArrayList<WBTopic> topics;

	public TopicAdapter(Context context, ArrayList<WBTopic> topics) {
		// Kept by reference, so getCount and getView read the list's current contents.
		this.topics = topics;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return topics.size();
	}

	public Object getItem(int position) {
		return topics.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		TopicHolder holder;

		if (view == null) {
			holder = new TopicHolder();
			view = inflater.inflate(R.layout.topic_easy_item, null);
			holder.name = (TextView) view.findViewById(R.id.topic_name);
			view.setTag(holder);
		} else {
			holder = (TopicHolder) view.getTag();
		}

		WBTopic topic = topics.get(position);
		holder.name.setText(topic.getName());
		return view;
	}
}
