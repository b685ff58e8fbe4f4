/*
 * Opens the YOUMO category of OnlineActivity against the shared server and checks what its list
 * shows and does. open returns only once the latest dialog has stopped showing. rows subtracts
 * footers from ListView.getCount. rowText builds a fresh row through the adapter and reads its
 * content text. FILTERED lists words that no shown row may contain.
 */
package com.brivorio.joke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brivorio.joke.activity.CommentListActivity;
import com.brivorio.joke.activity.OnlineActivity;
import com.brivorio.joke.favorite.FavoriteDao;
import com.brivorio.joke.image.Category;
import com.brivorio.joke.model.FavoriteItem;
import com.brivorio.joke.model.WBListItem;
import com.tencent.weibo.server.WeiboServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.regex.Pattern;

/** The online category list: search, filtering, paging, favourites and opening comments. */
public class OnlineTest extends AppTestSupport {
	/**
	 * Any of these words found anywhere in a row's text fails the check; they are matched as
	 * substrings, not whole words.
	 */
	private static final Pattern FILTERED = Pattern.compile("关注|收听|冷兔|推荐|微信号|新服|糗百|微信ID|微信id");

	private static OnlineActivity open() throws InterruptedException {
		Intent intent = new Intent().putExtra("type", Category.YOUMO);
		OnlineActivity activity = Robolectric.buildActivity(OnlineActivity.class, intent).setup().get();
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		return activity;
	}

	private static int rows(ListView list) {
		// getCount includes footer views, so they are subtracted to count data rows.
		return list.getCount() - list.getFooterViewsCount();
	}

	private static String rowText(ListView list, int i) {
		View row = list.getAdapter().getView(i, null, list);
		return ((TextView) row.findViewById(R.id.weibo_content)).getText().toString();
	}

	/** Filtered first page, footer paging to the end, favourite once and twice, row opens comments. */
	@Test
	public void listsPagesFavouritesAndOpensComments() throws Exception {
		OnlineActivity activity = open();
		ListView list = activity.findViewById(R.id.online_list);
		// First page: 9 rows and a paging footer.
		assertEquals(9, rows(list));
		assertEquals(1, list.getFooterViewsCount());
		assertTrue(rowText(list, 0).contains("sample_humor_01"));

		// The footer sits at the last position. Clicking the view the adapter builds for it starts
		// the next page; right after, the count is still 10, which is 9 rows plus the footer.
		list.getAdapter().getView(list.getCount() - 1, null, list).performClick();
		waitForTasks();
		assertEquals(10, list.getAdapter().getCount());
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		// After loading there are 14 rows and no footer, so this was the last page. The last row's
		// id is 310016, and no row holds a filtered word.
		assertEquals(14, rows(list));
		assertEquals(0, list.getFooterViewsCount());
		assertEquals("310016", ((WBListItem) list.getAdapter().getItem(13)).getId());
		for (int i = 0; i < rows(list); i++) {
			assertFalse(rowText(list, i), FILTERED.matcher(rowText(list, i)).find());
		}

		WBListItem item = (WBListItem) list.getAdapter().getItem(2);
		View row = list.getAdapter().getView(2, null, list);
		// The weibo_delete button stores the row as a favourite. A second press finds it already
		// stored and adds nothing, leaving one favourite with the row's id, text and category.
		row.findViewById(R.id.weibo_delete).performClick();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		row.findViewById(R.id.weibo_delete).performClick();
		assertEquals("已经收藏过该信息", ShadowToast.getTextOfLatestToast());
		List<FavoriteItem> saved = new FavoriteDao(activity).queryByCategory(Category.YOUMO);
		assertEquals(1, saved.size());
		assertEquals(item.getId(), saved.get(0).getId());
		assertEquals(item.getText(), saved.get(0).getText());
		assertEquals(Category.YOUMO, saved.get(0).getCategory());

		// A row click opens CommentListActivity with the row's item in "data" and an auth object
		// in "oauth".
		list.performItemClick(row, 2, 2);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(CommentListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(item.getId(), ((WBListItem) next.getSerializableExtra("data")).getId());
		assertNotNull(next.getSerializableExtra("oauth"));
		assertRecycledRowDropsImage(activity, list.getAdapter(), firstRow(list.getAdapter(), true),
				firstRow(list.getAdapter(), false), R.id.weibo_content_image);
	}

	/** An unreachable server leaves the list empty and says the request failed. */
	@Test
	public void unreachableServerShowsFailure() throws Exception {
		// Pointing the base property at port 1 on the same host, where the test expects nothing to
		// listen, makes every request fail to connect. The finally block restores the real base
		// URL so later tests reach the server.
		System.setProperty(WeiboServer.BASE_PROPERTY, server.baseUrl().replaceAll(":\\d+$", ":1"));
		try {
			OnlineActivity activity = open();
			ListView list = activity.findViewById(R.id.online_list);
			// With the request failed, the list has no rows and not even a footer, and the failure
			// toast is shown.
			assertEquals(0, list.getCount());
			assertEquals("请求数据失败", ShadowToast.getTextOfLatestToast());
		} finally {
			System.setProperty(WeiboServer.BASE_PROPERTY, server.baseUrl());
		}
	}
}
