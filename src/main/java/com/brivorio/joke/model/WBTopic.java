/*
 * Gson-filled pair of strings for one topic, exposed only through getters.
 */
package com.brivorio.joke.model;

/**
 * 一个话题：显示的名称和搜索用的关键字
 */
public final class WBTopic {
	private String name;
	private String keywords;

	public String getName() {
		return name;
	}

	public String getKeywords() {
		return keywords;
	}
}
