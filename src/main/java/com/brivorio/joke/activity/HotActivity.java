/*
 * Shows a list of hot weibo topics once the user is signed in, and opens TopicInfoListActivity
 * with the keywords of a tapped topic. onCreate asks WeiboAuthManager for the login state: state 1
 * adds a login view whose button starts OAuthV2AuthorizeWebView for a result, and any other state
 * loads topics at once. onActivityResult takes the returned auth object, starts the first load
 * when its c() is 0, and stores its token fields in the "login" preferences. loadTopics runs a
 * TopicTask with a HotDataCallback, and showTopics builds the adapter, an optional footer and an
 * ad view.
 */
package com.brivorio.joke.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selrorio.AdViewLayout;
import com.brivorio.joke.R;
import com.brivorio.joke.adapter.TopicAdapter;
import com.brivorio.joke.image.AppUtils;
import com.brivorio.joke.model.WBTopic;
import com.brivorio.joke.model.WBTopicList;
import com.brivorio.joke.task.TaskState;
import com.brivorio.joke.task.TopicTask;
import com.tencent.weibo.webview.OAuthV2AuthorizeWebView;
import com.umeng.analytics.MobclickAgent;

/**
 * 微博热门话题
 */
public class HotActivity extends Activity implements OnClickListener,
		OnItemClickListener {
	// 数据源
	WBTopicList topicList;
	TopicAdapter adapter;
	View footerView;
	ListView listView;
	ProgressDialog progressDialog;
	Handler handler = new HotHandler(this);
	/**
	 * Holds only the newest load task; older running ones are detached, and onDestroy detaches
	 * this one.
	 */
	private TopicTask loadTask;

	private com.tencent.weibo.f.a oauth;
	private View loginView;
	private LinearLayout rootLayout;
	private RelativeLayout loadingLayout;

	/**
	 * 加载数据
	 * 
	 * @param offset
	 */
	final void loadTopics(int offset) {
		progressDialog = ProgressDialog.show(this, null, "加载数据中，请稍候......",
				true, true);
		// The dialog can still be cancelled with the back key, but not by a touch outside it.
		progressDialog.setCanceledOnTouchOutside(false);
		// A running task is detached rather than stopped, so only the newest result reaches
		// HotDataCallback.
		if (loadTask != null && loadTask.currentState() == TaskState.RUNNING) {
			loadTask.setCallback(null);
			loadTask = null;
		}
		// offset goes straight to TopicTask; both onCreate and a successful login start at 0.
		loadTask = new TopicTask(oauth, offset);
		loadTask.setCallback(new HotDataCallback(this));
		loadTask.start();
	}

	/**
	 * 显示话题列表和广告
	 */
	static void showTopics(HotActivity activity) {
		activity.adapter = new TopicAdapter(activity,
				activity.topicList.getInfo());
		// The footer is added only when getHasnext() returns 0, and it gets a HotLoadMoreListener
		// for this activity.
		if (activity.topicList.getHasnext() == 0) {
			activity.footerView = activity.getLayoutInflater().inflate(
					R.layout.list_footer, null);
			activity.footerView.setOnClickListener(new HotLoadMoreListener(
					activity));
			activity.listView.addFooterView(activity.footerView);
		}
		// addFooterView comes before setAdapter, the order older Android ListViews require for a
		// footer.
		activity.listView.setAdapter(activity.adapter);
		activity.listView.setOnItemClickListener(activity);
		// A new AdViewLayout is appended to ad_layout each time this method runs.
		LinearLayout adLayout = (LinearLayout) activity
				.findViewById(R.id.ad_layout);
		adLayout.addView(new AdViewLayout(activity, "YOUR_ADVIEW_KEY"));
		adLayout.invalidate();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 2 matches the one the login button passes to startActivityForResult; only
		// result code 2 is accepted here.
		if (requestCode == 2 && resultCode == 2) {
			oauth = (com.tencent.weibo.f.a) data.getExtras().getSerializable(
					"oauth");
			/* 判断是否得到了访问令牌，也就是授权是否成功 */
			if (oauth.c() == 0) {
				Toast.makeText(getApplicationContext(), "登陆成功",
						Toast.LENGTH_SHORT).show();
				loginView.setVisibility(View.GONE);
				loadingLayout.setVisibility(View.VISIBLE);
				loadTopics(0);
			}
			// The token fields and the save time in milliseconds are written to the "login"
			// preferences whenever this branch runs, regardless of the c() check above.
			getSharedPreferences("login", 0)
					.edit()
					.putString("accessToken", oauth.f())
					.putString("expiresIn", oauth.g())
					.putString("openId", oauth.a())
					.putString("openKey", oauth.b())
					.putLong("saveTime", System.currentTimeMillis()).commit();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.login_btn:
			Intent intent = new Intent(this, OAuthV2AuthorizeWebView.class);
			intent.putExtra("oauth", oauth);
			startActivityForResult(intent, 2);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		rootLayout = (LinearLayout) getLayoutInflater().inflate(
				R.layout.hot_weibo, null);
		setContentView(rootLayout);
		// AppUtils is marked alive here and marked not alive again in onDestroy.
		AppUtils.setActivityAlive(this, true);
		Button backButton = (Button) findViewById(R.id.back_btn);
		TextView textView = (TextView) findViewById(R.id.topbar_text);
		Button actionButton = (Button) findViewById(R.id.action_btn);
		// 设置头部
		backButton.setOnClickListener(this);
		textView.setText(R.string.weibo_top_text);
		actionButton.setVisibility(View.GONE);
		loadingLayout = (RelativeLayout) findViewById(R.id.hot_loading);
		listView = (ListView) findViewById(R.id.hot_list);
		WeiboAuthManager authManager = new WeiboAuthManager(this);
		// oauth comes from the manager in both branches; in state 1 no load starts until
		// onActivityResult gets a c() of 0.
		if (authManager.getLoginState() == 1) {
			loadingLayout.setVisibility(View.GONE);
			loginView = authManager.createView();
			loginView.findViewById(R.id.login_btn).setOnClickListener(this);
			oauth = authManager.getAuth();
			rootLayout.addView(loginView);
		} else {
			oauth = authManager.getAuth();
			loadTopics(0);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppUtils.setActivityAlive(this, false);
		// A load still running reports to nothing once the screen is gone.
		if (loadTask != null) {
			loadTask.setCallback(null);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The footer row sits at position size(), so this bound check keeps a footer tap from
		// indexing past the list.
		if (position < topicList.getInfo().size()) {
			WBTopic topic = topicList.getInfo().get(position);
			Intent intent = new Intent(this, TopicInfoListActivity.class);
			intent.putExtra("oauth", oauth);
			intent.putExtra("key", topic.getKeywords());
			startActivity(intent);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 友盟统计
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 友盟统计
		MobclickAgent.onResume(this);
	}
}
