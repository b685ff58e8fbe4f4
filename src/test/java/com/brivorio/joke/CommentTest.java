/*
 * Robolectric tests of the comment screen, run against the seeded replacement weibo server. tweet
 * fetches a post by keyword through the search call and parses it with JsonParser. open starts
 * CommentListActivity with that post and an auth object, then runs the main looper until the
 * progress dialog is gone. The tests cover paging through the footer, the status text for no
 * comments and for an unreachable server, and the comment length rules.
 */
package com.brivorio.joke;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brivorio.joke.activity.CommentListActivity;
import com.brivorio.joke.image.JsonParser;
import com.brivorio.joke.model.WBData;
import com.brivorio.joke.model.WBListItem;
import com.tencent.weibo.server.WeiboServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A tweet's comment screen: the tweet, its paged comments, the status line and posting. */
public class CommentTest extends AppTestSupport {

	private static WBListItem tweet(String keyword) throws Exception {
		// The positional arguments are passed to the search call as they are. Only the keyword
		// varies between tests, and the first result is taken.
		String json = new com.tencent.weibo.a.c("2.a").a(new com.tencent.weibo.f.a("x"), "json", "0", "0", "10",
				keyword, "0", "", "1", "5");
		// There are no null checks, so a missing response, data field or result throws here and
		// fails the test during setup.
		return JsonParser.getInstance().fromJson(json, WBData.class).getData().getInfo().get(0);
	}

	private static CommentListActivity open(WBListItem item) throws InterruptedException {
		Intent intent = new Intent().putExtra("data", item).putExtra("oauth", new com.tencent.weibo.f.a("x"));
		CommentListActivity activity = Robolectric.buildActivity(CommentListActivity.class, intent).setup().get();
		// This wait relies on the activity showing a progress dialog during its first load, and
		// fails after 10 seconds.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		return activity;
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static String row(ListView list, int i) {
		// Builds a fresh row view with the list as parent, so the adapter's data is read without
		// the row being laid out.
		return text(list.getAdapter().getView(i, null, list), R.id.weibo_list_content);
	}

	/** The tweet and its first 10 comments show; the footer loads the last 3 and goes. */
	@Test
	public void showsTweetAndPagesComments() throws Exception {
		WBListItem item = tweet("sample_humor_01");
		assertEquals("310001", item.getId());
		CommentListActivity activity = open(item);
		assertEquals("段子小王", text(activity.getWindow().getDecorView(), R.id.nick));
		assertEquals(item.getText(), text(activity.getWindow().getDecorView(), R.id.text));
		ListView list = activity.findViewById(R.id.comment_listview);
		// The 11 rows are the first page's 10 comments plus the load-more footer.
		assertEquals(11, list.getCount());
		assertEquals(1, list.getFooterViewsCount());
		assertEquals("哈哈哈哈笑死我了", row(list, 0));
		assertEquals("看到第三遍还是笑", row(list, 9));

		// Clicking the footer view taken from the adapter starts the next page. waitForTasks does
		// not run the looper, so the adapter still shows 11 rows until waitFor handles the result.
		list.getAdapter().getView(10, null, list).performClick();
		waitForTasks();
		assertEquals(11, list.getAdapter().getCount());
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(0, list.getFooterViewsCount());
		// After the last page the footer is removed and the 3 new comments are appended: 10 + 3 =
		// 13 rows, with the new ones at positions 10 to 12.
		assertEquals(13, list.getCount());
		assertEquals("阿花", text(list.getAdapter().getView(10, null, list), R.id.weibo_list_nick));
		assertEquals("大熊", text(list.getAdapter().getView(12, null, list), R.id.weibo_list_nick));
	}

	/** The status line says there are no comments, or that loading failed when the server is unreachable. */
	@Test
	public void statusLineForNoCommentsAndForFailure() throws Exception {
		WBListItem none = tweet("sample_humor_04");
		assertEquals("310004", none.getId());
		CommentListActivity activity = open(none);
		assertEquals("当前还没有评论信息", text(activity.getWindow().getDecorView(), R.id.comment_status));
		// With no comments, the comment_loading view stays visible rather than being hidden.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.comment_loading).getVisibility());

		WBListItem item = tweet("sample_humor_01");
		// Replacing the trailing port with 1 points the screen at a port where nothing is expected
		// to listen, so the load fails. For example, a base ending in :54321 ends in :1. The
		// finally block restores the real base so later tests reach the server.
		System.setProperty(WeiboServer.BASE_PROPERTY, server.baseUrl().replaceAll(":\\d+$", ":1"));
		try {
			activity = open(item);
		} finally {
			System.setProperty(WeiboServer.BASE_PROPERTY, server.baseUrl());
		}
		assertEquals("获取数据失败", text(activity.getWindow().getDecorView(), R.id.comment_status));
		assertEquals(View.GONE, activity.findViewById(R.id.comment_listview).getVisibility());
	}

	/** Blank and 140-character comments are refused unsent; a valid one posts, clears the input and shows first. */
	@Test
	public void postsOnlyValidComments() throws Exception {
		WBListItem item = tweet("sample_humor_03");
		CommentListActivity activity = open(item);
		EditText input = activity.findViewById(R.id.input);
		View send = activity.findViewById(R.id.comment);
		input.setText("   ");
		send.performClick();
		assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
		// A 140-character comment gets its own rejection message, so 139 is the longest length
		// that can be accepted.
		input.setText("长".repeat(140));
		send.performClick();
		assertEquals("评论内容不能超过140个字", ShadowToast.getTextOfLatestToast());

		// 139 characters sits just under the rejected 140, which checks the boundary from the
		// accepted side.
		String comment = "好".repeat(139);
		input.setText(comment);
		send.performClick();
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("评论成功！", ShadowToast.getTextOfLatestToast());
		// A successful post also clears the input box.
		assertEquals("", input.getText().toString());

		// Reopening the screen reloads from the server. The new comment comes first, ahead of the
		// one seeded comment, giving 2 rows and no footer.
		ListView list = open(item).findViewById(R.id.comment_listview);
		assertEquals(2, list.getCount());
		assertEquals(comment, row(list, 0));
		assertEquals("泡面福利，这老板可以处", row(list, 1));
	}
}
