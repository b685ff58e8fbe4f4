/*
 * Opens NativeReadActivity for one TextCategory and checks its list against the raw asset file,
 * read separately from the app. open stores the activity and list in fields that row and text rely
 * on, so it must run first. row calls the adapter's getView with no view to recycle, so each call
 * builds a fresh row. One test covers assets with one text per line, the other multi-line texts
 * split by separator lines.
 */
package com.brivorio.joke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brivorio.joke.activity.NativeReadActivity;
import com.brivorio.joke.dialog.MessageDialog;
import com.brivorio.joke.task.TextCategory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** The local text screen: lists an asset's texts, shares a row and shows a row in a dialog. */
public class NativeReadTest extends AppTestSupport {
	private NativeReadActivity activity;
	private ListView list;

	private String[] open(TextCategory type, String asset) throws Exception {
		activity = Robolectric.buildActivity(NativeReadActivity.class,
				new Intent().putExtra("type", type)).setup().get();
		list = activity.findViewById(R.id.native_list);
		waitFor(() -> list.getAdapter() != null);
		try (InputStream in = activity.getAssets().open(asset)) {
			// Splitting on \r?\n matches either line ending; split also drops trailing empty
			// strings, so a final newline adds no entry.
			return new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\r?\n");
		}
	}

	private View row(int i) {
		return list.getAdapter().getView(i, null, list);
	}

	private String text(int i) {
		return ((TextView) row(i).findViewById(R.id.list_text)).getText().toString();
	}

	/** Each line is a text shown without its "N##" prefix; share and row click use that text. */
	@Test
	public void lineCategoryListsSharesAndShowsTexts() throws Exception {
		String[] lines = open(TextCategory.LJJZW, "ljjzw");
		assertEquals(lines.length, list.getAdapter().getCount());
		for (int i = 0; i < lines.length; i++) {
			assertTrue(lines[i].contains("##"));
			// A row shows only what follows the first "##"; for a line "3##abc" that is "abc".
			assertEquals(lines[i].substring(lines[i].indexOf("##") + 2), text(i));
		}

		// The share button of row 0 sends its shown text followed by " (", the start of the suffix
		// added to short texts.
		row(0).findViewById(R.id.list_share).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(text(0) + " ("));

		// A row click shows that row's text in a MessageDialog. The negative button closes it and
		// leaves the activity running.
		list.performItemClick(row(1), 1, 1);
		MessageDialog dialog = (MessageDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(text(1),
				((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
		dialog.findViewById(R.id.dialog_message_btn_negative).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
	}

	/** dwym holds multi-line texts split by "----------" lines; each row is one whole text. */
	@Test
	public void separatorCategoryListsWholeTexts() throws Exception {
		// Rejoining the lines with \n and splitting on lines of exactly ten dashes rebuilds the
		// texts. Trimming removes the line breaks around each separator, and the filter drops the
		// empty piece a leading or trailing separator leaves.
		String[] texts = String.join("\n", open(TextCategory.DWYM, "dwym"))
				.split("(?m)^----------$");
		texts = Arrays.stream(texts).map(String::trim).filter(t -> !t.isEmpty())
				.toArray(String[]::new);
		assertEquals(texts.length, list.getAdapter().getCount());
		for (int i = 0; i < texts.length; i++) {
			assertTrue(texts[i].contains("\n"));
			// Rows are compared after trimming, and no row may keep a separator line.
			assertEquals(texts[i], text(i).trim());
			assertFalse(text(i).contains("----------"));
		}
	}
}
