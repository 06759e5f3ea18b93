/*
 * Drives the cookbook screens under Robolectric: the list of 14 age groups with two recipes each,
 * the index bar, opening a recipe, stepping through the detail screen, and filtering by
 * ingredient. The helpers read the list through its adapter. There a header is a Cursor row whose
 * id is 0 and whose icon column holds the group's key. Clicks go through performItemClick on newly
 * made row views.
 */
package com.renlavex.babycookbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renlavex.babycookbook.activity.CookbookDetailActivity;
import com.renlavex.babycookbook.activity.CookbookListActivity;
import com.renlavex.babycookbook.activity.MaterialListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CookbookScreensTest {

	/**
	 * Header keys in list order as the icon column holds them; the count, 14, also sets how tall
	 * each index-bar tag is taken to be.
	 */
	private static final String[] GROUPS = { "01,4月", "02,5月", "03,6月", "04,7月", "05,8月", "06,9月",
			"07,10月", "08,11-12月", "09,13-15月", "10,16-18月", "11,19-21月", "12,22-24月", "13,25-36月",
			"14,4-6岁" };

	/** The rows as "header:key" or the recipe's id, in list order. */
	private static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			Cursor c = (Cursor) adapter.getItem(i);
			int id = c.getInt(c.getColumnIndex("id"));
			// An id of 0 marks a header, and recipe ids here start at 1.
			rows.add(id == 0 ? "header:" + c.getString(c.getColumnIndex("icon")) : String.valueOf(id));
		}
		return rows;
	}

	private static void click(ListView list, int position) {
		// getView builds a new row because convertView is null, so the click does not depend on
		// the ListView having laid out children.
		View row = list.getAdapter().getView(position, null, list);
		list.performItemClick(row, position, list.getAdapter().getItemId(position));
	}

	@Test
	public void listShowsEachAgeGroupWithItsRecipes() {
		Activity activity = Robolectric.buildActivity(CookbookListActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.listViewCookbookList);
		List<String> expected = new ArrayList<String>();
		for (int g = 0; g < GROUPS.length; g++) {
			expected.add("header:" + GROUPS[g]);
			// Group g holds recipes 2g+1 and 2g+2: g = 0 gives 1 and 2, and g = 13 gives 27 and
			// 28, so the list has 14 headers plus 28 recipes, or 42 rows.
			expected.add(String.valueOf(g * 2 + 1));
			expected.add(String.valueOf(g * 2 + 2));
		}
		assertEquals(expected, rows(list));
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("米汤", ((TextView) row.findViewById(R.id.textView_title)).getText().toString());
		assertEquals(View.VISIBLE, ((LinearLayout) ((android.view.ViewGroup) row).getChildAt(1)).getVisibility());
	}

	@Test
	public void indexBarJumpsToTheGroupHeader() {
		Activity activity = Robolectric.buildActivity(CookbookListActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.listViewCookbookList);
		LinearLayout bar = (LinearLayout) activity.findViewById(R.id.LinearLayoutIndexerBar);
		assertTrue(bar.getMeasuredHeight() > 0);
		// Integer division of the bar height by 14. A touch at tag index 3 plus 2 px lands inside
		// the fourth tag: a 700 px bar gives 50 px tags and y = 152.
		float tagHeight = bar.getMeasuredHeight() / GROUPS.length;
		long now = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, tagHeight * 3 + 2, 0));
		shadowOf(Looper.getMainLooper()).idle();
		// The fourth group's header sits at position 3 × 3 = 9, since each group takes one header
		// and two recipes.
		assertEquals(9, list.getFirstVisiblePosition());
	}

	@Test
	public void recipeRowOpensItsDetail() {
		CookbookListActivity activity = Robolectric.buildActivity(CookbookListActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.listViewCookbookList);
		// Position 0 is a header and starts nothing. Position 5 is recipe 4, after header 3 at
		// position 3 and recipe 3 at position 4.
		click(list, 0);
		assertNull(shadowOf(activity).getNextStartedActivity());
		click(list, 5);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(CookbookDetailActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(4, started.getIntExtra("id", -1));
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void detailStepsThroughRecipesAndStopsAtTheEnds() {
		Robolectric.buildActivity(CookbookListActivity.class).setup();
		Activity first = Robolectric.buildActivity(CookbookDetailActivity.class,
				new Intent().putExtra("id", 1)).setup().get();
		assertEquals("米汤", text(first, R.id.textViewTitle));
		// The counter reads "position / total" over 28 recipes; on the first recipe, Previous
		// leaves it at 1 / 28.
		assertEquals("1 / 28", text(first, R.id.textViewCount));
		first.findViewById(R.id.imageViewGotoPrevious).performClick();
		assertEquals("1 / 28", text(first, R.id.textViewCount));
		first.findViewById(R.id.imageViewGotoNext).performClick();
		assertEquals("苹果泥", text(first, R.id.textViewTitle));
		assertEquals("2 / 28", text(first, R.id.textViewCount));
		assertEquals(1, ((LinearLayout) first.findViewById(R.id.LinearLayoutContainer)).getChildCount());

		Activity last = Robolectric.buildActivity(CookbookDetailActivity.class,
				new Intent().putExtra("id", 28)).setup().get();
		assertEquals("三鲜水饺", text(last, R.id.textViewTitle));
		// Next on the last recipe leaves the counter at 28 / 28; Previous then steps back to 27.
		last.findViewById(R.id.imageViewGotoNext).performClick();
		assertEquals("28 / 28", text(last, R.id.textViewCount));
		last.findViewById(R.id.imageViewGotoPrevious).performClick();
		assertEquals("27 / 28", text(last, R.id.textViewCount));
		Activity threeMaterials = Robolectric.buildActivity(CookbookDetailActivity.class,
				new Intent().putExtra("id", 12)).setup().get();
		LinearLayout rows = (LinearLayout) threeMaterials.findViewById(R.id.LinearLayoutContainer);
		// Falls back to the display width when the container was not measured, giving the width
		// each row of ingredients must fit.
		int width = rows.getMeasuredWidth() == 0 ? threeMaterials.getWindowManager().getDefaultDisplay().getWidth() : rows.getMeasuredWidth();
		for (int i = 0; i < rows.getChildCount(); i++) {
			// Each ingredient is taken as 110 px wide, so a row may hold at most width / 110
			// items, e.g. 4 on a 480 px screen.
			assertTrue(((LinearLayout) rows.getChildAt(i)).getChildCount() * 110 <= width);
		}
		last.findViewById(R.id.imageViewGotoMain).performClick();
		assertTrue(last.isFinishing());
	}

	@Test
	public void pickingAnIngredientFiltersTheListAndBackRestoresIt() {
		CookbookListActivity activity = Robolectric.buildActivity(CookbookListActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.listViewCookbookList);
		activity.findViewById(R.id.imageViewGotoMaterial).performClick();
		Intent toMaterials = shadowOf(activity).getNextStartedActivity();
		assertEquals(MaterialListActivity.class.getName(), toMaterials.getComponent().getClassName());

		MaterialListActivity materials = Robolectric.buildActivity(MaterialListActivity.class, toMaterials).setup().get();
		ListView materialList = (ListView) materials.findViewById(R.id.listViewMaterialList);
		// rows: banner 1, 4-6, banner 2, 7-11, banner 3, 12-15
		View egg = materialList.getAdapter().getView(11, null, materialList);
		assertEquals("鸡蛋", ((TextView) egg.findViewById(R.id.textView_name)).getText().toString());
		assertEquals("(8)", ((TextView) egg.findViewById(R.id.textView_count)).getText().toString());
		// Clicking row 10 leaves the picker open; row 11 finishes it with RESULT_OK.
		click(materialList, 10);
		assertTrue(!materials.isFinishing());
		click(materialList, 11);
		assertTrue(materials.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(materials).getResultCode());

		// Hands the picker's result intent to the list screen as the framework would after the
		// picker finishes, then runs the posted work.
		shadowOf(activity).receiveResult(toMaterials, Activity.RESULT_OK, shadowOf(materials).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
		List<String> filtered = new ArrayList<String>();
		for (String row : rows(list)) {
			if (!row.startsWith("header:")) {
				filtered.add(row);
			}
		}
		// Headers are left out of the comparison, so only the recipe ids under the picked
		// ingredient are checked, in list order.
		assertEquals(Arrays.asList("5", "12", "13", "16", "17", "19", "23", "28"), filtered);
		assertEquals(View.GONE, activity.findViewById(R.id.LinearLayoutIndexerBar).getVisibility());

		// Back while the list is filtered restores all 42 rows and keeps the screen open.
		activity.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(42, list.getAdapter().getCount());
		assertTrue(!activity.isFinishing());
	}
}
