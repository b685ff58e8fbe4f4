/*
 * Exercises the full-size image screen, the ImageLoader's memory, disk and network sources, and
 * the image-type and JSON helpers against the shared test server. Images are addressed by URL,
 * with a suffix such as /120 or /460 appended for the variant fetched. DiskCache.fileFor gives the
 * cache file a URL maps to, and the tests check those files directly. The loader test stops the
 * shared server and restarts it in a finally block, so tests running after it still find it up.
 */
package com.brivorio.joke;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.brivorio.joke.activity.ImageActivity;
import com.brivorio.joke.image.AppUtils;
import com.brivorio.joke.image.DiskCache;
import com.brivorio.joke.image.ImageConfig;
import com.brivorio.joke.image.ImageLoader;
import com.brivorio.joke.image.JsonParser;
import com.brivorio.joke.model.WBData;
import com.tencent.weibo.server.WeiboServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;

/** The image screen, the image loader's caches and the image-type and JSON rules. */
public class ImageTest extends AppTestSupport {

	/**
	 * Runs before every test, since the screen and the loader write into these folders and the
	 * tests list or check files there.
	 */
	@Before
	public void makeFolders() {
		new File(ImageConfig.cacheDir).mkdirs();
		new File(ImageConfig.imageDir).mkdirs();
	}

