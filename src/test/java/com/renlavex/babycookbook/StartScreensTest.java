/*
 * Drives the splash, the daily menu and the baby profile screens under Robolectric, steering them
 * through the "USER" preferences that storeBaby writes. A stored nickname and birthday set the
 * baby's age, and the age picks which recipes the menu lists. daysAgo makes each birthday relative
 * to today, so results do not drift over time. Both dash and slash date forms are fed in, and the
 * profile screen is expected to save the dash form.
 */
package com.renlavex.babycookbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renlavex.babycookbook.activity.CookbookDetailActivity;
import com.renlavex.babycookbook.activity.InmobiAdActivity;
import com.renlavex.babyplan.infocenter.InfoBabyActivity;
import com.renlavex.common.activity.DateTimeWheel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {

	private static String daysAgo(int days, String pattern) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_YEAR, -days);
		return new SimpleDateFormat(pattern).format(c.getTime());
	}

	private static void storeBaby(String nickname, String birthday) {
		// Mode 0 is Context.MODE_PRIVATE; commit writes synchronously, so the activity built next
		// reads these values.
		RuntimeEnvironment.getApplication().getSharedPreferences("USER", 0).edit()
				.putString("B_NICENAME", nickname).putString("BIRTHDAY", birthday).commit();
	}

	private static String row(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		TextView title = (TextView) row.findViewById(R.id.textView_title);
		// Rows come in two layouts: one with textView_title, the other read through textViewFake.
		return title != null ? title.getText().toString() : ((TextView) row.findViewById(R.id.textViewFake)).getText().toString();
	}

	@Test
	public void splashOpensTheMainScreenAfterFourSeconds() {
		storeBaby("豆豆", daysAgo(30, "yyyy-MM-dd"));
		Activity splash = Robolectric.buildActivity(InmobiAdActivity.class).setup().get();
		// At 3.9 s of simulated time nothing has started; 0.2 s more passes the 4 s mark, and the
		// main screen opens.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
		assertNull(shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(TodayRecommActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());

		// A second splash, left by Back and destroyed, must start nothing even after 4.1 s.
		ActivityController<InmobiAdActivity> left = Robolectric.buildActivity(InmobiAdActivity.class).setup();
		left.get().onBackPressed();
		left.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4100));
		assertNull(shadowOf(left.get()).getNextStartedActivity());
	}

	@Test
	public void mainScreenShowsTheMenuOfTheBabysAge() {
		storeBaby("豆豆", daysAgo(30, "yyyy-MM-dd"));
		Activity young = Robolectric.buildActivity(TodayRecommActivity.class).setup().get();
		ListView breakfast = (ListView) young.findViewById(R.id.listViewBreakfast);
		// A 30-day-old baby gets two breakfast rows and a hidden extra-breakfast block, and no
		// jump to the profile screen because a nickname is stored.
		assertEquals(2, breakfast.getAdapter().getCount());
		assertEquals("母乳或配方奶", row(breakfast, 0));
		assertEquals(View.GONE, ((View) young.findViewById(R.id.listViewBreakfastPlus).getParent()).getVisibility());
		assertNull(shadowOf(young).getNextStartedActivity());

		// About five years back, in the slash form, selects a later age group's menu, so the slash
		// form is read as well.
		storeBaby("豆豆", daysAgo(5 * 365, "yyyy/MM/dd"));
		Activity older = Robolectric.buildActivity(TodayRecommActivity.class).setup().get();
		breakfast = (ListView) older.findViewById(R.id.listViewBreakfast);
		assertEquals("牛肉土豆饼", row(breakfast, 0));
		assertEquals("牛奶", row(breakfast, 1));
		assertEquals(View.VISIBLE, ((View) older.findViewById(R.id.listViewBreakfastPlus).getParent()).getVisibility());

		View recipe = breakfast.getAdapter().getView(0, null, breakfast);
		// Reusing the recipe row as convertView for a row of the other layout must still yield a
		// textViewFake holding the new text.
		View reused = breakfast.getAdapter().getView(1, recipe, breakfast);
		assertEquals("牛奶", ((TextView) reused.findViewById(R.id.textViewFake)).getText().toString());
		breakfast.performItemClick(recipe, 0, 0);
		Intent detail = shadowOf(older).getNextStartedActivity();
		assertEquals(CookbookDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The first breakfast row opens recipe 27, which is 2 × 13 + 1, the first recipe of the
		// last age group.
		assertEquals(27, detail.getIntExtra("id", -1));
	}

	@Test
	public void blankNicknameOpensTheBabyScreen() {
		// Nothing is stored in this test, so the nickname is blank and the main screen sends the
		// user to the profile screen.
		Activity main = Robolectric.buildActivity(TodayRecommActivity.class).setup().get();
		assertEquals(InfoBabyActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void savingANewBirthdayChangesTheMenu() {
		storeBaby("豆豆", daysAgo(5 * 365, "yyyy-MM-dd"));
		ActivityController<TodayRecommActivity> main = Robolectric.buildActivity(TodayRecommActivity.class).setup();
		ListView breakfast = (ListView) main.get().findViewById(R.id.listViewBreakfast);
		assertEquals("牛肉土豆饼", row(breakfast, 0));

		InfoBabyActivity babyScreen = Robolectric.buildActivity(InfoBabyActivity.class).setup().get();
		assertEquals("豆豆", ((EditText) babyScreen.findViewById(R.id.et_baby_name)).getText().toString());
		babyScreen.findViewById(R.id.et_baby_birthday).performClick();
		Intent wheel = shadowOf(babyScreen).getNextStartedActivity();
		assertEquals(DateTimeWheel.class.getName(), wheel.getComponent().getClassName());
		// The date wheel's result comes back with its request code as the result code, carrying a
		// slash-form date that the screen is expected to save in dash form.
		shadowOf(babyScreen).receiveResult(wheel, DateTimeWheel.DATETIMEWHEEL_CODE,
				new Intent().putExtra("datetime", daysAgo(30, "yyyy/MM/dd")));
		babyScreen.findViewById(R.id.rb_baby_women).performClick();
		// Confirm saves and finishes: BIRTHDAY in dash form, B_SEX "2" for the women radio button,
		// and BABY_ID "-1".
		babyScreen.findViewById(R.id.iv_confirm).performClick();
		assertTrue(babyScreen.isFinishing());
		android.content.SharedPreferences user = babyScreen.getSharedPreferences("USER", 0);
		assertEquals(daysAgo(30, "yyyy-MM-dd"), user.getString("BIRTHDAY", null));
		assertEquals("2", user.getString("B_SEX", null));
		assertEquals("-1", user.getString("BABY_ID", null));

		// pause then resume must make the menu reload from the new birthday, so its first row is
		// the young-baby menu again.
		main.pause().resume();
		breakfast = (ListView) main.get().findViewById(R.id.listViewBreakfast);
		assertEquals("母乳或配方奶", row(breakfast, 0));
	}

	@Test
	public void babyWithoutNicknameIsRefused() {
		storeBaby("豆豆", "2012-01-01");
		InfoBabyActivity babyScreen = Robolectric.buildActivity(InfoBabyActivity.class).setup().get();
		((EditText) babyScreen.findViewById(R.id.et_baby_name)).setText(" ");
		babyScreen.findViewById(R.id.iv_confirm).performClick();
		assertFalse(babyScreen.isFinishing());
		assertEquals("宝宝昵称不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals("豆豆", babyScreen.getSharedPreferences("USER", 0).getString("B_NICENAME", null));
	}
}
