/*
 * Mutable holder for one saved favourite with no validation. Every setter stores its argument as
 * given, including null, and every getter returns the stored value without deriving anything.
 */
package com.brivorio.joke.model;

import com.brivorio.joke.image.Category;

/**
 * 收藏项，属性与favorite表的列对应
 */
public final class FavoriteItem {
	// 微博id
	private String id;
	private String name;
	private String text;
	private String image;
	private int count;
	private String openId;
	private long timestamp;
	/**
	 * FavoriteTest reads stored items back by this value through queryByCategory, so it works as
	 * the grouping key.
	 */
	private Category category;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public Category getCategory() {
		return category;
	}

	public void setCategory(Category category) {
		this.category = category;
	}
}
