/*
 * Covers the launch path: the splash screen, the main menu's entries and the exit confirmation on
 * back.
 */
package com.brivorio.joke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.brivorio.joke.activity.LoadingActivity;
import com.brivorio.joke.activity.MainActivity;
import com.brivorio.joke.activity.NativeReadActivity;
import com.brivorio.joke.activity.OnlineActivity;
import com.brivorio.joke.dialog.MessageDialog;
import com.brivorio.joke.image.Category;
import com.brivorio.joke.image.ImageConfig;
import com.brivorio.joke.task.TextCategory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

public class StartTest extends AppTestSupport {

	@Test
	public void splashCreatesImageFolderThenOpensMainAndFinishes() {
		// setup alone creates the image folder but starts nothing. Only after three seconds of
		// main-looper time does the splash open MainActivity and finish itself.
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		assertTrue(new File(ImageConfig.imageDir).isDirectory());
		assertEquals(null, shadowOf(loading).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent next = shadowOf(loading).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(loading.isFinishing());
	}

	@Test
	public void menuEntriesOpenTheirScreens() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Each menu entry opens its screen with the category in the "type" extra: star opens an
		// OnlineActivity for Category.STAR, and lxh opens a NativeReadActivity for
		// TextCategory.LXH.
		main.findViewById(R.id.star).performClick();
		Intent online = shadowOf(main).getNextStartedActivity();
		assertEquals(OnlineActivity.class.getName(), online.getComponent().getClassName());
		assertEquals(Category.STAR, online.getSerializableExtra("type"));
		main.findViewById(R.id.lxh).performClick();
		Intent local = shadowOf(main).getNextStartedActivity();
		assertEquals(NativeReadActivity.class.getName(), local.getComponent().getClassName());
		assertEquals(TextCategory.LXH, local.getSerializableExtra("type"));
	}

	@Test
	public void backAsksBeforeLeaving() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Back does not leave at once; it shows the exit dialog. The negative button closes the
		// dialog and keeps the activity.
		main.onBackPressed();
		MessageDialog dialog = (MessageDialog) ShadowDialog.getLatestDialog();
		assertEquals(main.getString(R.string.exit_dialog_content),
				((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
		dialog.findViewById(R.id.dialog_message_btn_negative).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(main.isFinishing());

		// Each back press shows a new dialog, so the latest one is fetched again. Its positive
		// button closes it and finishes the activity.
		main.onBackPressed();
		dialog = (MessageDialog) ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.dialog_message_btn_positive).performClick();
		assertFalse(dialog.isShowing());
		assertTrue(main.isFinishing());
	}
}
