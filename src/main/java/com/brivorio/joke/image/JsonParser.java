/*
 * Single shared wrapper around one Gson instance that turns JSON text into an object of a given
 * class and maps Gson parse failures to null.
 */
package com.brivorio.joke.image;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * JSON解析类，全局只有一个实例
 */
public final class JsonParser {
	private static final JsonParser instance = new JsonParser();
	private final Gson gson = new Gson();

	private JsonParser() {
	}

	public static JsonParser getInstance() {
		return instance;
	}

	/**
	 * 把JSON解析为cls类型的对象，无法解析时返回null
	 */
	public <T> T fromJson(String json, Class<T> cls) {
		// Callers must check for null. Only JsonParseException is caught, so other runtime
		// exceptions pass through.
		try {
			return gson.fromJson(json, cls);
		} catch (JsonParseException e) {
			return null;
		}
	}
}
