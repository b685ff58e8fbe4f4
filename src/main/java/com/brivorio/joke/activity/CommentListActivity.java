/*
 * Shows one weibo post passed in by intent, with its author, age, text and first image, above a
 * list of its comments, and lets the user post a new comment. onCreate reads the post and the auth
 * object from the intent extras, fills the header and calls loadComments for the first page.
 * loadComments runs a TimelineTask with a CommentListCallback, and showComments then builds a
 * fresh adapter and, when getHasnext() returns 0, a footer with a CommentLoadMoreListener.
 * Submitting runs a CommentTask with a CommentPostCallback. Only one load task is tracked at a
 * time, and a replaced or destroyed one has its callback cleared.
 */
package com.brivorio.joke.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivorio.joke.R;
import com.brivorio.joke.adapter.WeiboListAdapter;
import com.brivorio.joke.image.AppUtils;
import com.brivorio.joke.image.ImageLoader;
import com.brivorio.joke.model.WBListItem;
import com.brivorio.joke.model.WBlist;
import com.brivorio.joke.share.ShareListener;
import com.brivorio.joke.task.CommentTask;
import com.brivorio.joke.task.TaskState;
import com.brivorio.joke.task.TimelineTask;
import com.umeng.analytics.MobclickAgent;

/**
 * 评论列表
 */
public class CommentListActivity extends Activity implements OnClickListener {
	// 数据源
	WBlist comments;
	/**
	 * The post whose comments are shown, taken from the "data" extra in onCreate; its id keys both
	 * the comment load and the comment post.
	 */
	private WBListItem listItem;
	WeiboListAdapter adapter;
	View footerView;

	ImageLoader imageLoader;
	ListView listView;
	EditText commentInput;
	RelativeLayout loadingLayout;
	TextView statusText;
	ProgressDialog progressDialog;
	/**
	 * Holds only the newest load task; loadComments replaces it and onDestroy detaches its
	 * callback.
	 */
	private TimelineTask loadTask;
	private CommentTask submitTask;

	Handler handler = new CommentListHandler(this);
	/**
	 * Auth object from the "oauth" extra, handed unchanged to each TimelineTask and CommentTask
	 * created here.
	 */
	private com.tencent.weibo.f.a oauth;

	/**
	 * 加载评论
	 */
	final void loadComments(int pageFlag, String nextTime, String lastId) {
		// The dialog is shown before the task check, and the last argument makes it cancelable, so
		// the user can dismiss it while loading.
		progressDialog = ProgressDialog.show(this, null, "加载数据中，请稍候......", true,
				true);
		// A load still running is detached rather than stopped: clearing its callback means only
		// the newest request can update the list.
		if (loadTask != null && loadTask.currentState() == TaskState.RUNNING) {
			loadTask.setCallback(null);
			loadTask = null;
		}
		// pageFlag 0 is the first page and 1 a following page; loadNextPage passes the paging time
		// and lastId through unchanged.
		loadTask = new TimelineTask(oauth, listItem.getId(), pageFlag, nextTime,
				lastId);
		loadTask.setCallback(new CommentListCallback(this));
		loadTask.start();
	}

	/**
	 * 加载下一页评论
	 */
	static void loadNextPage(CommentListActivity activity, String nextTime,
			String lastId) {
		// Always requests with pageFlag 1, unlike the 0 that onCreate uses.
		activity.loadComments(1, nextTime, lastId);
	}

