/*
 * Turns JSON replies from the server into model objects. Almost every parser first passes the
 * reply through canGetData, which requires an object whose errCode is "0", and returns null when
 * that check fails. Otherwise the parser walks to the "info" member and hands the inner array or
 * object to Gson. A JSONException is printed and swallowed, so the caller usually gets whatever
 * list was built before the failure. Gson's own runtime exceptions are not caught.
 */
package com.renlavex.newapi;

import com.renlavex.common.utils.Logger;
import com.renlavex.newapi.base.Baby;
import com.renlavex.newapi.base.Comment;
import com.renlavex.newapi.base.Forum;
import com.renlavex.newapi.base.ForumCount;
import com.renlavex.newapi.base.Message;
import com.renlavex.newapi.base.Notice;
import com.renlavex.newapi.base.Theme;
import com.renlavex.newapi.base.ThreadPic;
import com.renlavex.newapi.base.Threads;
import com.renlavex.newapi.base.User;
import com.renlavex.newapi.base.UserComments;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseJson {

	/**
	 * 判断当前异步任务的结果是否可以用来做数据解析
	 * 
	 * @param result
	 * @return 可以解析返回true,不可以解析返回false
	 */
	public static final boolean canGetData(String result) {
		boolean flag = false;
		try {
			// Null or empty input skips parsing and leaves the flag false.
			if (result != null && !result.equals("") && result.length() > 0) {
				JSONObject jsonObj = new JSONObject(result);
				// {"errCode":"0"} gives true; {"errCode":"1"}, a reply without errCode, or text
				// that is not a JSON object gives false, since the JSONException is caught.
				if (jsonObj.getString("errCode").equals("0")) {
					flag = true;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}catch (NullPointerException e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * 获取所有的分类和版块数据
	 */
	public static List<Forum> getForums(String result) {
		List<Forum> arrayList = null;
		JSONObject data = null;
		if (!canGetData(result)) {
			arrayList = null;
		} else {
			arrayList = new ArrayList<Forum>();
			try {
				data = new JSONObject(result);
				// The expected shape is info.forums, an array of category objects, each optionally
				// holding a "child" array of forums.
				JSONObject info = data.getJSONObject("info");
				JSONArray jsonArray = info.getJSONArray("forums");

				int length = jsonArray.length();
				String jsonForums = null;
				for (int i = 0; i < length; i++) {
					String classify = jsonArray.getString(i);
					JSONObject comments = new JSONObject(classify);
					// Only categories with more than two keys are expanded. For example, an entry
					// holding id, name and child has three keys, so its children are added; an
					// entry holding just id and name is skipped.
					if (comments.length() > 2) {
						JSONArray arrayChild = comments.getJSONArray("child");
						jsonForums = arrayChild.toString();
						Type listType = new TypeToken<LinkedList<Forum>>() {
						}.getType();
						Gson gson = new Gson();
						LinkedList<Forum> forumOrdinaryTopList = gson.fromJson(
								jsonForums, listType);
						// Children of every qualifying category are appended in array order into
						// one flat list.
						for (Forum forumsList : forumOrdinaryTopList) {
							arrayList.add(forumsList);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// Unlike most parsers here, a JSON error discards the partial list and returns
				// null.
				arrayList = null;
			}
		}
		return arrayList;
	}

	/**
	 * 解析版块里的帖子列表
	 */
	public static List<Threads> parseForumOrdinaryList(String result, int page) {
		List<Threads> arrayList = null;
		JSONObject data = null;
		if (!canGetData(result)) {
			arrayList = null;
		} else {
			arrayList = new ArrayList<Threads>();
			try {
				Type listType = new TypeToken<LinkedList<Threads>>() {
				}.getType();
				Gson gson = new Gson();
				data = new JSONObject(result);
				JSONObject info = data.getJSONObject("info");
				JSONArray jsonArray = info.getJSONArray("threads");
				Logger.d("threads :" + jsonArray);
				// Only page 0 places the hasTopThreads entries first; every page then appends the
				// ordinary threads after them.
				if (page == 0) {
					JSONArray arrayTops = info.getJSONArray("hasTopThreads");
					String jsonTopThreadsDataString = arrayTops.toString();
					LinkedList<Threads> forumOrdinaryTopList = gson.fromJson(
							jsonTopThreadsDataString, listType);
					for (Threads forumOrdinaryTopThreadsList : forumOrdinaryTopList) {
						arrayList.add(forumOrdinaryTopThreadsList);
					}
				}
				String jsonDataString = jsonArray.toString();
				Logger.d("jsonDataString :" + jsonDataString);

				LinkedList<Threads> forumOrdinaryList = gson.fromJson(
						jsonDataString, listType);
				for (Threads forumOrdinaryThreadsList : forumOrdinaryList) {
					arrayList.add(forumOrdinaryThreadsList);
				}
				Logger.d("arrayList :" + arrayList);
				for (int i = 0; i < arrayList.size(); i++) {
					Logger.d("arrayList.get(i).subject :"
							+ arrayList.get(i).getSubject());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return arrayList;
	}

	/**
	 * 解析分类置顶帖列表
	 */
	public static List<Threads> parseStickyTopics(String result) {
		int mCount = 0;
		List<Threads> arrayList = null;
		JSONObject data = null;
		if (!canGetData(result)) {
			arrayList = null;
		} else {
			arrayList = new ArrayList<Threads>();
			try {
				Type listType = new TypeToken<LinkedList<Threads>>() {
				}.getType();
				Gson gson = new Gson();
				data = new JSONObject(result);
				// 解析整个Json对象
				JSONArray info = data.getJSONArray("info");

				String jsonTopThreadsDataString = info.toString();
				LinkedList<Threads> forumOrdinaryTopList = gson.fromJson(
						jsonTopThreadsDataString, listType);

				for (Threads forumOrdinaryTopThreadsList : forumOrdinaryTopList) {
					arrayList.add(forumOrdinaryTopThreadsList);
					mCount++;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return arrayList;
	}

	/**
	 * 解析回复列表
	 */
	public static List<Comment> parseCommentsList(String result) {
		List<Comment> arrayList = null;
		if (!canGetData(result)) {
			arrayList = null;
		} else {
			arrayList = new ArrayList<Comment>();
			Type listType = new TypeToken<LinkedList<Comment>>() {
			}.getType();
			Gson gson = new Gson();
			try {
				JSONObject data = new JSONObject(result);
				JSONObject info = data.getJSONObject("info");
				// Comments come from info.comments; a missing key leaves the empty list to be
				// returned.
				JSONArray jsonArray = info.getJSONArray("comments");
				Logger.d("comments :" + jsonArray);
				String jsonComments = jsonArray.toString();
				LinkedList<Comment> commentsList = gson.fromJson(jsonComments,
						listType);
				for (Comment getCommentsList : commentsList) {
					arrayList.add(getCommentsList);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return arrayList;
	}

	/**
	 * 帖子内容
	 * 
	 * @param result
	 * @return Object[0]:帖子内容 Object[1]:图片列表
	 */
	public static Object[] parseThreadContents(String result) {
		Object[] obj = null;
		if (!canGetData(result)) {
			obj = null;
		} else {
			obj = new Object[2];
			// The fully qualified name keeps this model class apart from java.lang.Thread.
			com.renlavex.newapi.base.Thread thread = null;
			List<com.renlavex.newapi.base.Thread> arrayList = new ArrayList<com.renlavex.newapi.base.Thread>();
			List<ThreadPic> arrayThreadPic = new ArrayList<ThreadPic>();
			Type listType = new TypeToken<LinkedList<ThreadPic>>() {
			}.getType();
			JSONObject data = null;
			try {
				data = new JSONObject(result);
				JSONObject info = data.getJSONObject("info");
				String jsonContent = info.toString();
				Gson gson = new Gson();
				thread = gson.fromJson(jsonContent,
						com.renlavex.newapi.base.Thread.class);
				// The single parsed thread is wrapped in a one-element list for obj[0].
				arrayList.add(thread);

				// 解析图片
				JSONArray attachs = info.getJSONArray("attachs");

				String arrayAttachs = attachs.toString();

				LinkedList<ThreadPic> threadPicsList = gson.fromJson(
						arrayAttachs, listType);
				for (ThreadPic threadPic : threadPicsList) {
					arrayThreadPic.add(threadPic);
				}
				// Both slots are filled only after attachs has parsed, so a JSON error returns the
				// array with both slots null.
				obj[0] = arrayList;
				obj[1] = arrayThreadPic;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return obj;
	}

	/**
	 * 获取注册后的uid
	 * 
	 * @param result
	 * @return 正确返回uid 错误返回 errMessage
	 */
	public static String parseUserRegister(String result) {
		JSONObject data = null;
		String uid = null;
		// Returns the error message on failure and the uid on success, so callers cannot tell them
		// apart by type. Null or non-JSON input returns null.
		if (result == null) {
			return null;
		} else if (!canGetData(result)) {
			try {
				data = new JSONObject(result);
				// The failure branch reads errMessage at the top level, while the success branch
				// reads uid inside info.
				uid = data.getString("errMessage");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			try {
				data = new JSONObject(result);
				uid = data.getJSONObject("info").getString("uid");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return uid;
	}

	/**
	 * 解析获取用户信息的json数据
	 */
	public static List<User> parseUserInfo(String result) {
		List<User> arrayList = null;
		JSONObject data = null;
		JSONObject info = null;
		if (!canGetData(result)) {
			arrayList = null;
		} else {
			arrayList = new ArrayList<User>();
			try {
				data = new JSONObject(result);
				info = data.getJSONObject("info");
				String jsonContent = info.toString();
				Gson gson = new Gson();
				// The whole info object maps to one User, returned as a one-element list.
				User userInfo = gson.fromJson(jsonContent, User.class);
				arrayList.add(userInfo);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return arrayList;
	}

	/**
	 * 解析获取baby信息的json数据
	 */
	public static List<Baby> parseBabyInfo(String result) {
		List<Baby> arrayList = null;
		JSONArray jsonArray = null;
		if (!canGetData(result)) {
			arrayList = null;
		} else {
			arrayList = new ArrayList<Baby>();
			try {
				JSONObject data = new JSONObject(result);
				jsonArray = data.getJSONArray("info");
				String jsonContent = jsonArray.toString();
				Gson gson = new Gson();
				// Gson's list replaces the empty one, so the result is Gson's list; if info is
				// missing, the empty list is returned.
				arrayList = gson.fromJson(jsonContent,
						new TypeToken<List<Baby>>() {
						}.getType());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return arrayList;
	}

	/**
	 * 解析点赞数据
	 */
	public static int parseLike(String result) {
		int mLike = 0;
		if (!canGetData(result)) {
			mLike = 0;
		} else {
			try {
				JSONObject jsonObject = new JSONObject(result)
						.getJSONObject("info");
				// The like value is read through toString, so either 12 or "12" yields 12; a
				// non-numeric value throws an uncaught NumberFormatException. A reply that fails
				// canGetData gives 0.
				mLike = Integer.valueOf(jsonObject.get("like").toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return mLike;
	}

	/**
	 * 获取论坛中的数量显示
	 */
	public static List<ForumCount> parseForumCount(String result) {
		List<ForumCount> arrayList = null;
		if (!canGetData(result)) {
			arrayList = null;
		} else {
			arrayList = new ArrayList<ForumCount>();
			JSONObject jsonObject = null;
			Gson gson = null;
			String jsonForumCount = null;
			try {
				jsonObject = new JSONObject(result).getJSONObject("info");
				gson = new Gson();
				jsonForumCount = jsonObject.toString();
				// The whole info object maps to one ForumCount, returned as a one-element list.
				ForumCount forumCount = gson.fromJson(jsonForumCount,
						ForumCount.class);
				arrayList.add(forumCount);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return arrayList;
	}

	/**
	 * 获取错误信息（errMessage）
	 */
	public static String parseErrCode(String result) {
		String errCode = null;
		try {
			JSONObject jsonObject = new JSONObject(result);
			// Reads errMessage whatever errCode says, giving null when the key is absent or the
			// text is not JSON.
			errCode = jsonObject.getString("errMessage");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return errCode;
	}

	/**
	 * 获取错误信息
	 */
	public static String parseErrMsg(String result) {
		String errMsg = null;
		JSONObject data = null;
		try {
			data = new JSONObject(result);
			// errMessage is returned only when errCode is not "0"; a successful reply gives null.
			if (!canGetData(result)) {
				errMsg = data.getString("errMessage");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return errMsg;
	}

	/**
	 * 获取宝宝更新个人信息后的主键id
	 */
	public static String parseBabyIdAfterUpdate(String result) {
		String id = null;
		try {
			JSONObject data = new JSONObject(result);
			// The top-level info value is returned as a string; this method does not look at
			// errCode.
			id = data.getString("info");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return id;
	}

	/**
	 * 解析消息列表
	 * 
	 * @return 消息列表，每条消息带有总数和未读数
	 */
	public static List<Message> parseAllMsg(String result) {
		List<Message> arrayList = null;
		if (!canGetData(result)) {
			arrayList = null;
		} else {
			arrayList = new ArrayList<Message>();
			Type listType = new TypeToken<LinkedList<Message>>() {
			}.getType();
			try {
				JSONObject jsonObject = new JSONObject(result);
				jsonObject = jsonObject.getJSONObject("info");
				// The totals count and unread sit beside the messages array and are copied onto
				// every message. For example, count "5" and unread "2" are set on each item in the
				// list.
				String count = jsonObject.getString("count");
				String unread = jsonObject.getString("unread");
				JSONArray jsonArray = jsonObject.getJSONArray("messages");
				Gson gson = new Gson();
				String jsonMsg = jsonArray.toString();
				LinkedList<Message> commentsList = gson.fromJson(jsonMsg,
						listType);
				for (Message getCommentsList : commentsList) {
					getCommentsList.setCount(count);
					getCommentsList.setUnread(unread);
					arrayList.add(getCommentsList);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return arrayList;
	}

	/**
	 * 解析个人中心用户回复信息
	 */
	public static List<UserComments> parseUserComments(String result) {
		List<UserComments> arrayList = null;
		if (!canGetData(result)) {
			arrayList = null;
		} else {
			arrayList = new ArrayList<UserComments>();
			Type listType = new TypeToken<LinkedList<UserComments>>() {
			}.getType();
			try {
				JSONObject jsonObject = new JSONObject(result);
				jsonObject = jsonObject.getJSONObject("info");
				// count is copied onto every parsed comment, so each one carries the total.
				String count = jsonObject.getString("count");
				JSONArray jsonArray = jsonObject.getJSONArray("comments");
				Gson gson = new Gson();
				String jsonComments = jsonArray.toString();
				LinkedList<UserComments> commentsList = gson.fromJson(
						jsonComments, listType);
				for (UserComments getCommentsList : commentsList) {
					getCommentsList.setCount(count);
					arrayList.add(getCommentsList);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return arrayList;
	}

	/**
	 * 解析个人中心用户发布的帖子
	 */
	public static List<Theme> parseThemes(String result) {
		List<Theme> arrayList = null;
		if (!canGetData(result)) {
			arrayList = null;
		} else {
			arrayList = new ArrayList<Theme>();
			Type listType = new TypeToken<LinkedList<Theme>>() {
			}.getType();
			try {
				JSONObject jsonObject = new JSONObject(result);
				jsonObject = jsonObject.getJSONObject("info");
				// The count from info is stamped on every thread taken from info.threads.
				String count = jsonObject.getString("count");
				JSONArray jsonArray = jsonObject.getJSONArray("threads");
				Gson gson = new Gson();
				String jsonComments = jsonArray.toString();
				LinkedList<Theme> commentsList = gson.fromJson(jsonComments,
						listType);
				for (Theme themes : commentsList) {
					themes.setCount(count);
					arrayList.add(themes);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return arrayList;
	}

	/**
	 * 解析通知数据
	 */
	public static List<Notice> parseNotices(String result) {
		List<Notice> arrayList = null;
		if (!canGetData(result)) {
			arrayList = null;
		} else {
			arrayList = new ArrayList<Notice>();
			Type listType = new TypeToken<LinkedList<Notice>>() {
			}.getType();
			try {
				JSONObject jsonObject = new JSONObject(result);
				jsonObject = jsonObject.getJSONObject("info");
				// As with messages, the count and unread totals are copied onto each notice parsed
				// from info.notices.
				String count = jsonObject.getString("count");
				String unread = jsonObject.getString("unread");
				JSONArray jsonArray = jsonObject.getJSONArray("notices");
				Gson gson = new Gson();
				String jsonNotices = jsonArray.toString();
				LinkedList<Notice> commentsList = gson.fromJson(jsonNotices,
						listType);
				for (Notice noticesData : commentsList) {
					noticesData.setCount(count);
					noticesData.setUnread(unread);
					arrayList.add(noticesData);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return arrayList;
	}
}
