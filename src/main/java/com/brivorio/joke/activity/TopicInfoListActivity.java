/*
 * Shows the timeline for one keyword. onCreate reads the keyword and the "oauth" extra, and
 * loadData starts a TweetTimelineTask. Its TopicInfoDataCallback posts to TopicInfoHandler, which
 * builds or refreshes the adapter. The first page uses flag 0 with timestamp and id "0".
 * TopicInfoLoadMoreListener later calls loadData with flag 1 and the last item's timestamp and id.
 * Fields without private are read and written by those helper classes.
 */
package com.brivorio.joke.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.brivorio.joke.R;
import com.brivorio.joke.adapter.WeiboTimelineAdapter;
import com.brivorio.joke.model.WBlist;
import com.brivorio.joke.task.TaskState;
import com.brivorio.joke.task.TweetTimelineTask;
import com.umeng.analytics.MobclickAgent;

public class TopicInfoListActivity extends Activity implements View.OnClickListener {
	private com.tencent.weibo.f.a oauth;
	private TweetTimelineTask weiboTask;
	String keyword;
	// 微博列表数据
	WBlist topicInfo;
	ProgressDialog progressDialog;
	Handler handler = new TopicInfoHandler(this);
	ListView listView;
	WeiboTimelineAdapter adapter;
	View footerView;

	final void loadData(int requestFlag, String timestamp, String lastId,
			String keyword) {
		// Each load opens a new indeterminate dialog that the back key can cancel but outside
		// touches cannot. The handler closes it on the next message.
		progressDialog = ProgressDialog.show(this, null,
				"加载数据中，请稍候......", true, true);
		progressDialog.setCanceledOnTouchOutside(false);
		// Clearing the running task's callback means its late result reaches no screen code. Only
		// the callback is cleared here.
		if (weiboTask != null && weiboTask.currentState() == TaskState.RUNNING) {
			weiboTask.setCallback(null);
			weiboTask = null;
		}
		// 启动后台加载数据线程
		weiboTask = new TweetTimelineTask(oauth, lastId, timestamp,
				requestFlag, keyword);
		weiboTask.setCallback(new TopicInfoDataCallback(this));
		weiboTask.start();
	}

	/**
	 * Only the back button is registered with this listener, so a click closes the screen.
	 */
	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_userinfo);
		// 获取intent数据
		Intent intent = getIntent();
		keyword = intent.getStringExtra("key");
		oauth = (com.tencent.weibo.f.a) intent.getSerializableExtra("oauth");

		// 设置标题栏主题
		final Button backButton = (Button) this.findViewById(R.id.topbar_back);
		TextView topTitle = (TextView) this.findViewById(R.id.topbar_title);
		final Button extraButton = (Button) this
				.findViewById(R.id.topbar_extra);
		backButton.setOnClickListener(this);
		topTitle.setText(keyword);
		extraButton.setVisibility(View.GONE);

		listView = (ListView) this.findViewById(R.id.weibolist);
		// 加载数据
		this.loadData(0, "0", "0", keyword);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A load still running reports to nothing once the screen is gone.
		if (weiboTask != null) {
			weiboTask.setCallback(null);
		}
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
