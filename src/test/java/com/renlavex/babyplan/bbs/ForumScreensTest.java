/*
 * Drives the forum screens under Robolectric with helpers inherited from ServerScreens (context,
 * login, logout, waitFor, waitForRows, row). Each test seeds topics, replies or a login through
 * the API classes, then starts an activity with the extras its caller would send. It waits for the
 * list loads that finish after setup, then clicks views and checks the next started intent, the
 * latest toast or dialog, and row texts. The private helpers cover the repeated steps: posting and
 * reading back a tid, writing an attachment file, reading a TextView, counting data rows behind
 * the header/footer wrapper, popping the next started intent and sending synthetic touches.
 */
package com.renlavex.babyplan.bbs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renlavex.babycookbook.R;
import com.renlavex.babyplan.ServerScreens;
import com.renlavex.babyplan.infocenter.InfoCenterActivity;
import com.renlavex.babyplan.infocenter.InfoPostMessageActivity;
import com.renlavex.babyplan.infocenter.InfoTopicTabHost;
import com.renlavex.newapi.base.Comment;
import com.renlavex.newapi.base.Notice;
import com.renlavex.newapi.base.Thread;
import com.renlavex.newapi.base.Threads;
import com.renlavex.newapi.base.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ForumScreensTest extends ServerScreens {

	/**
	 * Posts a topic with no attachment and returns its tid from the forum's first page. A null
	 * result from getThreadPost is taken as success. The body is the subject plus "的内容", which the
	 * topic screen test later finds in row 0. Forum "1" is read at index 1 rather than 0 because
	 * its list keeps an entry ahead of the newest topic; the topic list test sees "本版版规" right
	 * above the topics there.
	 */
	private static String post(String fid, String subject) {
		assertEquals(null, Thread.getThreadPost(context(), new File(""), fid, "1", subject, subject + "的内容"));
		return Threads.getForumOrdinaryList(context(), fid, "0").get(fid.equals("1") ? 1 : 0).getTid();
	}

	/**
	 * Creates a small file in the cache dir whose bytes are its own name, so each reply attachment
	 * has distinct content. An IOException from create, write or close fails the calling test.
	 */
	private static File picture(String name) throws Exception {
		File file = new File(context().getCacheDir(), name);
		FileOutputStream out = new FileOutputStream(file);
		out.write(name.getBytes());
		out.close();
		return file;
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/**
	 * Counts only data rows by asking the wrapped adapter, so header and footer views are left
	 * out; a null wrapped adapter counts as 0. The cast throws until the list has been wrapped,
	 * which is why the polls test instanceof HeaderViewListAdapter first.
	 */
	private static int items(ListView list) {
		ListAdapter wrapped = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		return wrapped == null ? 0 : wrapped.getCount();
	}

	/**
	 * Takes the next recorded started intent and asserts its target class. Each call consumes one
	 * intent, so calls must match the clicks one for one and in the same order; with nothing
	 * started the intent is null and the test fails with a NullPointerException.
	 */
	private static Intent next(Activity activity, Class<?> expected) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/**
	 * Sends one event at x = 100 with a zero-length duration; the pull-to-refresh step uses DOWN
	 * at y 10, then MOVE and UP at y 400, a 390-pixel drag.
	 */
	private static void touch(View view, int action, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 100, y, 0));
	}

	@Test
	public void forumListOpensAForumAndTheUserCentre() throws Exception {
		BBSCategoryListActivity activity = Robolectric.buildActivity(BBSCategoryListActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.bbs_category_list);
		// Waits for three category rows, then checks the second one (index 1) and the fid and
		// admin extras it passes on.
		waitForRows(list, 3);
		View row = row(list, 1);
		assertEquals("宝宝健康", text(row, R.id.tv_title));
		row.findViewById(R.id.rl_bbs_categary).performClick();
		Intent topics = next(activity, BBSTopicListActivity.class);
		assertEquals("2", topics.getStringExtra("fid"));
		assertEquals("健康顾问", topics.getStringExtra("forumadmin"));
		activity.findViewById(R.id.bbs_goto_userInfo).performClick();
		next(activity, InfoCenterActivity.class);
	}

	@Test
	public void topicListPagesToTheEndAndPullReloads() throws Exception {
		login("小红", "red@example.com");
		// Eleven topics plus the entry that leads forum "1" make 12 data rows. The first page
		// shows 11 of them (that entry and the 10 newest topics), so the oldest topic needs a
		// second page.
		for (int i = 1; i <= 11; i++) {
			post("1", "话题" + i);
		}
		Intent intent = new Intent().putExtra("fid", "1").putExtra("title", "辅食交流").putExtra("forumadmin", "喂养小助手")
				.putExtra("tpost", "11").putExtra("article", "12");
		final BBSTopicListActivity activity = Robolectric.buildActivity(BBSTopicListActivity.class, intent).setup().get();
		PullToRefreshListView ptr = (PullToRefreshListView) activity.findViewById(R.id.ptrlv_comments);
		final ListView list = ptr.getRefreshableView();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() instanceof HeaderViewListAdapter && items(list) == 11;
			}
		});
		// The forumadmin extra is shown in the list header, not in a data row.
		assertEquals("喂养小助手", text(activity.findViewById(android.R.id.list), R.id.tv_name));
		View footer = activity.findViewById(R.id.rl_loading_container);
		// Rows 0 and 1 are header views, so row 2 is the first data row and row 13 is the twelfth.
		assertEquals("本版版规", text(row(list, 2), R.id.tv_title));
		assertEquals("话题11", text(row(list, 3), R.id.tv_title));

		// The second click comes before the first load has finished; the wait for exactly 12 rows
		// means only one page is appended.
		footer.performClick();
		footer.performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return items(list) == 12;
			}
		});
		assertEquals("话题1", text(row(list, 13), R.id.tv_title));
		// With every page loaded, a further click only switches the footer to its end text, and
		// the count stays 12.
		footer.performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text(activity.findViewById(R.id.rl_loading_container), R.id.tv_click_to_refresh).equals("帖子已经获取到最后");
			}
		});
		assertEquals(12, items(list));

		// The pull gesture reloads from the first page, so the newly posted topic appears at row 3
		// and the count drops back to 11.
		post("1", "新话题");
		touch(ptr, MotionEvent.ACTION_DOWN, 10);
		touch(ptr, MotionEvent.ACTION_MOVE, 400);
		touch(ptr, MotionEvent.ACTION_UP, 400);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text(row(list, 3), R.id.tv_title).equals("新话题");
			}
		});
		assertEquals(11, items(list));

		row(list, 3).performClick();
		assertNotNull(next(activity, BBSTopicActivity.class).getStringExtra("tid"));
	}

	@Test
	public void newTopicIsCheckedPostedAndReloadsTheList() throws Exception {
		// Runs logged out so that posting first reaches the login check.
		logout();
		Intent intent = new Intent().putExtra("fid", "3").putExtra("title", "妈妈闲聊").putExtra("forumadmin", "版主")
				.putExtra("tpost", "0").putExtra("article", "0");
		// The controller is kept so the list screen can be paused, restarted and given the post
		// screen's result later.
		ActivityController<BBSTopicListActivity> topics = Robolectric.buildActivity(BBSTopicListActivity.class, intent).setup();
		topics.get().findViewById(R.id.iv_new_topic).performClick();
		Intent toPost = next(topics.get(), BBSPostTopicActivity.class);
		assertEquals("3", toPost.getStringExtra("fid"));

		final BBSPostTopicActivity post = Robolectric.buildActivity(BBSPostTopicActivity.class, toPost).setup().get();
		// The forum label for fid "3" is filled in after setup, so it is polled.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text(post.getWindow().getDecorView(), R.id.tv_label_value).equals("闲聊");
			}
		});
		((EditText) post.findViewById(R.id.et_title)).setText("周末去哪玩");
		// Only the title is set here, so the empty-field check fires before any login check.
		post.findViewById(R.id.iv_confirm).performClick();
		assertEquals("发送失败，标题和内容不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) post.findViewById(R.id.et_content)).setText("求推荐");
		post.findViewById(R.id.iv_confirm).performClick();
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

		// After logging in, the same click posts and finishes the screen with RESULT_OK.
		login("小蓝", "blue@example.com");
		post.findViewById(R.id.iv_confirm).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return post.isFinishing();
			}
		});
		assertEquals(Activity.RESULT_OK, shadowOf(post).getResultCode());

		// Replays a return from the post screen: stop and restart, deliver RESULT_OK for the
		// intent the list sent, then resume. The list must reload with the new topic in row 2, the
		// first data row.
		topics.pause().stop().restart();
		shadowOf(topics.get()).receiveResult(toPost, Activity.RESULT_OK, null);
		topics.resume();
		final ListView list = ((PullToRefreshListView) topics.get().findViewById(R.id.ptrlv_comments)).getRefreshableView();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() instanceof HeaderViewListAdapter && items(list) > 0
						&& text(row(list, 2), R.id.tv_title).equals("周末去哪玩");
			}
		});
	}

	@Test
	public void topicShowsBodyAndCommentsAndItsButtonsWork() throws Exception {
		User author = login("小红", "red@example.com");
		String tid = post("2", "宝宝发烧怎么办");
		// With eleven replies the first page holds the body row plus ten replies (11 rows), and
		// paging adds the last one (12).
		for (int i = 1; i <= 11; i++) {
			Thread.getThreadReply(context(), new File(""), tid, "宝宝发烧怎么办", "回复" + i, "0");
		}
		// Logged out, so the first +1 click must ask for a login.
		logout();
		final BBSTopicActivity activity = Robolectric.buildActivity(BBSTopicActivity.class,
				new Intent().putExtra("tid", tid).putExtra("subject", "宝宝发烧怎么办")).setup().get();
		final ListView comments = (ListView) activity.findViewById(R.id.lv_comments);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return comments.getAdapter() instanceof HeaderViewListAdapter && items(comments) == 11;
			}
		});
		assertEquals("小红", text(activity.getWindow().getDecorView(), R.id.tv_nickname));
		assertEquals("宝宝发烧怎么办", text(activity.getWindow().getDecorView(), R.id.tv_topic_title));
		// The topic body is data row 0 and the first reply is row 1; getItem(11) therefore returns
		// the eleventh reply as a Comment.
		assertEquals("宝宝发烧怎么办的内容", text(row(comments, 0), R.id.tv_content));
		assertEquals("回复1", text(row(comments, 1), R.id.tv_comment));

		final View footer = activity.findViewById(R.id.rl_loading_container);
		// A double click again appends exactly one page; the third click only changes the footer
		// text.
		footer.performClick();
		footer.performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return items(comments) == 12;
			}
		});
		footer.performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text(footer, R.id.tv_click_to_refresh).equals("评论已经获取到最后");
			}
		});
		assertEquals(12, items(comments));
		assertEquals("回复11", ((Comment) comments.getAdapter().getItem(11)).getContent());

		activity.findViewById(R.id.iv_plus_one).performClick();
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		login("小明", "ming@example.com");
		activity.findViewById(R.id.iv_plus_one).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "添加喜欢成功".equals(ShadowToast.getTextOfLatestToast());
			}
		});

		// The Sina button in the share popup must raise a toast containing "未绑定" and close the
		// popup.
		activity.findViewById(R.id.iv_share).performClick();
		PopupWindow share = shadowOf(activity.getApplication()).getLatestPopupWindow();
		assertTrue(share.isShowing());
		share.getContentView().findViewById(R.id.ib_sina).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return String.valueOf(ShadowToast.getTextOfLatestToast()).contains("未绑定");
			}
		});
		assertTrue(!share.isShowing());

		activity.findViewById(R.id.iv_comment).performClick();
		Intent reply = next(activity, BBSPostCommentActivity.class);
		assertEquals(tid, reply.getStringExtra("tid"));
		// The comment button passes the tid and type 1 to the reply screen.
		assertEquals(1, reply.getIntExtra("type", 0));

		activity.findViewById(R.id.iv_avatar).performClick();
		Intent card = next(activity, BBSMessageAndThemeActivity.class);
		assertEquals("小红", card.getStringExtra("nickname"));
		// Clicking the avatar opens the user card with the author's nickname and uid.
		assertEquals(author.getUid(), card.getStringExtra("authorid"));

		// A screen opened for tid "999999" must still reach the end-of-comments footer, and its
		// share button must give the same toast.
		final BBSTopicActivity gone = Robolectric.buildActivity(BBSTopicActivity.class,
				new Intent().putExtra("tid", "999999").putExtra("subject", "已删除")).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text(gone.findViewById(R.id.rl_loading_container), R.id.tv_click_to_refresh).equals("评论已经获取到最后");
			}
		});
		gone.findViewById(R.id.iv_share).performClick();
		shadowOf(gone.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ib_sina).performClick();
		assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).contains("未绑定"));
	}

	@Test
	public void replyIsCheckedSentAndNoticedToTheAuthor() throws Exception {
		User author = login("小红", "red@example.com");
		String tid = post("2", "出牙期吃什么");
		logout();
		Intent intent = new Intent().putExtra("tid", tid).putExtra("title", "出牙期吃什么").putExtra("type", 1);
		final BBSPostCommentActivity activity = Robolectric.buildActivity(BBSPostCommentActivity.class, intent).setup().get();
		// The empty-content check fires before the login check, so the first click is refused
		// without a dialog.
		activity.findViewById(R.id.iv_confirm).performClick();
		assertEquals("发送失败，内容不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) activity.findViewById(R.id.et_content)).setText("可以吃磨牙饼干");
		activity.findViewById(R.id.iv_confirm).performClick();
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();

		// A back key press while logged out and unsent leaves the screen open and shows a dialog
		// again instead of finishing.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(!activity.isFinishing());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();

		login("小明", "ming@example.com");
		activity.findViewById(R.id.iv_confirm).performClick();
		final String topic = tid;
		// Waits both for the screen to finish and for the server to return comments for the topic,
		// since the send runs after the click.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return activity.isFinishing() && Comment.getcomments(context(), topic, "0") != null;
			}
		});
		assertEquals("可以吃磨牙饼干", Comment.getcomments(context(), tid, "0").get(0).getContent());

		// Logs back in as the topic author, whose notice box must hold a notice quoting the reply.
		login("小红", "red@example.com");
		List<Notice> notices = Notice.getNoticesInBox(context(), author.getUid(), 1);
		assertTrue(notices.get(0).getContent().contains("可以吃磨牙饼干"));
	}

	@Test
	public void commentPictureOpensItsOwnRowsPictures() throws Exception {
		login("小红", "red@example.com");
		String tid = post("3", "晒辅食");
		// Two replies, each with its own attachment, give three data rows: the body and the two
		// replies.
		Thread.getThreadReply(context(), picture("a.jpg"), tid, "晒辅食", "南瓜泥", "0");
		Thread.getThreadReply(context(), picture("b.jpg"), tid, "晒辅食", "蛋黄泥", "0");
		final BBSTopicActivity activity = Robolectric.buildActivity(BBSTopicActivity.class,
				new Intent().putExtra("tid", tid).putExtra("subject", "晒辅食")).setup().get();
		final ListView comments = (ListView) activity.findViewById(R.id.lv_comments);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return comments.getAdapter() instanceof HeaderViewListAdapter && items(comments) == 3;
			}
		});
		List<Comment> stored = Comment.getcomments(context(), tid, "0");
		View first = row(comments, 1);
		// The second row is built before the first row's picture is clicked, so the viewer must
		// still get the first reply's attachment and not the one bound last.
		row(comments, 2);
		first.findViewById(R.id.iv_pic).performClick();
		Intent viewer = next(activity, BBSSwitchImgActivity.class);
		assertArrayEquals(new String[] { stored.get(0).getAttachs().get(0).getUrl() }, viewer.getStringArrayExtra("attach"));
	}

	@Test
	public void pictureViewerFlipsOnASwipe() {
		// Two URLs give two flipper children. The swipe moves from x 400 to x 100 over 40 ms, 300
		// pixels to the left, and must advance to child 1.
		Intent intent = new Intent().putExtra("attach", new String[] { "http://api.service.example/uploads/1.jpg",
				"http://api.service.example/uploads/2.jpg" });
		BBSSwitchImgActivity activity = Robolectric.buildActivity(BBSSwitchImgActivity.class, intent).setup().get();
		ViewFlipper flipper = (ViewFlipper) activity.findViewById(R.id.ViewFlipper1);
		assertEquals(2, flipper.getChildCount());
		long now = SystemClock.uptimeMillis();
		activity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 400, 100, 0));
		activity.onTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 250, 100, 0));
		activity.onTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, 100, 100, 0));
		assertEquals(1, flipper.getDisplayedChild());
	}

	@Test
	public void userCardOpensAPrivateMessageAndTheAuthorsTopics() {
		// The card shows the nickname extra. The message button passes that nickname on, and the
		// topics button passes authorid as uid, along with the email.
		Intent intent = new Intent().putExtra("nickname", "小红").putExtra("avator", "").putExtra("subject", "出牙期吃什么")
				.putExtra("groupid", "10").putExtra("authorid", "1").putExtra("email", "red@example.com");
		BBSMessageAndThemeActivity activity = Robolectric.buildActivity(BBSMessageAndThemeActivity.class, intent).setup().get();
		assertEquals("小红", text(activity.getWindow().getDecorView(), R.id.tv_title));
		activity.findViewById(R.id.iv_message).performClick();
		assertEquals("小红", next(activity, InfoPostMessageActivity.class).getStringExtra("nickname"));
		activity.findViewById(R.id.iv_theme).performClick();
		Intent topics = next(activity, InfoTopicTabHost.class);
		assertEquals("1", topics.getStringExtra("uid"));
		assertEquals("red@example.com", topics.getStringExtra("email"));
	}
}
