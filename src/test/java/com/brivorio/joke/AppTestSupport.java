package com.brivorio.joke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.brivorio.joke.favorite.FavoriteDbHelper;
import com.brivorio.joke.image.ImageLoader;
import com.brivorio.joke.model.WBListItem;
import com.brivorio.joke.task.LoadTask;
import com.tencent.weibo.server.WeiboServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

/**
 * Shared set-up for the app's tests: the weibo replacement server from stubs/ (fresh per test
 * class, since posted comments change it), mounted external storage as the start sets it, and the
 * app's singletons dropped between tests because Robolectric gives each test a new Application.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
	/**
	 * Static, so one server is shared by all tests of a class. It is started and stopped once per
	 * class.
	 */
	protected static WeiboServer server;

	@BeforeClass
	public static void startServer() {
		server = WeiboServer.start("stubs/weibo-seed.json");
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void resetApp() throws Exception {
		// Set before every test, because Robolectric resets shadow state between tests.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// These singletons would still hold the previous test's Application. Setting them to null
		// makes the next getInstance build a fresh one.
		clearStatic(FavoriteDbHelper.class, "instance");
		clearStatic(ImageLoader.class, "instance");
	}

	private static void clearStatic(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		// The receiver is null because the field is static.
		field.set(null, null);
	}

	/** Runs the main looper until the background task's result has been handled. */
	protected static void waitFor(BooleanSupplier done) throws InterruptedException {
		waitOffLooper(() -> {
			shadowOf(Looper.getMainLooper()).idle();
			return done.getAsBoolean();
		});
	}

	/** Waits until done holds; the main looper runs only where done runs it. */
	private static void waitOffLooper(BooleanSupplier done) throws InterruptedException {
		// Gives up after 10 seconds, checking every 20 ms.
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			Thread.sleep(20);
		}
	}

	/** Waits, without running the main looper, until no background load task is left. */
	protected static void waitForTasks() throws InterruptedException {
		// Load tasks run as LoadTask threads. The main looper is not run, so their results stay
		// queued and unhandled.
		waitOffLooper(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof LoadTask));
	}

	/** The first row of a weibo list whose item has an image, or has none. */
	protected static int firstRow(ListAdapter adapter, boolean withImage) {
		// No bound: the adapter must hold a matching item, or getItem goes past the end and
		// throws.
		for (int i = 0; ; i++) {
			String[] images = ((WBListItem) adapter.getItem(i)).getImage();
			// A null array and an empty array both count as no image.
			if ((images != null && images.length > 0) == withImage) {
				return i;
			}
		}
	}

	/**
	 * Binds an item's row with an image, then reuses that row for an item without one, as a
	 * scrolling list does: its image neither opens the earlier picture nor receives it later.
	 */
	protected static void assertRecycledRowDropsImage(Activity activity, ListAdapter adapter,
			int withImage, int without, int imageId) throws Exception {
		View row = adapter.getView(withImage, null, null);
		// Passing row as convertView makes the adapter rebind that same view.
		adapter.getView(without, row, null);
		ImageView image = row.findViewById(imageId);
		image.performClick();
		// Clicking the image of the item without one must start no activity.
		assertNull(shadowOf(activity).getNextStartedActivity());
		Field field = ImageLoader.class.getDeclaredField("executorService");
		field.setAccessible(true);
		ThreadPoolExecutor pool = (ThreadPoolExecutor) field.get(ImageLoader.getInstance(activity));
		// Waits until every image download submitted so far has finished, so any late result has
		// already been posted.
		waitOffLooper(() -> pool.getCompletedTaskCount() == pool.getTaskCount());
		// Then runs the posted results, so a stale image would already have been set before the
		// check.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.drawable.ic_empty, shadowOf(image.getDrawable()).getCreatedFromResId());
	}
}
