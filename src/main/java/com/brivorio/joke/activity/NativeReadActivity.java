/*
 * Reads one local text category. onCreate takes a TextCategory from the "type" extra, sets the
 * title, shows a cancelable progress dialog and starts a TextLoadTask. The task's
 * NativeReadCallback stores the list in texts and sends message 1 to handler, or message 2
 * carrying an error string. A tapped row shows its text in a MessageDialog with a close button.
 */
package com.brivorio.joke.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.brivorio.joke.R;
import com.brivorio.joke.adapter.StringListAdapter;
import com.brivorio.joke.dialog.MessageDialog;
import com.brivorio.joke.task.TextCategory;
import com.brivorio.joke.task.TextLoadTask;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 本地文本阅读
 */
public class NativeReadActivity extends Activity implements OnClickListener,
		OnItemClickListener {
	// 标题，按TextCategory的顺序
	private static final int[] TITLES = { R.string.text_dwym,
			R.string.text_kxzh, R.string.text_ljjzw, R.string.text_lxh,
			R.string.text_qgym, R.string.text_xyym, R.string.text_yjjd };
	/**
	 * Written by the callback on the task's thread before it sends message 1. initListView and
	 * onItemClick read it, so both rely on the load having finished.
	 */
	ArrayList<String> texts;
	ProgressDialog progressDialog;
	Handler handler = new NativeReadHandler(this);
	private ListView listView;

	/**
	 * 显示文本列表
	 */
	final void initListView() {
		// Must run on the main thread after texts is set. The item listener is registered here, so
		// rows can only be tapped once data exists.
		listView.setAdapter(new StringListAdapter(this, texts));
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		MessageDialog dialog = new MessageDialog(this);
		// Only the segment before the first "##" is shown: "joke##extra" shows "joke", and a text
		// without "##" shows whole.
		dialog.setMessage(texts.get(position).split("##")[0])
				.setNegativeButton(getString(R.string.message_close),
						new NativeReadCancelListener(this, dialog));
		dialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.native_read);
		// A missing "type" extra leaves category null, and the title lookup below throws. TITLES
		// is indexed by ordinal, so its order must follow TextCategory's declaration order.
		TextCategory category = (TextCategory) getIntent()
				.getSerializableExtra("type");

		findViewById(R.id.back_btn).setOnClickListener(this);
		((TextView) findViewById(R.id.topbar_text))
				.setText(TITLES[category.ordinal()]);
		findViewById(R.id.action_btn).setVisibility(View.GONE);
		listView = (ListView) findViewById(R.id.native_list);

		// The last two arguments make the dialog indeterminate and cancelable, so Back can close
		// it while the task keeps running.
		progressDialog = ProgressDialog.show(this, null, "加载数据中，请稍候......",
				true, true);
		TextLoadTask task = new TextLoadTask(this, category);
		task.setCallback(new NativeReadCallback(this));
		task.start();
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
