/*
 * Holds one row of a forum's topic list and wraps three list calls: a forum's page of topics, its
 * sticky topics, and one user's topics. Each call builds a request with
 * UrlValue.getDataAccordingUrl from an endpoint group, a method and its arguments, then hands the
 * reply text to a ParseJson parser.
 */
package com.renlavex.newapi.base;

import android.content.Context;

import com.renlavex.newapi.ParseJson;
import com.renlavex.newapi.UrlValue;

import java.util.ArrayList;
import java.util.List;

/**
 * A topic as a forum's list shows it.
 */
public class Threads {
	private String tid;
	private String subject;
	private String author;
	private String icon;
	private String postdate;
	private String replies;
	private String topped;
	private String digest;
	private String locked;
	private String groupid;

	public String getTid() {
		return tid;
	}

	public String getSubject() {
		return subject;
	}

	public String getAuthor() {
		return author;
	}

	public String getIcon() {
		return icon;
	}

	public String getPostdate() {
		return postdate;
	}

	public String getReplies() {
		return replies;
	}

	public String getTopped() {
		return topped;
	}

	public String getDigest() {
		return digest;
	}

	public String getLocked() {
		return locked;
	}

	public String getGroupid() {
		return groupid;
	}

	/*************获取论坛帖子（第一页含置顶帖）*******************/
	public static List<Threads> getForumOrdinaryList(Context mContext, String fid, Object start) {
		String result = UrlValue.getDataAccordingUrl(mContext, "forum", "getThreads", fid, start);
		// start may be any Object, but its string form must parse as an int, or parseInt throws
		// NumberFormatException; start 20 and "20" both give 20, which the parser also receives.
		return ParseJson.parseForumOrdinaryList(result, Integer.parseInt(String.valueOf(start)));
	}

	/*************获取置顶帖*******************/
	public static List<Threads> getTopThreads(Context mContext, String fid) {
		List<Threads> list = ParseJson.parseStickyTopics(UrlValue.getDataAccordingUrl(mContext, "forum", "getTopThreads", fid));
		// A null from the parser becomes an empty list, so callers can iterate without a null
		// check.
		return list == null ? new ArrayList<Threads>() : list;
	}

	/*************获取用户的帖子*******************/
	public static List<Theme> getUserThreads(Context mContext, String uid, int start) {
		return ParseJson.parseThemes(UrlValue.getDataAccordingUrl(mContext, "user", "getThreads", uid, start));
	}
}
