/*
 * Drives the user-centre screens, the shared dialogs, the share panel and the date wheel under
 * Robolectric, using the inherited context, login, logout and waitFor helpers. Each test checks
 * its results in the "USER" SharedPreferences, in server records read back through the API
 * classes, and in the latest toast or dialog. The private helpers run the dialog flow: open the
 * dialog, fill EditTexts by id, press the positive button and idle the main looper so posted work
 * runs before the next assertion. Several tests rely on order within the test: profile and baby
 * edits made while logged out are kept locally with a needs-update flag and must be sent by a
 * later login or registration.
 */
package com.renlavex.babyplan.infocenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renlavex.babycookbook.R;
import com.renlavex.babyplan.ServerScreens;
import com.renlavex.common.entity.Diary;
import com.renlavex.common.entity.DiaryAdapter;
import com.renlavex.common.utils.CommonDialog;
import com.renlavex.newapi.base.Baby;
import com.renlavex.newapi.base.Thread;
import com.renlavex.newapi.base.Threads;
import com.renlavex.newapi.base.User;
import com.renlavex.newapi.base.dao.BabyDaoImpl;

import kankan.wheel.widget.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class UserCentreTest extends ServerScreens {

	/**
	 * The "USER" file, opened in private mode (0), holds the session and profile keys these tests
	 * assert: EMAIL, STR_UID, STRING_USERNAME, SEX, HOME, BIRTHDAY and the STR_NEEDUPDATE and
	 * STR_B_NEEDUPDATE flags.
	 */
	private static SharedPreferences user() {
		return context().getSharedPreferences("USER", 0);
	}

	/**
	 * Consumes one recorded started intent per call and asserts its target class, so calls must
	 * follow the clicks in order.
	 */
	private static Intent next(Activity activity, Class<?> expected) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/**
	 * String.valueOf turns a missing toast into "null", so polling before any toast has appeared
	 * does not throw; the match is a substring check.
	 */
	private static void waitForToast(final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return String.valueOf(ShadowToast.getTextOfLatestToast()).contains(text);
			}
		});
	}

	private static void fill(AlertDialog dialog, int id, String text) {
		((EditText) dialog.findViewById(id)).setText(text);
	}

	/**
	 * Idling the main looper runs anything the click handler posted, so toasts and preference
	 * writes are in place when the next assertion runs.
	 */
	private static void press(AlertDialog dialog) {
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/**
	 * Relies on the login dialog being the latest one created, so nothing else may open a dialog
	 * between the click and the lookup.
	 */
	private static void loginDialog(InfoCenterActivity centre, String email, String password) {
		centre.findViewById(R.id.iv_login).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		fill(dialog, R.id.info_center_et_username, email);
		fill(dialog, R.id.info_center_et_password, password);
		press(dialog);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/**
	 * Returns 0 while the adapter is not yet wrapped or has no wrapped adapter, so it can be
	 * polled from the moment the screen is built.
	 */
	private static int items(ListView list) {
		return list.getAdapter() instanceof HeaderViewListAdapter
				&& ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() != null
				? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() : 0;
	}

	private static void waitForItems(final ListView list, final int count) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return items(list) == count;
			}
		});
	}

	private static void waitForFooter(final View footer, final int id, final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text(footer, id).equals(text);
			}
		});
	}

	@Test
	public void userCentreShowsTheLoginStateAndOpensItsScreens() throws Exception {
		// The centre starts logged out, with the "用户中心" title and the logout layout visible; after
		// the API login, the logged-in layout is polled for.
		final InfoCenterActivity centre = Robolectric.buildActivity(InfoCenterActivity.class).setup().get();
		assertEquals("用户中心", text(centre.getWindow().getDecorView(), R.id.tv_username));
		assertEquals(View.VISIBLE, centre.findViewById(R.id.ll_userlogout).getVisibility());
		User me = login("小红", "red@example.com");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return centre.findViewById(R.id.ll_userlogin).getVisibility() == View.VISIBLE;
			}
		});
		assertEquals("red@example.com", text(centre.getWindow().getDecorView(), R.id.tv_username));
		// Each button must open exactly one screen; the uid is forwarded only to the topic tabs.
		centre.findViewById(R.id.btn_thread).performClick();
		Intent topics = next(centre, InfoTopicTabHost.class);
		assertEquals(me.getUid(), topics.getStringExtra("uid"));
		centre.findViewById(R.id.btn_msg).performClick();
		next(centre, InfoMessageListActivity.class);
		centre.findViewById(R.id.btn_notice).performClick();
		next(centre, InfoNotification.class);
		centre.findViewById(R.id.iv_babyinfo).performClick();
		next(centre, InfoBabyActivity.class);
		centre.findViewById(R.id.iv_userinfo).performClick();
		next(centre, InfoUserActivity.class);
		centre.findViewById(R.id.iv_more).performClick();
		next(centre, InfoMoreActivity.class);
	}

	@Test
	public void loginKeepsTheSessionUserAndBabies() throws Exception {
		login("阿强", "qiang@example.com");
		// The birthday is sent with a time part, "2013-04-09-00:00:00"; after login only its first
		// ten characters are kept in BIRTHDAY.
		Baby.getUpdataBabyInfo(context(), 0, "豆豆", "1", "2013-04-09-00:00:00");
		logout();
		InfoCenterActivity centre = Robolectric.buildActivity(InfoCenterActivity.class).setup().get();

		// An address without a dot in its domain is refused with a dialog message, before the
		// server is asked.
		loginDialog(centre, "qiang@example", "secret");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("邮箱格式不正确");
			}
		});

		// A wrong password gives the failure toast and leaves EMAIL unset.
		loginDialog(centre, "qiang@example.com", "wrong");
		waitForToast("登录失败，用户名或者密码有误。");
		assertNull(user().getString("EMAIL", null));

		// A good login fills the session and profile keys, stores the server's baby in the local
		// table (one row) and keeps the cookie name "sid".
		loginDialog(centre, "qiang@example.com", "secret");
		waitForToast("登录成功！");
		assertEquals("qiang@example.com", user().getString("EMAIL", null));
		assertEquals("阿强", user().getString("STRING_USERNAME", null));
		assertEquals("豆豆", user().getString("B_NICENAME", null));
		assertEquals("2013-04-09", user().getString("BIRTHDAY", null));
		assertTrue(user().getString("S_KEY1", null) != null);
		assertEquals(1, new BabyDaoImpl(context()).find().size());
		assertEquals("sid", context().getSharedPreferences("cookie", 0).getString("cookie_name", null));
		// With the stored password changed, loginForRefresh still leaves the session email in
		// place.
		user().edit().putString("PASSWORD", "changed").commit();
		new CommonDialog().loginForRefresh(centre);
		assertEquals("qiang@example.com", user().getString("EMAIL", null));
	}

	@Test
	public void registerSendsTheLocalBabyAndTheProfileSavedBefore() throws Exception {
		// Seeds a profile and baby saved while logged out, with STR_NEEDUPDATE "1", which
		// registration is expected to send and then reset to "0".
		user().edit().putString("STRING_USERNAME", "豆豆妈").putString("SEX", "2").putString("MOBILE", "13800000000")
				.putString("STR_NEEDUPDATE", "1").putString("B_NICENAME", "乐乐").putString("B_SEX", "2")
				.putString("BIRTHDAY", "2014-01-02").commit();
		InfoCenterActivity centre = Robolectric.buildActivity(InfoCenterActivity.class).setup().get();

		centre.findViewById(R.id.iv_reg).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		fill(dialog, R.id.edt_regist_user, "mama@example.com");
		fill(dialog, R.id.edt_regist_pwd, "secret");
		// Mismatched password fields are refused with a toast before anything is sent.
		fill(dialog, R.id.edt_regist_password, "other");
		press(dialog);
		assertEquals("您输入的密码不一致，请确保密码一致", ShadowToast.getTextOfLatestToast());

		centre.findViewById(R.id.iv_reg).performClick();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		fill(dialog, R.id.edt_regist_user, "mama@example.com");
		fill(dialog, R.id.edt_regist_pwd, "secret");
		fill(dialog, R.id.edt_regist_password, "secret");
		press(dialog);
		waitForToast("注册成功");
		assertEquals("mama@example.com", user().getString("EMAIL", null));
		assertEquals("0", user().getString("STR_NEEDUPDATE", null));
		assertEquals("乐乐", Baby.getBabysInfo(context()).get(0).getB_nicename());
		// The profile sent with registration is read back from the server under the new STR_UID.
		User registered = User.getUserInfo(context(), user().getString("STR_UID", null)).get(0);
		assertEquals("豆豆妈", registered.getUsername());
		assertEquals("13800000000", registered.getMobile());
	}

	@Test
	public void loginSendsTheProfileAndBabySavedWhileLoggedOut() throws Exception {
		User me = login("阿芳", "fang@example.com");
		// The account's existing baby is replaced by the one edited while logged out; login must
		// send both edits and clear both update flags.
		Baby.getUpdataBabyInfo(context(), 0, "豆豆", "1", "2013-04-09-00:00:00");
		logout();
		InfoUserActivity profile = Robolectric.buildActivity(InfoUserActivity.class).setup().get();
		((EditText) profile.findViewById(R.id.et_my_name)).setText("芳妈");
		profile.findViewById(R.id.iv_confirm).performClick();
		InfoBabyActivity baby = Robolectric.buildActivity(InfoBabyActivity.class).setup().get();
		((EditText) baby.findViewById(R.id.et_baby_name)).setText("乐乐");
		((EditText) baby.findViewById(R.id.et_baby_birthday)).setText("2014-01-02");
		baby.findViewById(R.id.iv_confirm).performClick();

		loginDialog(Robolectric.buildActivity(InfoCenterActivity.class).setup().get(), "fang@example.com", "secret");
		waitForToast("登录成功！");
		assertEquals("芳妈", User.getUserInfo(context(), me.getUid()).get(0).getUsername());
		Baby stored = Baby.getBabysInfo(context()).get(0);
		assertEquals("乐乐", stored.getB_nicename());
		// Only the date part is compared, since the server birthday may carry a time part, as in
		// the value seeded above.
		assertEquals("2014-01-02", stored.getBirthday().substring(0, 10));
		assertEquals("芳妈", user().getString("STRING_USERNAME", null));
		assertEquals("2014-01-02", user().getString("BIRTHDAY", null));
		assertEquals("0", user().getString("STR_NEEDUPDATE", null));
		assertEquals("0", user().getString("STR_B_NEEDUPDATE", null));
	}

	@Test
	public void resetAsksTheServer() throws Exception {
		// Registers an account so that the second reset request can find it; the first uses an
		// address that was never registered and must be refused.
		User.getUserRegister(context(), "小明", "secret", "ming@example.com", "test");
		Activity activity = Robolectric.buildActivity(InfoMoreActivity.class).setup().get();
		new CommonDialog().getReset(activity);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		fill(dialog, R.id.common_edt_reset, "nobody@example.com");
		press(dialog);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("该邮箱未注册");
			}
		});
		new CommonDialog().getReset(activity);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		fill(dialog, R.id.common_edt_reset, "ming@example.com");
		press(dialog);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("重置邮件已发送");
			}
		});
	}

	@Test
	public void logoutAsksWhetherToKeepTheDiaries() {
		// Without diaries, logout finishes at once with a toast and clears EMAIL.
		login("小明", "ming@example.com");
		InfoCenterActivity centre = Robolectric.buildActivity(InfoCenterActivity.class).setup().get();
		centre.findViewById(R.id.tv_user_logout).performClick();
		assertEquals("用户登出成功", ShadowToast.getTextOfLatestToast());
		assertNull(user().getString("EMAIL", null));

		login("小明", "ming@example.com");
		// With one diary stored, logout first asks whether to keep the diaries, and EMAIL stays
		// set until the dialog is answered. Pressing the positive button logs out and empties the
		// diary table, which showAllDatas reports as null.
		DiaryAdapter diaries = new DiaryAdapter(context());
		diaries.openForWrite();
		Diary diary = new Diary();
		diary.diarydetails = "今天会翻身了";
		diaries.insert(diary);
		diaries.close();
		centre.findViewById(R.id.tv_user_logout).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(user().getString("EMAIL", null), "ming@example.com");
		press(ask);
		assertNull(user().getString("EMAIL", null));
		diaries.openForRead();
		assertNull(diaries.showAllDatas());
		diaries.close();
	}

	@Test
	public void profileIsKeptLocallyOrSentWithTheAreaFromTheWheels() throws Exception {
		// SEX starts as "1". After clicking the mother button, the choice must survive a pause and
		// resume.
		user().edit().putString("SEX", "1").commit();
		ActivityController<InfoUserActivity> offlineScreen = Robolectric.buildActivity(InfoUserActivity.class).setup();
		final InfoUserActivity offline = offlineScreen.get();
		offline.findViewById(R.id.rb_mother).performClick();
		offlineScreen.pause().resume();
		assertTrue(((RadioButton) offline.findViewById(R.id.rb_mother)).isChecked());
		final EditText city = (EditText) offline.findViewById(R.id.et_city);
		city.performClick();
		final View wheels = shadowOf(offline.getApplication()).getLatestPopupWindow().getContentView();
		final WheelView province = (WheelView) wheels.findViewById(R.id.my_wheel_province);
		// setCurrentItem is retried inside the poll because the province wheel fills after the
		// popup opens, and the call only sticks once it has items.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				province.setCurrentItem(2);
				return province.getCurrentItem() == 2;
			}
		});
		((WheelView) wheels.findViewById(R.id.my_wheel_city)).setCurrentItem(1);
		assertEquals("广东省 深圳市 罗湖区", city.getText().toString());
		((WheelView) wheels.findViewById(R.id.my_wheel_district)).setCurrentItem(2);
		assertEquals("广东省 深圳市 南山区", city.getText().toString());
		wheels.findViewById(R.id.city_finish).performClick();

		((EditText) offline.findViewById(R.id.et_my_name)).setText("");
		offline.findViewById(R.id.iv_confirm).performClick();
		assertEquals("用户昵称不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) offline.findViewById(R.id.et_my_name)).setText("豆豆爸");
		// The father button gives SEX "1" (the mother button gives "2", as the online part
		// checks). Logged out, the save finishes the screen, stores HOME as the code the wheels
		// give for the chosen district, and sets STR_NEEDUPDATE to "1".
		offline.findViewById(R.id.rb_father).performClick();
		offline.findViewById(R.id.iv_confirm).performClick();
		assertTrue(offline.isFinishing());
		assertEquals("豆豆爸", user().getString("STRING_USERNAME", null));
		assertEquals("440305", user().getString("HOME", null));
		assertEquals("1", user().getString("SEX", null));
		assertEquals("1", user().getString("STR_NEEDUPDATE", null));

		User me = login("小明", "ming@example.com");
		// PASSWORD is set by hand so that saving while logged in can send the profile to the
		// server; success finishes the screen with a toast and stores gender "2" for the mother
		// choice.
		user().edit().putString("PASSWORD", "secret").commit();
		final InfoUserActivity online = Robolectric.buildActivity(InfoUserActivity.class).setup().get();
		((EditText) online.findViewById(R.id.et_my_name)).setText("明爸");
		((EditText) online.findViewById(R.id.et_phone)).setText("13900000000");
		online.findViewById(R.id.rb_mother).performClick();
		online.findViewById(R.id.iv_confirm).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return online.isFinishing();
			}
		});
		assertEquals("更新用户信息成功", ShadowToast.getTextOfLatestToast());
		User stored = User.getUserInfo(context(), me.getUid()).get(0);
		assertEquals("明爸", stored.getUsername());
		assertEquals("2", stored.getGender());
		assertEquals("明爸", user().getString("STRING_USERNAME", null));
	}

	@Test
	public void privateMessagesAreSentListedPagedAndAnswered() throws Exception {
		// Both accounts are created first so that nicknames resolve. A name that matches no user
		// gives a toast and keeps the screen open.
		login("小红", "red@example.com");
		login("小明", "ming@example.com");
		InfoPostMessageActivity nobody = Robolectric.buildActivity(InfoPostMessageActivity.class,
				new Intent().putExtra("nickname", "无此人").putExtra("subject", "你好")).setup().get();
		((EditText) nobody.findViewById(R.id.et_content)).setText("在吗");
		nobody.findViewById(R.id.iv_confirm).performClick();
		waitForToast("用户不存在");
		assertFalse(nobody.isFinishing());
		Intent write = new Intent().putExtra("nickname", "小红").putExtra("subject", "你好");
		InfoPostMessageActivity post = Robolectric.buildActivity(InfoPostMessageActivity.class, write).setup().get();
		post.findViewById(R.id.iv_confirm).performClick();
		assertEquals("发送失败，内容不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) post.findViewById(R.id.et_content)).setText("第0条");
		post.findViewById(R.id.iv_confirm).performClick();
		waitForToast("发送成功");
		assertTrue(post.isFinishing());
		// Eleven messages in all: the one sent through the screen plus ten more through the API.
		for (int i = 1; i <= 10; i++) {
			com.renlavex.newapi.base.Message.getSendMsg(context(), "小红", "message", "你好", "第" + i + "条");
		}

		login("小红", "red@example.com");
		InfoMessageListActivity inbox = Robolectric.buildActivity(InfoMessageListActivity.class).setup().get();
		ListView list = (ListView) inbox.findViewById(R.id.info_userinfo_list);
		// The inbox pages ten at a time, newest first, so row 0 is the tenth API message, and the
		// footer sits at position 10.
		waitForItems(list, 10);
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("小明", text(first, R.id.tv_nickname));
		assertEquals("第10条", text(first, R.id.tv_content));
		View footer = list.getAdapter().getView(10, null, list);
		// The first footer click loads the last message (11 rows); the next only shows the end
		// text.
		footer.performClick();
		waitForItems(list, 11);
		footer.performClick();
		waitForFooter(footer, R.id.bbs_loaded_text, "私信已经获取到最后");

		first.performClick();
		Intent reply = next(inbox, InfoPostMessageActivity.class);
		assertEquals("小明", reply.getStringExtra("nickname"));
	}

	@Test
	public void myTopicsAndMyRepliesPageToTheEnd() throws Exception {
		User me = login("小明", "ming@example.com");
		for (int i = 1; i <= 11; i++) {
			// Eleven topics in forum "2", with the newest tid taken from the forum's first page,
			// then eleven replies to that topic, so both lists need a second page.
			Thread.getThreadPost(context(), new File(""), "2", "3", "我的帖子" + i, "内容");
		}
		String tid = Threads.getForumOrdinaryList(context(), "2", "0").get(0).getTid();
		for (int i = 1; i <= 11; i++) {
			Thread.getThreadReply(context(), new File(""), tid, "我的帖子11", "我的回复" + i, "0");
		}
		Intent extras = new Intent().putExtra("uid", me.getUid()).putExtra("email", "ming@example.com");
		InfoTopicTabHost tabs = Robolectric.buildActivity(InfoTopicTabHost.class, extras).setup().get();
		// Both tab specs must carry the uid and email given to the tab host.
		for (String tag : new String[] { "topic", "comment" }) {
			Intent tab = shadowOf(shadowOf(tabs.getTabHost()).getSpecByTag(tag)).getContentAsIntent();
			assertEquals(me.getUid(), tab.getStringExtra("uid"));
			assertEquals("ming@example.com", tab.getStringExtra("email"));
		}
		assertEquals(InfoCommentListActivity.class.getName(),
				shadowOf(shadowOf(tabs.getTabHost()).getSpecByTag("comment")).getContentAsIntent().getComponent().getClassName());

		InfoTopicListActivity topics = Robolectric.buildActivity(InfoTopicListActivity.class, extras).setup().get();
		ListView topicList = (ListView) topics.findViewById(R.id.info_topic_comment_list);
		waitForItems(topicList, 10);
		// My-topics pages ten at a time, newest first; after the second page loads, the footer
		// moves to position 11.
		assertEquals("我的帖子11", text(topicList.getAdapter().getView(0, null, topicList), R.id.tv_title));
		topics.findViewById(R.id.bbs_loaded_text).performClick();
		View topicFooter = topicList.getAdapter().getView(10, null, topicList);
		// Two quick clicks still add only one page, making 11 rows.
		topicFooter.performClick();
		topicFooter.performClick();
		waitForItems(topicList, 11);
		topicFooter = topicList.getAdapter().getView(11, null, topicList);
		topicFooter.performClick();
		waitForFooter(topicFooter, R.id.bbs_loaded_text, "帖子已经获取到最后");
		assertEquals(11, items(topicList));

		InfoCommentListActivity replies = Robolectric.buildActivity(InfoCommentListActivity.class, extras).setup().get();
		ListView replyList = (ListView) replies.findViewById(R.id.info_topic_comment_list);
		waitForItems(replyList, 10);
		View replyFooter = replyList.getAdapter().getView(10, null, replyList);
		replyFooter.performClick();
		replyFooter.performClick();
		waitForItems(replyList, 11);
		// Replies are newest first too, so the eleventh row, at index 10, holds the first reply.
		assertEquals("我的回复1", text(replyList.getAdapter().getView(10, null, replyList), R.id.tv_comment));
		replyFooter.performClick();
		waitForFooter(replyFooter, R.id.bbs_loaded_text, "回复已经获取到最后");
		assertEquals(11, items(replyList));
	}

	@Test
	public void notificationsShowEachNoticeOnceAndPageOnScroll() throws Exception {
		User author = login("小红", "red@example.com");
		Thread.getThreadPost(context(), new File(""), "3", "5", "求助", "内容");
		String tid = Threads.getForumOrdinaryList(context(), "3", "0").get(0).getTid();
		login("小明", "ming@example.com");
		// Each of the eleven replies by another user leaves one notice for the topic's author.
		for (int i = 1; i <= 11; i++) {
			Thread.getThreadReply(context(), new File(""), tid, "求助", "回复" + i, "0");
		}
		login("小红", "red@example.com");
		InfoNotification box = Robolectric.buildActivity(InfoNotification.class).setup().get();
		ListView list = (ListView) box.findViewById(R.id.activity_notice_list);
		// The first page holds ten notices, newest first: index 0 ends with the eleventh reply and
		// index 9 with the second.
		waitForItems(list, 10);
		assertTrue(text(list.getAdapter().getView(0, null, list), R.id.tv_comment).endsWith("回复11"));
		assertTrue(text(list.getAdapter().getView(1, null, list), R.id.tv_comment).endsWith("回复10"));
		assertTrue(text(list.getAdapter().getView(9, null, list), R.id.tv_comment).endsWith("回复2"));
		AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
		// Reports four rows scrolled past, six visible and eleven in total, then an idle scroll
		// state; this loads the next page, whose one notice ends with the first reply.
		scroll.onScroll(list, 4, 6, 11);
		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitForItems(list, 11);
		assertTrue(text(list.getAdapter().getView(10, null, list), R.id.tv_comment).endsWith("回复1"));
		assertEquals(author.getUid(), user().getString("STR_UID", null));
		// A footer click after the last page only shows the end text, and the count stays at 11,
		// so no notice is listed twice.
		box.findViewById(R.id.rl_loading_container).performClick();
		waitForFooter(box.findViewById(R.id.rl_loading_container), R.id.tv_click_to_refresh, "评论已经获取到最后");
		assertEquals(11, items(list));
	}

	@Test
	public void moreOpensItsLinksPagesAndTheDisclaimer() {
		InfoMoreActivity more = Robolectric.buildActivity(InfoMoreActivity.class).setup().get();
		// The two weibo entries start view intents for fixed pages, and refer-a-friend starts a
		// chooser whose inner intent carries the text_share string.
		more.findViewById(R.id.info_center_sina_weibo).performClick();
		assertEquals("http://weibo.com/sampleaccount", shadowOf(more).getNextStartedActivity().getDataString());
		more.findViewById(R.id.info_center_tencent_weibo).performClick();
		assertEquals("http://t.qq.com/sampleaccount", shadowOf(more).getNextStartedActivity().getDataString());
		more.findViewById(R.id.info_center_refer_a_friend).performClick();
		Intent chooser = shadowOf(more).getNextStartedActivity();
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(more.getString(R.string.text_share), share.getStringExtra(Intent.EXTRA_TEXT));
		more.findViewById(R.id.info_center_exoneration_clause).performClick();
		assertEquals(more.getString(R.string.disclaimer_content),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// The FAQ screen loads a bundled asset page. The recommendation list still has no adapter
		// after the looper is idled.
		more.findViewById(R.id.info_center_common_problem).performClick();
		Intent faq = next(more, InfoNormalProblem.class);
		InfoNormalProblem problems = Robolectric.buildActivity(InfoNormalProblem.class, faq).setup().get();
		assertEquals("file:///android_asset/normal_problem.html",
				shadowOf((android.webkit.WebView) problems.findViewById(R.id.mywebview)).getLastLoadedUrl());
		more.findViewById(R.id.info_center_recommendation).performClick();
		Intent apps = next(more, InfoRecommendActivity.class);
		InfoRecommendActivity wall = Robolectric.buildActivity(InfoRecommendActivity.class, apps).setup().get();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(null, ((ListView) wall.findViewById(R.id.list_only)).getAdapter());
		more.findViewById(R.id.info_center_back).performClick();
		assertTrue(more.isFinishing());
	}

	@Test
	public void sharePanelGoesThroughTheStandIns() {
		// A Sina usid is stored before the panel opens, yet the Sina button still gives a toast
		// containing "未绑定".
		com.umeng.socialize.storage.AuthStore.saveUsid(context(), com.umeng.socialize.bean.SHARE_MEDIA.SINA, "42");
		Intent intent = new Intent().putExtra("msg", "宝宝食谱真好用").putExtra("imageFilepath", "/nonexistent.png");
		com.renlavex.common.activity.ShareActivity panel = Robolectric
				.buildActivity(com.renlavex.common.activity.ShareActivity.class, intent).setup().get();
		panel.findViewById(R.id.img_btn_sina).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(ShadowToast.getTextOfLatestToast().contains("未绑定"));
		panel.findViewById(R.id.img_btn_qzone).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("QZONE"));
		panel.findViewById(R.id.img_btn_webchat).performClick();
		assertEquals("你还没有安装微信", ShadowToast.getTextOfLatestToast());
		// Logging out of the bound accounts must leave AuthStore with no accounts.
		panel.findViewById(R.id.img_btn_login_out).performClick();
		assertEquals("绑定微博账户已登出", ShadowToast.getTextOfLatestToast());
		assertTrue(com.umeng.socialize.storage.AuthStore.getAccounts(context()).isEmpty());
	}

	@Test
	public void dateWheelAnswersTheDateItShows() {
		com.renlavex.common.activity.DateTimeWheel wheel = Robolectric
				.buildActivity(com.renlavex.common.activity.DateTimeWheel.class).setup().get();
		java.util.Calendar today = java.util.Calendar.getInstance();
		((WheelView) wheel.findViewById(R.id.my_wheel_year)).setCurrentItem(1);
		((WheelView) wheel.findViewById(R.id.my_wheel_month)).setCurrentItem(1);
		((WheelView) wheel.findViewById(R.id.my_wheel_day)).setCurrentItem(30);
		wheel.findViewById(R.id.clock_finish).performClick();
		assertEquals(com.renlavex.common.activity.DateTimeWheel.DATETIMEWHEEL_CODE, shadowOf(wheel).getResultCode());
		int year = today.get(java.util.Calendar.YEAR) - 1;
		int lastOfFebruary = new java.util.GregorianCalendar().isLeapYear(year) ? 29 : 28;
		assertEquals(year + "/02/" + lastOfFebruary, shadowOf(wheel).getResultIntent().getStringExtra("datetime"));

		com.renlavex.common.activity.DateTimeWheel untouched = Robolectric
				.buildActivity(com.renlavex.common.activity.DateTimeWheel.class).setup().get();
		// With no wheel moved, the result is today's date in yyyy/MM/dd form.
		untouched.findViewById(R.id.clock_finish).performClick();
		assertEquals(new java.text.SimpleDateFormat("yyyy/MM/dd").format(today.getTime()),
				shadowOf(untouched).getResultIntent().getStringExtra("datetime"));
		com.renlavex.common.activity.DateTimeWheel back = Robolectric
				.buildActivity(com.renlavex.common.activity.DateTimeWheel.class).setup().get();
		// The back button finishes the screen without a date being chosen.
		back.findViewById(R.id.clock_back).performClick();
		assertTrue(back.isFinishing());
	}
}
