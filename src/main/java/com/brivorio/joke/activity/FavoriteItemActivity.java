/*
 * Lists the saved favorites of one Category, read from the "type" extra and queried once through
 * FavoriteDao in onCreate. When the query returns null or no rows, the top-right action button is
 * hidden and showEmptyState swaps the list for the empty text. Otherwise a FavoriteAdapter fills
 * the list and the action button opens a confirmation dialog.
 */
package com.brivorio.joke.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.brivorio.joke.R;
import com.brivorio.joke.adapter.FavoriteAdapter;
import com.brivorio.joke.dialog.MessageDialog;
import com.brivorio.joke.favorite.FavoriteDao;
import com.brivorio.joke.image.Category;
import com.brivorio.joke.image.ImageConfig;
import com.brivorio.joke.model.FavoriteItem;

import java.util.ArrayList;

/**
 * 收藏列表
 */
public class FavoriteItemActivity extends Activity implements OnClickListener {
	Category type;
	private ListView listView;
	private TextView emptyView;
	private ArrayList<FavoriteItem> favorites;

	FavoriteDao dao;

	/**
	 * Relies on listView and emptyView, which onCreate assigns only after the header setup, so it
	 * must not run before that point.
	 */
	public final void showEmptyState() {
		listView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.action_btn:
			// Both button listeners receive this activity and the dialog itself.
			MessageDialog dialog = new MessageDialog(this);
			dialog.setMessageRes(R.string.favorite_delete_dialog_content)
					.showDefaultTitle()
					.setPositiveButton(getString(R.string.message_delete),
							new FavoriteDeleteListener(this, dialog))
					.setNegativeButton(getString(R.string.message_cancel),
							new FavoriteCancelListener(this, dialog));
			dialog.show();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.favorite_item);
		Intent intent = getIntent();
		type = (Category) intent.getSerializableExtra("type");
		dao = new FavoriteDao(this);
		// Favorites are loaded before the views are looked up, so one null-or-empty test can drive
		// both the action button and the list.
		favorites = dao.queryByCategory(type);

		Button backButton = (Button) findViewById(R.id.back_btn);
		TextView textView = (TextView) findViewById(R.id.topbar_text);
		Button actionButton = (Button) findViewById(R.id.action_btn);
		// 设置头部
		backButton.setOnClickListener(this);
		textView.setText(ImageConfig.getTitleRes(type));

		// A null result and an empty list are treated alike, here and again in the list setup
		// below.
		if (favorites == null || favorites.size() == 0) {
			actionButton.setVisibility(View.GONE);
		} else {
			actionButton.setVisibility(View.VISIBLE);
			actionButton.setText(R.string.favorite_top_right_text);
			actionButton.setOnClickListener(this);
		}

		listView = (ListView) findViewById(R.id.favorite_list);
		emptyView = (TextView) findViewById(R.id.empty);

		if (favorites == null || favorites.size() == 0) {
			showEmptyState();
		} else {
			FavoriteAdapter adapter = new FavoriteAdapter(this, favorites);
			listView.setAdapter(adapter);
		}
	}
}
