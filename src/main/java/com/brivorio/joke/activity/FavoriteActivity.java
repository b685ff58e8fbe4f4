/*
 * Shows a menu of favorite categories and opens FavoriteItemActivity for the tapped one, passing
 * its Category value as the "type" extra. onCreate wires the back button and the category rows to
 * onClick, which switches on the view id. The meinv row and its divider line_1 are shown and wired
 * only once the device date passes a fixed cutoff checked in onCreate.
 */
package com.brivorio.joke.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivorio.joke.R;
import com.brivorio.joke.image.Category;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;

/**
 * 收藏分类
 */
public class FavoriteActivity extends Activity implements OnClickListener {

	/**
	 * Views with other ids fall to the default case and do nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		// The category cases differ only in the Category constant put under "type", which
		// FavoriteItemActivity reads back with getSerializableExtra.
		case R.id.youmo:
			Intent intent_youmo = new Intent(this, FavoriteItemActivity.class);
			intent_youmo.putExtra("type", Category.YOUMO);
			startActivity(intent_youmo);
			break;
		case R.id.meinv:
			Intent intent_meinv = new Intent(this, FavoriteItemActivity.class);
			intent_meinv.putExtra("type", Category.MEINV);
			startActivity(intent_meinv);
			break;
		case R.id.shuaige:
			Intent intent_shuaige = new Intent(this, FavoriteItemActivity.class);
			intent_shuaige.putExtra("type", Category.SHUAIGE);
			startActivity(intent_shuaige);
			break;
		case R.id.star:
			Intent intent_star = new Intent(this, FavoriteItemActivity.class);
			intent_star.putExtra("type", Category.STAR);
			startActivity(intent_star);
			break;
		case R.id.feel:
			Intent intent_feel = new Intent(this, FavoriteItemActivity.class);
			intent_feel.putExtra("type", Category.FEEL);
			startActivity(intent_feel);
			break;
		case R.id.health:
			Intent intent_health = new Intent(this, FavoriteItemActivity.class);
			intent_health.putExtra("type", Category.HEALTH);
			startActivity(intent_health);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.favorite);
		Button backButton = (Button) findViewById(R.id.back_btn);
		TextView textView = (TextView) findViewById(R.id.topbar_text);
		Button actionButton = (Button) findViewById(R.id.action_btn);
		// 设置头部
		backButton.setOnClickListener(this);
		textView.setText(R.string.favorite_top_text);
		actionButton.setVisibility(View.GONE);
		RelativeLayout youmo = (RelativeLayout) findViewById(R.id.youmo);
		RelativeLayout meinv = (RelativeLayout) findViewById(R.id.meinv);
		RelativeLayout shuaige = (RelativeLayout) findViewById(R.id.shuaige);
		RelativeLayout star = (RelativeLayout) findViewById(R.id.star);
		RelativeLayout feel = (RelativeLayout) findViewById(R.id.feel);
		RelativeLayout health = (RelativeLayout) findViewById(R.id.health);
		// Five rows are wired unconditionally; meinv is handled by the date check below, and in
		// the branches that hide it, it gets no listener.
		youmo.setOnClickListener(this);
		shuaige.setOnClickListener(this);
		star.setOnClickListener(this);
		feel.setOnClickListener(this);
		health.setOnClickListener(this);
		// The date comes from the device clock via Calendar: in the cutoff year only days after a
		// set day of its last month enable the row, any later year enables it, and any earlier
		// date hides it.
		Calendar calendar = Calendar.getInstance();
		if(calendar.get(Calendar.YEAR) == 2012) {
			if((calendar.get(Calendar.MONTH) + 1) > 12) {
				meinv.setOnClickListener(this);
			} else if((calendar.get(Calendar.MONTH) + 1) == 12) {
				if((calendar.get(Calendar.DAY_OF_MONTH)) > 14) {
					meinv.setOnClickListener(this);
				} else {
					// GONE is used rather than INVISIBLE, so the row and its divider take no space
					// in the layout.
					meinv.setVisibility(View.GONE);
					findViewById(R.id.line_1).setVisibility(View.GONE);
				}
			} else {
				meinv.setVisibility(View.GONE);
				findViewById(R.id.line_1).setVisibility(View.GONE);
			}
		} else if(calendar.get(Calendar.YEAR) > 2012) {
			meinv.setOnClickListener(this);
		} else {
			meinv.setVisibility(View.GONE);
			findViewById(R.id.line_1).setVisibility(View.GONE);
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
