/*
 * Holds one comment of a topic as read from the server reply; getcomments fetches a list of them
 * through UrlValue and ParseJson.
 */
package com.renlavex.newapi.base;

import android.content.Context;

import com.renlavex.newapi.ParseJson;
import com.renlavex.newapi.UrlValue;

import java.util.ArrayList;
import java.util.List;

/**
 * A comment of a topic, with its pictures.
 */
public class Comment {
	private List<ThreadPic> attachs;
	private String pid;
	private String author;
	private String icon;
	private String postdate;
	private String content;
	private String groupid;

	public String getPid() {
		return pid;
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

	public String getContent() {
		return content;
	}

	public String getGroupid() {
		return groupid;
	}

	public List<ThreadPic> getAttachs() {
		// Never null: a comment without pictures gives a new empty list.
		return attachs == null ? new ArrayList<ThreadPic>() : attachs;
	}

	/*************获取帖子评论*******************/
	public static List<Comment> getcomments(Context mContext, String tid, Object start) {
		// Asks module "thread", action "getComments" with the topic id and the start value, and
		// hands the reply to the parser.
		return ParseJson.parseCommentsList(UrlValue.getDataAccordingUrl(mContext, "thread", "getComments", tid, start));
	}
}