	/**
	 * Builds the screen through setup. A null url leaves the extra out, so the missing-image path
	 * can be checked.
	 */
	private static ImageActivity open(String url) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageActivity.class);
		if (url != null) {
			intent.putExtra("url", url);
		}
		return Robolectric.buildActivity(ImageActivity.class, intent).setup().get();
	}

	/**
	 * Reads the raw bytes the server returns, for comparison with what the app cached or saved.
	 */
	private static byte[] get(String path) throws Exception {
		try (InputStream in = new URL(server.baseUrl() + path).openStream()) {
			return in.readAllBytes();
		}
	}

	private static int resId(ImageView view) {
		// The resource id the current drawable was made from. The gray thumbnail id means the view
		// still shows its placeholder; any other value means a loaded bitmap replaced it.
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void stillImageIsShownThenSavedOnce() throws Exception {
		// The screen fetches the /460 variant of the given url. The test waits until that cache
		// file holds all the bytes, not just until the save button appears, so the saved copy is
		// complete.
		String url = server.baseUrl() + "/img/office_cat.png";
		ImageActivity screen = open(url);
		View save = screen.findViewById(R.id.save);
		byte[] full = get("/img/office_cat.png/460");
		File cached = new DiskCache(screen).fileFor(url + "/460");
		waitFor(() -> save.getVisibility() == View.VISIBLE && cached.length() == full.length);
		assertEquals(View.GONE, screen.findViewById(R.id.image_loading).getVisibility());
		// The first save writes one file with exactly the downloaded bytes into the image folder.
		// A second save writes nothing new and reports the image as already saved.
		save.performClick();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("保存成功"));
		File[] saved = new File(ImageConfig.imageDir).listFiles();
		assertEquals(1, saved.length);
		assertArrayEquals(full, Files.readAllBytes(saved[0].toPath()));
		save.performClick();
		assertEquals("图片已保存", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void gifIsPlayedInGifView() throws Exception {
		// A gif goes to the gif view; the still-image thumb, the scroll view and the loading
		// indicator are all hidden.
		ImageActivity screen = open(server.baseUrl() + "/img/dance.gif");
		View gifLayout = screen.findViewById(R.id.gif_layout);
		waitFor(() -> gifLayout.getVisibility() == View.VISIBLE);
		assertNotNull(((ImageView) screen.findViewById(R.id.gif)).getDrawable());
		assertEquals(View.GONE, screen.findViewById(R.id.full_img_thumb).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.scrollview).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.image_loading).getVisibility());
	}

	@Test
	public void unknownOrAbsentImageIsReported() throws Exception {
		// An unknown path ends in the network-failure toast, with loading hidden and no save
		// button. An intent without a url reports at once that the image does not exist, with no
		// wait.
		ImageActivity screen = open(server.baseUrl() + "/img/nope.png");
		View loading = screen.findViewById(R.id.image_loading);
		waitFor(() -> loading.getVisibility() == View.GONE);
		assertEquals("联网失败", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, screen.findViewById(R.id.save).getVisibility());
		open(null);
		assertEquals("图片不存在", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loaderShowsAndAnswersFromMemoryThenDiskThenNetwork() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ImageLoader loader = ImageLoader.getInstance(activity);
		// getInstance hands back one shared loader, so its caches persist across calls.
		assertSame(loader, ImageLoader.getInstance(activity));
		String url = server.baseUrl() + "/img/flower.png/120";
		ImageView view = new ImageView(activity);
		// cachePicture shows the gray placeholder at once and loads in the background. The wait
		// ends when another drawable replaces it, and by then the disk file exists.
		loader.cachePicture(view, url);
		assertEquals(R.drawable.default_gray_thumb, resId(view));
		waitFor(() -> resId(view) != R.drawable.default_gray_thumb);
		Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
		assertTrue(new DiskCache(activity).fileFor(url).exists());
		// With the server stopped, answers can only come from the caches. The memory hit returns
		// the very same Bitmap; after clearMemoryCache a new Bitmap is decoded from disk; after
		// clearFileCache nothing is left, so the result is null.
		server.stop();
		try {
			assertSame(shown, loader.fetchBitmap(url, activity));
			loader.clearMemoryCache();
			Bitmap fromDisk = loader.fetchBitmap(url, activity);
			assertNotNull(fromDisk);
			assertNotSame(shown, fromDisk);
			loader.clearFileCache();
			assertNull(loader.fetchBitmap(url, activity));
		} finally {
			// Reassigns the shared server field so later tests find one running, even when an
			// assertion above failed.
			server = WeiboServer.start("stubs/weibo-seed.json");
		}
	}

	/** A download cut off part way leaves no cache file, so a later load fetches it again. */
	@Test
	public void brokenDownloadLeavesNoCacheFile() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Port 0 picks a free loopback port. The thread answers one connection with a chunked
		// response that announces a 0x400 = 1024-byte chunk, sends only 100 bytes and closes, so
		// the body ends early.
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			new Thread(() -> {
				try (Socket answer = socket.accept()) {
					answer.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Type: image/png\r\n"
							+ "Transfer-Encoding: chunked\r\n\r\n400\r\n" + "x".repeat(100)).getBytes());
				} catch (IOException e) {
					throw new UncheckedIOException(e);
				}
			}).start();
			String url = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":"
					+ socket.getLocalPort() + "/img/flower.png/120";
			// The cut body yields null, and no partial file may remain for the url.
			assertNull(ImageLoader.getInstance(activity).fetchBitmap(url, activity));
			assertFalse(new DiskCache(activity).fileFor(url).exists());
		}
	}

	@Test
	public void stopTasksDropsPendingLoadsButLoaderStaysUsable() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ImageLoader loader = ImageLoader.getInstance(activity);
		ImageView stopped = new ImageView(activity);
		ImageView later = new ImageView(activity);
		loader.cachePicture(stopped, server.baseUrl() + "/img/stage.png/120");
		// stopTasks drops the load still pending for the first view, which keeps its placeholder,
		// while a load queued after it completes normally.
		loader.stopTasks();
		loader.cachePicture(later, server.baseUrl() + "/img/stage.png/460");
		waitFor(() -> resId(later) != R.drawable.default_gray_thumb);
		assertEquals(R.drawable.default_gray_thumb, resId(stopped));
	}

	@Test
	public void imageTypeAndJsonRules() throws Exception {
		// getImageType decides from the leading bytes: the gif sample is gif, while the png sample
		// and a bare four-byte non-gif header are not.
		assertEquals("gif", AppUtils.getImageType(get("/img/dance.gif/120")));
		assertNotEquals("gif", AppUtils.getImageType(get("/img/office_cat.png/120")));
		assertNotEquals("gif", AppUtils.getImageType(new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0}));
		// Text that is not JSON gives null rather than an exception.
		assertNull(JsonParser.getInstance().fromJson("not json", WBData.class));
		// The string this call returns, built with the sample id, must parse into a non-empty info
		// list whose first text contains that id.
		String json = new com.tencent.weibo.a.c("2.a").a(new com.tencent.weibo.f.a("x"),
				"json", "0", "0", "10", "sample_humor_01", "0", "", "1", "5");
		WBData data = JsonParser.getInstance().fromJson(json, WBData.class);
		assertFalse(data.getData().getInfo().isEmpty());
		assertTrue(data.getData().getInfo().get(0).getText().contains("sample_humor_01"));
	}
}
