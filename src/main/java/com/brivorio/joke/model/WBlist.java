/*
 * One page of posts as parsed by Gson. info has only a getter, while hasnext and timestamp have
 * setters so the paging state can be changed after parsing.
 */
package com.brivorio.joke.model;

import java.util.ArrayList;

/**
 * 微博列表，hasnext和timestamp是翻页标记
 */
public final class WBlist {
	private ArrayList<WBListItem> info;
	private int hasnext;
	private long timestamp;

	public ArrayList<WBListItem> getInfo() {
		return info;
	}

	public int getHasnext() {
		return hasnext;
	}

	public void setHasnext(int hasnext) {
		this.hasnext = hasnext;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
}
