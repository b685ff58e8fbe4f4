/*
 * Robolectric tests of favourites that use FavoriteDao directly to seed rows and to check what the
 * screens leave behind. The menu test clicks every category button, opens the last one's list and
 * deletes one row. It then cancels the delete-all dialog and finally confirms it. Other tests
 * cover the empty state, reused rows with images, and the DAO's rules for duplicates and blank
 * keys.
 */
package com.brivorio.joke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brivorio.joke.activity.FavoriteActivity;
import com.brivorio.joke.activity.FavoriteItemActivity;
import com.brivorio.joke.dialog.MessageDialog;
import com.brivorio.joke.favorite.FavoriteDao;
import com.brivorio.joke.image.Category;
import com.brivorio.joke.image.ImageConfig;
import com.brivorio.joke.model.FavoriteItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

/** Favourites: the category menu, a category's list with its deletes, and the DAO's rules. */
public class FavoriteTest extends AppTestSupport {

	/**
	 * Builds a favourite whose fields come from id, so rows can be told apart: id "2" gives name
	 * "nick2" and text "text 2". The image is the empty string unless a test sets one.
	 */
	private static FavoriteItem item(String id, Category category) {
		FavoriteItem f = new FavoriteItem();
		f.setId(id);
		f.setName("nick" + id);
		f.setText("text " + id);
		f.setImage("");
		f.setCount(3);
		f.setOpenId("open" + id);
		f.setTimestamp(1354000000123L);
		f.setCategory(category);
		return f;
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	private static String rowText(ListView list, int row) {
		return text(list.getChildAt(row).findViewById(R.id.favorite_content));
	}

	@Test
	public void menuOpensCategoryWhoseFavouritesAreListedAndDeleted() {
		FavoriteDao dao = new FavoriteDao(RuntimeEnvironment.getApplication());
		dao.insert(item("1", Category.YOUMO));
		dao.insert(item("2", Category.YOUMO));
		dao.insert(item("3", Category.STAR));
		FavoriteActivity menu = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
		// Buttons are clicked from health back to youmo, and the expected category is values()[5 -
		// i]. So i = 0 expects index 5 and i = 5 expects index 0, which relies on these six being
		// the first six constants in that order.
		int[] ids = {R.id.health, R.id.feel, R.id.star, R.id.shuaige, R.id.meinv, R.id.youmo};
		Intent open = null;
		for (int i = 0; i < ids.length; i++) {
			menu.findViewById(ids[i]).performClick();
			open = shadowOf(menu).getNextStartedActivity();
			assertEquals(FavoriteItemActivity.class.getName(), open.getComponent().getClassName());
			assertEquals(Category.values()[5 - i], open.getSerializableExtra("type"));
		}

		// open holds the intent from the last click, the youmo button, so this screen lists the
		// two YOUMO items and not the STAR one.
		FavoriteItemActivity screen = Robolectric.buildActivity(FavoriteItemActivity.class, open).setup().get();
		assertEquals(screen.getString(ImageConfig.getTitleRes(Category.YOUMO)), text(screen.findViewById(R.id.topbar_text)));
		ListView list = screen.findViewById(R.id.favorite_list);
		// populateItems lays out the list so that getChildAt returns rows; it is run again after
		// each change.
		shadowOf(list).populateItems();
		assertEquals(2, list.getChildCount());
		// The rows are compared as sets, so the test does not depend on the order they come back
		// in.
		assertEquals(Set.of("text 1", "text 2"), Set.of(rowText(list, 0), rowText(list, 1)));
		// Row 1 is remembered so that, after row 0 is deleted, the remaining item can be checked
		// on screen and in the DAO.
		String kept = rowText(list, 1);
		list.getChildAt(0).findViewById(R.id.favorite_delete).performClick();
		shadowOf(list).populateItems();
		assertEquals(1, list.getChildCount());
		assertEquals(kept, rowText(list, 0));
		List<FavoriteItem> left = dao.queryByCategory(Category.YOUMO);
		assertEquals(1, left.size());
		assertEquals(kept, left.get(0).getText());

		// The action button opens a confirm dialog. Cancel must close it and leave the remaining
		// row stored.
		screen.findViewById(R.id.action_btn).performClick();
		MessageDialog dialog = (MessageDialog) ShadowDialog.getLatestDialog();
		assertEquals(screen.getString(R.string.default_title), text(dialog.findViewById(R.id.dialog_message_title)));
		assertEquals(screen.getString(R.string.favorite_delete_dialog_content), text(dialog.findViewById(R.id.dialog_message)));
		assertEquals(screen.getString(R.string.message_delete), text(dialog.findViewById(R.id.dialog_message_btn_positive)));
		assertEquals(screen.getString(R.string.message_cancel), text(dialog.findViewById(R.id.dialog_message_btn_negative)));
		dialog.findViewById(R.id.dialog_message_btn_negative).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(1, dao.queryByCategory(Category.YOUMO).size());

		screen.findViewById(R.id.action_btn).performClick();
		// Confirming deletes the whole category. The test expects a toast, the empty view shown,
		// the list hidden and no YOUMO rows left, while the STAR row stays.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message_btn_positive).performClick();
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.empty).getVisibility());
		assertEquals(View.GONE, list.getVisibility());
		assertTrue(dao.queryByCategory(Category.YOUMO).isEmpty());
		assertEquals(1, dao.queryByCategory(Category.STAR).size());
	}

	@Test
	public void emptyCategoryShowsEmptyViewWithoutAction() {
		// No SHUAIGE rows are inserted in this test, so the screen starts empty and hides both the
		// list and the delete action.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FavoriteItemActivity.class)
				.putExtra("type", Category.SHUAIGE);
		FavoriteItemActivity screen = Robolectric.buildActivity(FavoriteItemActivity.class, intent).setup().get();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.empty).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.favorite_list).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.action_btn).getVisibility());
	}

	/** A row reused for a favourite without an image drops the earlier favourite's image. */
	@Test
	public void recycledRowDropsTheEarlierImage() throws Exception {
		FavoriteDao dao = new FavoriteDao(RuntimeEnvironment.getApplication());
		FavoriteItem pictured = item("1", Category.MEINV);
		// Only the first item gets an image, served by the test server, so the two rows differ in
		// whether they have a picture.
		pictured.setImage(server.baseUrl() + "/img/flower.png");
		dao.insert(pictured);
		dao.insert(item("2", Category.MEINV));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FavoriteItemActivity.class)
				.putExtra("type", Category.MEINV);
		FavoriteItemActivity screen = Robolectric.buildActivity(FavoriteItemActivity.class, intent).setup().get();
		ListAdapter adapter = ((ListView) screen.findViewById(R.id.favorite_list)).getAdapter();
		// Adapter order is not assumed: first is the position of id "1", and 1 - first is the
		// other row. For example, if id "1" is at 1, the imageless item is at 0.
		int first = ((FavoriteItem) adapter.getItem(0)).getId().equals("1") ? 0 : 1;
		assertRecycledRowDropsImage(screen, adapter, first, 1 - first, R.id.favorite_image);
	}

	@Test
	public void daoKeepsOneRowPerIdReturnsAllFieldsAndRejectsBlankKeys() {
		FavoriteDao dao = new FavoriteDao(RuntimeEnvironment.getApplication());
		FavoriteItem f = item("42", Category.FEEL);
		f.setImage("http://x/img/a.png");
		// Inserting the same id twice returns true and then false, and the query below still finds
		// one row.
		assertTrue(dao.insert(f));
		assertFalse(dao.insert(f));
		List<FavoriteItem> rows = dao.queryByCategory(Category.FEEL);
		assertEquals(1, rows.size());
		FavoriteItem b = rows.get(0);
		// Every field survives the round trip through the table; the eight getter values are
		// compared as lists.
		assertEquals(Arrays.asList(f.getId(), f.getName(), f.getText(), f.getImage(), f.getCount(), f.getOpenId(), f.getTimestamp(), f.getCategory()),
				Arrays.asList(b.getId(), b.getName(), b.getText(), b.getImage(), b.getCount(), b.getOpenId(), b.getTimestamp(), b.getCategory()));
		// A whitespace-only id and a null category are refused with false and remove nothing, as
		// the count of 1 afterwards shows.
		assertFalse(dao.deleteById("  "));
		assertFalse(dao.deleteByCategory(null));
		assertEquals(1, dao.queryByCategory(Category.FEEL).size());
	}
}
