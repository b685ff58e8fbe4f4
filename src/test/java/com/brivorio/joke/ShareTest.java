/*
 * Calls ShareListener.onClick directly and inspects the intent it starts. share checks the chooser
 * and its title, then returns the inner send intent. Each test gets a fresh activity, since JUnit
 * creates a new instance per test method and the field is built with it.
 */
package com.brivorio.joke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.brivorio.joke.image.ImageConfig;
import com.brivorio.joke.share.ShareListener;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

/** ShareListener: the send intent inside the chooser, for text alone and with a cached image. */
public class ShareTest extends AppTestSupport {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	private Intent share(ShareListener listener) {
		// The listener is not given a clicked view here, so null is passed.
		listener.onClick(null);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(activity.getString(R.string.share_title),
				chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		return send;
	}

	/** Short texts without a link get the suffix; 120+ chars or "http" are sent unchanged. */
	@Test
	public void textGetsSuffixOnlyWhenShortWithoutLink() {
		// 119 characters is just under the 120 limit, so " (" + suffix + ")" is appended, the
		// subject is set and no image stream is attached.
		String text = "y".repeat(119);
		Intent send = share(new ShareListener(activity, text));
		assertEquals("text/plain", send.getType());
		assertEquals(text + " (" + activity.getString(R.string.share_suffix) + ")",
				send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(activity.getString(R.string.share_title),
				send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertNull(send.getParcelableExtra(Intent.EXTRA_STREAM));

		// Exactly 120 characters, or any text containing http, goes out unchanged.
		String longText = "x".repeat(120);
		assertEquals(longText, share(new ShareListener(activity, longText))
				.getStringExtra(Intent.EXTRA_TEXT));
		String link = "see http://img.test/a";
		assertEquals(link, share(new ShareListener(activity, link))
				.getStringExtra(Intent.EXTRA_TEXT));
	}

	/** The image is the cached large picture when present, else the small one. */
	@Test
	public void imageSharesLargeCachedFileElseSmall() throws Exception {
		String url = "http://img.test/pic";
		new File(ImageConfig.cacheDir).mkdirs();
		// Cache files are named by the String hash of the url plus /120 or /460. delete makes sure
		// only the small file exists for the first share.
		File small = new File(ImageConfig.cacheDir, String.valueOf((url + "/120").hashCode()));
		File large = new File(ImageConfig.cacheDir, String.valueOf((url + "/460").hashCode()));
		large.delete();
		small.createNewFile();

		// With only the small file present the send is image/jpeg with that file's URI. Once the
		// large file exists, it is chosen instead.
		Intent send = share(new ShareListener(activity, "joke", url));
		assertEquals("image/jpeg", send.getType());
		assertEquals(Uri.fromFile(small), send.getParcelableExtra(Intent.EXTRA_STREAM));

		assertTrue(large.createNewFile());
		assertEquals(Uri.fromFile(large),
				share(new ShareListener(activity, "joke", url)).getParcelableExtra(Intent.EXTRA_STREAM));
		// A blank url means no image, so the send stays text/plain.
		assertEquals("text/plain", share(new ShareListener(activity, "joke", " ")).getType());
	}
}
