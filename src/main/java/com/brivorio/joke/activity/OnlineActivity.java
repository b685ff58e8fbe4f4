/*
 * Lists weibo search results for one Category. onCreate reads the category from "type", gets the
 * auth object and calls loadData for the first page. loadData starts a SearchTask whose
 * OnlineDataCallback receives the activity. initListView binds weiboList to a WeiboFavoriteAdapter
 * and can add a footer with a load-more listener. Tapping a row opens CommentListActivity with
 * that item and the auth; onDestroy detaches the current task's callback.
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
import android.widget.ListView;
import android.widget.TextView;

import com.brivorio.joke.R;
import com.brivorio.joke.adapter.WeiboFavoriteAdapter;
import com.brivorio.joke.image.Category;
import com.brivorio.joke.image.ImageConfig;
import com.brivorio.joke.model.WBlist;
import com.brivorio.joke.task.SearchTask;
import com.brivorio.joke.task.TaskState;
import com.umeng.analytics.MobclickAgent;

/**
 * 在线分类：按分类关键字搜索微博
 */
public class OnlineActivity extends Activity implements OnClickListener,
		OnItemClickListener {
	// 数据源
	WBlist weiboList;
	/**
	 * These fields are package-private rather than private, so classes in this package that are
	 * handed the activity can reach them.
	 */
	WeiboFavoriteAdapter adapter;
	View footerView;
	ListView listView;
	ProgressDialog progressDialog;
	Handler handler = new OnlineHandler(this);
	private SearchTask loadTask;

	private Category category;
	private com.tencent.weibo.f.a oauth;

	/**
	 * 加载数据，requestFlag 0为第一页，1为下一页
	 */
	final void loadData(int requestFlag, String timestamp, String lastId) {
		progressDialog = ProgressDialog.show(this, null, "加载数据中，请稍候......",
				true, true);
		progressDialog.setCanceledOnTouchOutside(false);
		// A task still running is detached before its replacement starts, so only the newest
		// request can deliver results. The old task itself is not stopped.
		if (loadTask != null && loadTask.currentState() == TaskState.RUNNING) {
			loadTask.setCallback(null);
			loadTask = null;
		}
		// onCreate passes flag 0 with "0" for both timestamp and lastId to ask for the first page.
		loadTask = new SearchTask(oauth, requestFlag, timestamp,
				ImageConfig.getSearchKeywords(category), lastId);
		loadTask.setCallback(new OnlineDataCallback(this));
		loadTask.start();
	}

	/**
	 * 显示微博列表
	 */
	final void initListView() {
		adapter = new WeiboFavoriteAdapter(this, weiboList.getInfo(), category);
		// A load-more footer is added only when hasnext equals 0; any other value leaves the list
		// without one.
		if (weiboList.getHasnext() == 0) {
			footerView = getLayoutInflater().inflate(R.layout.list_footer, null);
			footerView.setOnClickListener(new OnlineLoadMoreListener(this));
			listView.addFooterView(footerView);
		}
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions at or past the item count belong to the footer, so a footer tap opens no
		// comment screen. For example, with 20 items, position 20 is the footer.
		if (position < weiboList.getInfo().size()) {
			Intent intent = new Intent(this, CommentListActivity.class);
			intent.putExtra("data", weiboList.getInfo().get(position));
			intent.putExtra("oauth", oauth);
			startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.online);
		category = (Category) getIntent().getSerializableExtra("type");
		// The auth is fetched once here, reused by every search and passed on to the comment
		// screen.
		oauth = new WeiboAuthManager(this).getAuth();

		Button backButton = (Button) findViewById(R.id.back_btn);
		TextView textView = (TextView) findViewById(R.id.topbar_text);
		// 设置头部
		backButton.setOnClickListener(this);
		textView.setText(ImageConfig.getTitleRes(category));
		findViewById(R.id.action_btn).setVisibility(View.GONE);
		listView = (ListView) findViewById(R.id.online_list);
		loadData(0, "0", "0");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A load still running reports to nothing once the screen is gone.
		if (loadTask != null) {
			loadTask.setCallback(null);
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
