/*
 * Top-level response that Gson fills from the errcode, msg and data fields. It has only getters,
 * so its values come solely from parsing.
 */
package com.brivorio.joke.model;

/**
 * 微博接口返回的数据，字段名与JSON一致，由Gson填充
 */
public final class WBData {
	private int errcode;
	private String msg;
	private WBlist data;

	public int getErrcode() {
		return errcode;
	}

	public String getMsg() {
		return msg;
	}

	public WBlist getData() {
		return data;
	}
}
