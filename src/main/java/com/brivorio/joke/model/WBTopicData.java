/*
 * Response wrapper whose single data field Gson fills with the topic list.
 */
package com.brivorio.joke.model;

/**
 * 热门话题接口返回的数据
 */
public final class WBTopicData {
	private WBTopicList data;

	public WBTopicList getData() {
		return data;
	}
}
