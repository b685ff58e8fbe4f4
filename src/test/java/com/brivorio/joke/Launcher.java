/*
 * Starts the app the way the tests do and prints what its first real screen shows, so the running
 * program can be inspected from a terminal.
 */
package com.brivorio.joke;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivorio.joke.activity.LoadingActivity;
import com.tencent.weibo.server.WeiboServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;

/**
 * The start: Robolectric is the app's host. Starts the weibo replacement server, marks external
 * storage mounted, launches LoadingActivity, lets its delay run and prints the screen it opens.
 * Run with: mvn -q test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void start() throws Exception {
		// The server must be up before any activity asks for data; the finally block stops it even
		// if the launch throws.
		WeiboServer server = WeiboServer.start("stubs/weibo-seed.json");
		try {
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			Activity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
			// Robolectric's main looper is paused, so the splash's delayed start runs only once
			// three seconds of looper time are idled through.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			Intent next = shadowOf(loading).getNextStartedActivity();
			Class<? extends Activity> shown = Class.forName(next.getComponent().getClassName())
					.asSubclass(Activity.class);
			// A started activity is only recorded, not run, so the test builds the named activity
			// itself from that intent.
			Activity activity = Robolectric.buildActivity(shown, next).setup().get();
			System.out.println("Shown: " + shown.getSimpleName());
			print(activity.getWindow().getDecorView());
		} finally {
			server.stop();
		}
	}

	/**
	 * Walks visible views depth-first. A view that is not VISIBLE hides its whole subtree. Buttons
	 * are TextViews too, so their labels print as well; other leaf views print nothing.
	 */
	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			System.out.println("  " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i));
			}
		}
	}
}
