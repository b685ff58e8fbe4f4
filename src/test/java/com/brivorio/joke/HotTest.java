/*
 * Drives the hot-topics flow under Robolectric against the shared test server: sign-in, the token
 * it stores in the "login" preferences, the topic list and a topic's timeline, both paged by a
 * footer row. saveToken seeds those preferences directly, so a test can start signed in or with a
 * token of a chosen age. rows lays a ListView out and collects one text view per data row.
 * assertAuthView checks the sign-in tip and button against string resources.
 */
package com.brivorio.joke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brivorio.joke.activity.HotActivity;
import com.brivorio.joke.activity.TopicInfoListActivity;
import com.brivorio.joke.activity.WeiboAuthManager;
import com.tencent.weibo.webview.OAuthV2AuthorizeWebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class HotTest extends AppTestSupport {

	private static void saveToken(String token, long saveTime) {
		// Writes the same keys the sign-in flow is checked to store. It commits synchronously, so
		// an activity built right after sees them. expiresIn is the string "604800", seven days in
		// seconds, and saveTime is in milliseconds, so a caller sets the token's age through
		// saveTime alone.
		RuntimeEnvironment.getApplication().getSharedPreferences("login", 0).edit()
				.putString("accessToken", token).putString("expiresIn", "604800")
				.putString("openId", "OPENID").putLong("saveTime", saveTime).commit();
	}

	/** Texts of the given view in the list's rows (the footer row has none). */
	private static List<String> rows(ListView list, int id) {
		// Robolectric does not lay out a ListView on its own; populateItems creates the child
		// views, so getChildCount and getChildAt see the rows.
		shadowOf(list).populateItems();
		List<String> out = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView text = list.getChildAt(i).findViewById(id);
			// Rows without this view, such as the paging footer, are skipped, so the result counts
			// data rows only.
			if (text != null) {
				out.add(text.getText().toString());
			}
		}
		return out;
	}

	private static void assertAuthView(Context context, View view, int tip, int button) {
		// Compares against resources rather than literal text, so it holds for whichever language
		// the resources resolve to.
		assertEquals(context.getString(tip),
				((TextView) view.findViewById(R.id.authent_tip)).getText().toString());
		assertEquals(context.getString(button),
				((TextView) view.findViewById(R.id.login_btn)).getText().toString());
	}

	/** Sign-in through the stand-in page stores the token and lists topics, paged by pos. */
	@Test
	public void signInThenTopicsPageByPos() throws Exception {
		HotActivity hot = Robolectric.buildActivity(HotActivity.class).setup().get();
		// With no saved token the screen shows the first-login tip and button.
		assertAuthView(hot, hot.getWindow().getDecorView(), R.string.authent_login,
				R.string.authent_login_button);
		hot.findViewById(R.id.login_btn).performClick();
		// The login button starts the sign-in activity for a result with request code 2, with an
		// auth object in the "oauth" extra.
		IntentForResult started = shadowOf(hot).getNextStartedActivityForResult();
		assertEquals(2, started.requestCode);
		assertEquals(OAuthV2AuthorizeWebView.class.getName(),
				started.intent.getComponent().getClassName());
		assertNotNull(started.intent.getSerializableExtra("oauth"));

		// Building the sign-in activity from that same intent runs it through setup, which already
		// sets result code 2 and a result intent. receiveResult then hands both back to
		// HotActivity as if the sign-in had returned.
		Activity signIn = Robolectric.buildActivity(OAuthV2AuthorizeWebView.class, started.intent)
				.setup().get();
		assertEquals(2, shadowOf(signIn).getResultCode());
		Intent result = shadowOf(signIn).getResultIntent();
		shadowOf(hot).receiveResult(started.intent, 2, result);
		assertEquals("登陆成功", ShadowToast.getTextOfLatestToast());
		SharedPreferences prefs = hot.getSharedPreferences("login", 0);
		// The stored token and open id must equal the values held by the returned auth object, and
		// expiresIn is kept as the string 604800.
		com.tencent.weibo.f.a auth = (com.tencent.weibo.f.a) result.getSerializableExtra("oauth");
		assertEquals(auth.f(), prefs.getString("accessToken", ""));
		assertEquals("604800", prefs.getString("expiresIn", ""));
		assertEquals(auth.a(), prefs.getString("openId", ""));

		ListView list = hot.findViewById(R.id.hot_list);
		// Topics load in the background, so the test waits until the adapter is set before reading
		// rows.
		waitFor(() -> list.getAdapter() != null);
		List<String> names = rows(list, R.id.topic_name);
		assertEquals(20, names.size());
		assertEquals("办公室那些事", names.get(0));
		assertEquals("养花日记", names.get(19));
		// First page: 20 topic rows plus one footer for paging.
		assertEquals(1, list.getFooterViewsCount());

		// The last child is the footer, and clicking it requests the next page. Right after the
		// queued tasks run, the count is 21, because the ListView's wrapping adapter counts
		// footers: 20 topics plus the footer.
		list.getChildAt(list.getChildCount() - 1).performClick();
		waitForTasks();
		assertEquals(21, list.getAdapter().getCount());
		// The second page adds 5 topics for 25 in all, and the footer is removed. So 25 here is 25
		// rows plus 0 footers.
		waitFor(() -> list.getAdapter().getCount() == 25);
		names = rows(list, R.id.topic_name);
		assertEquals(25, names.size());
		assertEquals("父亲节快乐", names.get(20));
		assertEquals("年终总结", names.get(24));
		assertEquals(0, list.getFooterViewsCount());
	}

	/** A saved token loads topics at once; a topic opens its timeline, paged by the footer. */
	@Test
	public void topicOpensItsTimeline() throws Exception {
		saveToken("TOKEN", System.currentTimeMillis());
		HotActivity hot = Robolectric.buildActivity(HotActivity.class).setup().get();
		// With a valid token the sign-in view is never inflated, so the button lookup returns
		// null.
		assertNull(hot.findViewById(R.id.login_btn));
		ListView topics = hot.findViewById(R.id.hot_list);
		waitFor(() -> topics.getAdapter() != null);
		shadowOf(topics).populateItems();
		// Clicking the first topic opens its timeline with the topic key in "key" and an auth
		// object carrying the saved token in "oauth".
		topics.performItemClick(topics.getChildAt(0), 0, 0);
		Intent intent = shadowOf(hot).getNextStartedActivity();
		assertEquals(TopicInfoListActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("办公室", intent.getStringExtra("key"));
		assertEquals("TOKEN",
				((com.tencent.weibo.f.a) intent.getSerializableExtra("oauth")).f());

		TopicInfoListActivity info = Robolectric.buildActivity(TopicInfoListActivity.class, intent)
				.setup().get();
		// The timeline screen takes its title from the key extra.
		assertEquals("办公室",
				((TextView) info.findViewById(R.id.topbar_title)).getText().toString());
		ListView list = info.findViewById(R.id.weibolist);
		waitFor(() -> list.getAdapter() != null);
		List<String> tweets = rows(list, R.id.weibo_content);
		assertEquals(10, tweets.size());
		assertEquals(1, list.getFooterViewsCount());
		// Ten entries plus a footer; clicking the footer pages on. The count is 11 right after (10
		// plus footer), then 13 with no footer.
		list.getChildAt(list.getChildCount() - 1).performClick();
		waitForTasks();
		assertEquals(11, list.getAdapter().getCount());
		waitFor(() -> list.getAdapter().getCount() == 13);
		tweets = rows(list, R.id.weibo_content);
		assertEquals(13, tweets.size());
		// All 13 must be distinct, so paging appends without repeating the first page, and each
		// entry mentions the key.
		assertEquals(13, tweets.stream().distinct().count());
		assertTrue(tweets.stream().allMatch(t -> t.contains("办公室")));
		assertEquals(0, list.getFooterViewsCount());
		assertRecycledRowDropsImage(info, list.getAdapter(), firstRow(list.getAdapter(), true),
				firstRow(list.getAdapter(), false), R.id.weibo_content_image);
	}

	/** No token asks to log in, an expired one to log in again, a valid one is used. */
	@Test
	public void loginStateFollowsSavedToken() {
		Context context = RuntimeEnvironment.getApplication();
		WeiboAuthManager none = new WeiboAuthManager(context);
		// No saved token gives login state 1 and the first-login texts.
		assertEquals(1, none.getLoginState());
		assertAuthView(context, none.createView(), R.string.authent_login,
				R.string.authent_login_button);

		// Age 604800 − 43200 + 60 = 561660 s is one minute past 561600 s, which is twelve hours
		// before the seven-day expiry. It already counts as expired: state 1 with the re-login
		// texts, and getAuth does not carry the old token.
		saveToken("OLD", System.currentTimeMillis() - (604800 - 43200 + 60) * 1000L);
		WeiboAuthManager expired = new WeiboAuthManager(context);
		assertEquals(1, expired.getLoginState());
		assertAuthView(context, expired.createView(), R.string.authent_relogin,
				R.string.authent_relogin_button);
		assertFalse("OLD".equals(expired.getAuth().f()));

		// Age 604800 − 43200 − 60 = 561540 s falls one minute short of that cutoff, so the token
		// is valid: state 2 and the saved token is used.
		saveToken("NEW", System.currentTimeMillis() - (604800 - 43200 - 60) * 1000L);
		WeiboAuthManager valid = new WeiboAuthManager(context);
		assertEquals(2, valid.getLoginState());
		assertEquals("NEW", valid.getAuth().f());
	}
}
