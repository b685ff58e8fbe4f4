/*
 * Main menu that turns each button click into a screen. Six entries open OnlineActivity with a
 * Category, seven open NativeReadActivity with a TextCategory, and two open the hot and favourite
 * screens. onCreate makes the activity the click listener for every id in ENTRIES, so onClick only
 * receives those ids. Back asks for confirmation through a MessageDialog instead of closing at
 * once.
 */
package com.brivorio.joke.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;

import com.brivorio.joke.R;
import com.brivorio.joke.dialog.MessageDialog;
import com.brivorio.joke.image.Category;
import com.brivorio.joke.task.TextCategory;
import com.umeng.analytics.MobclickAgent;

/**
 * 主菜单：在线分类、本地文本、热门话题和收藏
 */
public class MainActivity extends Activity implements OnClickListener {
	/**
	 * Every id here must exist in the main layout, because onCreate calls setOnClickListener on
	 * each findViewById result. An id added here also needs a case in onClick, or it falls to the
	 * default and does nothing.
	 */
	private static final int[] ENTRIES = { R.id.youmo, R.id.meinv,
			R.id.shuaige, R.id.star, R.id.feel, R.id.health, R.id.dwym,
			R.id.kxzh, R.id.ljjzw, R.id.lxh, R.id.qgym, R.id.xyym, R.id.yjjd,
			R.id.hot, R.id.favorite };

	/**
	 * Both openers pass the category under the extra key "type", which the target screen reads
	 * back with getSerializableExtra and casts.
	 */
	private void openOnline(Category category) {
		Intent intent = new Intent(this, OnlineActivity.class);
		intent.putExtra("type", category);
		startActivity(intent);
	}

	private void openNative(TextCategory category) {
		Intent intent = new Intent(this, NativeReadActivity.class);
		intent.putExtra("type", category);
		startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		// 退出前确认
		MessageDialog dialog = new MessageDialog(this);
		// super.onBackPressed is not called, so the activity stays open unless one of the two
		// listeners acts. Each listener receives both the activity and the dialog.
		dialog.showDefaultTitle()
				.setMessageRes(R.string.exit_dialog_content)
				.setPositiveButton(getString(R.string.message_exit),
						new MainExitListener(this, dialog))
				.setNegativeButton(getString(R.string.message_cancel),
						new MainCancelListener(this, dialog));
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		// For example, tapping R.id.kxzh opens NativeReadActivity with TextCategory.KXZH, while
		// R.id.hot and R.id.favorite start their screens without extras.
		switch (v.getId()) {
		case R.id.youmo:
			openOnline(Category.YOUMO);
			break;
		case R.id.meinv:
			openOnline(Category.MEINV);
			break;
		case R.id.shuaige:
			openOnline(Category.SHUAIGE);
			break;
		case R.id.star:
			openOnline(Category.STAR);
			break;
		case R.id.feel:
			openOnline(Category.FEEL);
			break;
		case R.id.health:
			openOnline(Category.HEALTH);
			break;
		case R.id.dwym:
			openNative(TextCategory.DWYM);
			break;
		case R.id.kxzh:
			openNative(TextCategory.KXZH);
			break;
		case R.id.ljjzw:
			openNative(TextCategory.LJJZW);
			break;
		case R.id.lxh:
			openNative(TextCategory.LXH);
			break;
		case R.id.qgym:
			openNative(TextCategory.QGYM);
			break;
		case R.id.xyym:
			openNative(TextCategory.XYYM);
			break;
		case R.id.yjjd:
			openNative(TextCategory.YJJD);
			break;
		case R.id.hot:
			startActivity(new Intent(this, HotActivity.class));
			break;
		case R.id.favorite:
			startActivity(new Intent(this, FavoriteActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);
		// A missing id in the layout makes findViewById return null and this call throw during
		// onCreate.
		for (int id : ENTRIES) {
			findViewById(id).setOnClickListener(this);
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
