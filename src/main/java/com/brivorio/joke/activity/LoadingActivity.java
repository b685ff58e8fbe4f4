/*
 * Shows the loading layout without a title bar and creates the image directory. It then posts a
 * LoadingNavigateRunnable to run 2000 ms later. Pause and resume are reported to MobclickAgent.
 */
package com.brivorio.joke.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.brivorio.joke.R;
import com.brivorio.joke.image.ImageConfig;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

/**
 * 启动画面，创建图片保存目录后跳转到主界面
 */
public class LoadingActivity extends Activity {
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.loading);
		// 图片保存目录，ImageActivity保存图片到这里
		new File(ImageConfig.imageDir).mkdirs();
		// The handler was created on the main thread with the activity, so the runnable runs there
		// two seconds after onCreate.
		handler.postDelayed(new LoadingNavigateRunnable(this), 2000);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
