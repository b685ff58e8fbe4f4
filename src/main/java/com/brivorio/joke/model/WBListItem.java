/*
 * Read-only value for one post, filled by Gson and exposed only through getters. It is
 * Serializable so it can travel in an Intent extra.
 */
package com.brivorio.joke.model;

import java.io.Serializable;

/**
 * 一条微博或评论，作为"data"参数在界面间传递
 */
public final class WBListItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String nick;
	private String text;
	private String openid;
	// 发表时间，单位秒
	private long timestamp;
	/**
	 * May be null or empty when a post has no picture; the tests check both cases before treating
	 * an item as pictured.
	 */
	private String[] image;
	private int mcount;

	public String getId() {
		return id;
	}

	public String getNick() {
		return nick;
	}

	public String getText() {
		return text;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public String[] getImage() {
		return image;
	}

	public int getMcount() {
		return mcount;
	}

	public String getOpenid() {
		return openid;
	}
}
