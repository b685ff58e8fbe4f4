package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Umeng analytics SDK's MobclickAgent: the analytics server is not rebuilt, so
 * each call is only recorded here ("resume:ClassName", "pause:ClassName", "event:id").
 */
public final class MobclickAgent {
	public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

	private MobclickAgent() {
	}

	public static void onResume(Context context) {
		events.add("resume:" + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		events.add("pause:" + context.getClass().getSimpleName());
	}

	public static void onEvent(Context context, String eventId) {
		events.add("event:" + eventId);
	}
}