	/**
	 * 显示评论列表
	 */
	static void showComments(CommentListActivity activity) {
		// comments must already be set, because its getInfo() feeds a new adapter on every call.
		activity.listView.setVisibility(View.VISIBLE);
		activity.loadingLayout.setVisibility(View.GONE);
		activity.adapter = new WeiboListAdapter(activity,
				activity.comments.getInfo());
		// The footer is added only when getHasnext() returns 0, and its listener receives this
		// activity.
		if (activity.comments.getHasnext() == 0) {
			activity.footerView = activity.getLayoutInflater().inflate(
					R.layout.list_footer, null);
			activity.footerView.setOnClickListener(new CommentLoadMoreListener(
					activity));
			activity.listView.addFooterView(activity.footerView);
		}
		// The adapter is set after addFooterView, the order older Android ListViews require for a
		// footer to be accepted.
		activity.listView.setAdapter(activity.adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.comment:
			// Input that is empty or only whitespace is rejected with a toast before the length
			// check.
			String str = commentInput.getText().toString();
			if (str == null || str.trim().equals("")) {
				Toast.makeText(this, "评论内容不能为空", Toast.LENGTH_LONG).show();
				return;
			}
			// The limit is exclusive: 139 characters pass, while 140 or more are rejected.
			if (str.length() >= 140) {
				Toast.makeText(this, "评论内容不能超过140个字", Toast.LENGTH_LONG)
						.show();
				return;
			}
			progressDialog = ProgressDialog.show(this, null, "提交评论中，请稍候......",
					true, true);
			// While an earlier submit is still running, no second CommentTask is started.
			if (submitTask != null
					&& submitTask.currentState() == TaskState.RUNNING) {

			} else {
				// The comment is sent with its text, the client IP from AppUtils and the post id.
				submitTask = new CommentTask(oauth, str, AppUtils.getClientIp(),
						listItem.getId());
				submitTask.setCallback(new CommentPostCallback(this));
				submitTask.start();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.comment_list);
		Intent intent = getIntent();
		listItem = (WBListItem) intent.getSerializableExtra("data");
		oauth = (com.tencent.weibo.f.a) intent.getSerializableExtra("oauth");
		imageLoader = ImageLoader.getInstance(this);

		Button backButton = (Button) findViewById(R.id.back_btn);
		TextView textView = (TextView) findViewById(R.id.topbar_text);
		Button actionButton = (Button) findViewById(R.id.action_btn);

		// 设置头部
		backButton.setOnClickListener(this);
		textView.setText(R.string.comment_detail_top_text);
		actionButton.setVisibility(View.GONE);

		TextView nick = (TextView) findViewById(R.id.nick);
		TextView date = (TextView) findViewById(R.id.date);
		TextView text = (TextView) findViewById(R.id.text);
		ImageView thumb = (ImageView) findViewById(R.id.thumb);
		ImageView share = (ImageView) findViewById(R.id.share);
		Button comment = (Button) findViewById(R.id.comment);
		commentInput = (EditText) findViewById(R.id.input);
		listView = (ListView) findViewById(R.id.comment_listview);
		statusText = (TextView) findViewById(R.id.comment_status);
		loadingLayout = (RelativeLayout) findViewById(R.id.comment_loading);

		nick.setText(listItem.getNick());
		// The millisecond clock is divided by 1000 to compare with getTimestamp() in seconds.
		// Example: 3700 s gives 61 minutes, so the last branch shows 1小时前 by integer division;
		// there is no day unit, so 50 hours shows 50小时前.
		long seconds = System.currentTimeMillis() / 1000 - listItem.getTimestamp();
		long minutes = seconds / 60;
		if (seconds < 60) {
			date.setText(seconds + "秒前");
		} else if (minutes < 60) {
			date.setText(minutes + "分钟前");
		} else {
			date.setText((minutes / 60) + "小时前");
		}
		// The post text is parsed as HTML and shown as styled text.
		text.setText(Html.fromHtml(listItem.getText()));
		String[] images = listItem.getImage();
		if (images != null && images.length > 0) {
			// 设置缩略图
			String url = images[0] + "/120";
			// Only the first image gets a /120 thumbnail URL; the thumbnail click receives the
			// whole array, and the share listener gets the rendered text plus the first image's
			// base URL.
			imageLoader.cachePicture(thumb, url);
			thumb.setOnClickListener(new CommentPictureListener(this, images));
			share.setOnClickListener(new ShareListener(this, text.getText()
					.toString(), images[0]));
		} else {
			share.setOnClickListener(new ShareListener(this, text.getText()
					.toString()));
		}

		// 设置回复事件
		comment.setOnClickListener(this);
		// The first page is requested with "0" for both the time and the last id.
		loadComments(0, "0", "0");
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
