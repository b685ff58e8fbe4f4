/*
 * On an image click, clears both image caches, opens ImageActivity on the post's first image URL
 * and records the "lookPicture" analytics event.
 */
package com.brivorio.joke.adapter;

import android.content.Intent;
import android.view.View;

import com.brivorio.joke.activity.ImageActivity;
import com.umeng.analytics.MobclickAgent;

final class WeiboImageListener implements View.OnClickListener {
	private final String[] urls;
	final WeiboFavoriteAdapter adapter;

	WeiboImageListener(WeiboFavoriteAdapter adapter, String[] urls) {
		this.adapter = adapter;
		this.urls = urls;
	}

	public void onClick(View v) {
		adapter.imageLoader.clearMemoryCache();
		adapter.imageLoader.clearFileCache();
		//到ImageActivity查看
		final Intent intent = new Intent(adapter.context, ImageActivity.class);
		// The first URL without the "/120" suffix; the adapter attaches this listener only when
		// the array is non-empty.
		intent.putExtra("url", urls[0]);
		adapter.context.startActivity(intent);
		//<!--umeng统计事件 -->
		MobclickAgent.onEvent(adapter.context, "lookPicture");
	}
}
