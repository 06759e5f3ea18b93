/*
 * Runs under Robolectric to check the model layer. It covers the baby table's insert, find and
 * delete through its DAO, and the age text a Baby gives for a birthday. It also checks how
 * ParseJson reads the server's reply envelope: errCode 0, as a string or a number, means success,
 * and anything else gives an error message or null.
 */
package com.renlavex.newapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.renlavex.newapi.base.Baby;
import com.renlavex.newapi.base.Comment;
import com.renlavex.newapi.base.Threads;
import com.renlavex.newapi.base.dao.BabyDaoImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ModelLayerTest {

	@Test
	public void babyDaoStoresFindsAndDeletesBabies() {
		// The Robolectric test Application serves as the context, so the DAO works against a real
		// SQLite database during the test.
		BabyDaoImpl dao = new BabyDaoImpl(RuntimeEnvironment.getApplication());
		dao.insert(new Baby(7, "豆豆", "1", "2012-05-01", ""));
		dao.insert(new Baby(8, "乐乐", "2", "2013-06-02", ""));
		List<Baby> babies = dao.find();
		assertEquals(2, babies.size());
		// find is expected to return the rows in the order they were inserted: bid 7 first, then
		// bid 8.
		assertEquals(7, babies.get(0).getBid());
		assertEquals("豆豆", babies.get(0).getB_nicename());
		assertEquals("2013-06-02", babies.get(1).getBirthday());
		// No explicit id is passed in either constructor call, so differing ids show that the
		// database gave each row its own key.
		assertTrue(babies.get(0).getId() != babies.get(1).getId());
		dao.deleteAll();
		assertEquals(0, dao.find().size());
	}

	@Test
	public void babyAgeCountsOnlyCompletedYearsAndMonths() {
		java.util.Calendar born = java.util.Calendar.getInstance();
		// The birthday is one year ago plus one day, so the first birthday is still a day away.
		// Only 11 whole months have passed, and the expected text is 11月 rather than a year.
		born.add(java.util.Calendar.YEAR, -1);
		born.add(java.util.Calendar.DAY_OF_MONTH, 1);
		String birthday = new java.text.SimpleDateFormat("yyyy-MM-dd").format(born.getTime());
		assertEquals("11月", new Baby().getProperDurationOfBaby(birthday));
		// An empty birthday is expected to give zero days rather than throw.
		assertEquals("0天", new Baby().getProperDurationOfBaby(""));
	}

	@Test
	public void envelopeAcceptsErrCodeZeroAsStringOrNumber() {
		assertTrue(ParseJson.canGetData("{\"errCode\":\"0\",\"info\":{}}"));
		assertTrue(ParseJson.canGetData("{\"errCode\":0,\"info\":{}}"));
		assertFalse(ParseJson.canGetData("{\"errCode\":\"1\",\"errMessage\":\"no\"}"));
		// Null and non-JSON input are expected to give false, not an exception.
		assertFalse(ParseJson.canGetData(null));
		assertFalse(ParseJson.canGetData("not json"));
	}

	@Test
	public void errorMessageIsGivenOnlyForAFailedReply() {
		assertEquals("密码错误", ParseJson.parseErrMsg("{\"errCode\":\"2\",\"errMessage\":\"密码错误\"}"));
		// A success reply gives null even though it carries an errMessage field.
		assertNull(ParseJson.parseErrMsg("{\"errCode\":0,\"errMessage\":\"\"}"));
		// On success the numeric uid comes back as the string "12". On failure the same method
		// returns the server's message instead.
		assertEquals("12", ParseJson.parseUserRegister("{\"errCode\":0,\"info\":{\"uid\":12}}"));
		assertEquals("邮箱已注册", ParseJson.parseUserRegister("{\"errCode\":1,\"errMessage\":\"邮箱已注册\"}"));
		assertNull(ParseJson.parseUserRegister(null));
	}

	@Test
	public void failedListReplyGivesNullSoPagingEnds() {
		// A failed reply and null input both give null rather than an empty list.
		assertNull(ParseJson.parseCommentsList("{\"errCode\":\"1\",\"errMessage\":\"end\"}"));
		assertNull(ParseJson.parseCommentsList(null));
		List<Comment> comments = ParseJson.parseCommentsList(
				"{\"errCode\":0,\"info\":{\"comments\":[{\"pid\":3,\"content\":\"好\"}]}}");
		// The numeric pid 3 is read as the string "3". A comment without attachs gets an empty
		// list rather than null.
		assertEquals("3", comments.get(0).getPid());
		assertEquals(0, comments.get(0).getAttachs().size());
	}

	@Test
	public void firstTopicPagePutsPinnedTopicsFirst() {
		String reply = "{\"errCode\":0,\"info\":{\"threads\":[{\"tid\":\"5\"}],\"hasTopThreads\":[{\"tid\":\"9\"}]}}";
		// At offset 0 the hasTopThreads entries go ahead of the ordinary threads, so tid 9 comes
		// before tid 5.
		List<Threads> first = ParseJson.parseForumOrdinaryList(reply, 0);
		assertEquals("9", first.get(0).getTid());
		assertEquals("5", first.get(1).getTid());
		// At offset 3 the pinned topics are left out, and only the one ordinary thread remains.
		assertEquals(1, ParseJson.parseForumOrdinaryList(reply, 3).size());
	}
}
