/*
 * One page of topics as parsed by Gson. hasnext and pos also have setters, so callers can change
 * the paging state after parsing, while info stays as parsed.
 */
package com.brivorio.joke.model;

import java.util.ArrayList;

/**
 * 话题列表，pos是下一页的起始位置
 */
public final class WBTopicList {
	private ArrayList<WBTopic> info;
	private int hasnext;
	private int pos;

	public ArrayList<WBTopic> getInfo() {
		return info;
	}

	public int getHasnext() {
		return hasnext;
	}

	public void setHasnext(int hasnext) {
		this.hasnext = hasnext;
	}

	public int getPos() {
		return pos;
	}

	public void setPos(int pos) {
		this.pos = pos;
	}
}
