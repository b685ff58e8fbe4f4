package com.brivorio.joke;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.brivorio.joke.favorite.FavoriteDbHelper;
import com.brivorio.joke.image.ImageLoader;
import com.tencent.weibo.server.WeiboServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Shared set-up for the app's tests: the weibo replacement server from stubs/ (fresh per test
 * class, since posted comments change it), mounted external storage as the start sets it, and the
 * app's singletons dropped between tests because Robolectric gives each test a new Application.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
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
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		clearStatic(FavoriteDbHelper.class, "instance");
		clearStatic(ImageLoader.class, "instance");
	}

	private static void clearStatic(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, null);
	}

	/** Runs the main looper until the background task's result has been handled. */
	protected static void waitFor(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out");
	}
}
