/*
 * Holds one topic's fields, all as strings, and wraps the "thread" calls to the server. Reading
 * content and liking pass a tid through UrlValue.getDataAccordingUrl and hand the reply text to a
 * ParseJson parser. Replying and posting both go through send. send picks an upload or a plain
 * request by whether the given file exists, then turns the reply into an error message with
 * ParseJson.parseErrMsg.
 */
package com.renlavex.newapi.base;

import android.content.Context;

import com.renlavex.common.web.HttpPostPic;
import com.renlavex.newapi.ParseJson;
import com.renlavex.newapi.UrlValue;

import org.apache.http.NameValuePair;

import java.io.File;
import java.util.ArrayList;

/**
 * A topic with its body, as the topic screen shows it.
 */
public class Thread {
	private String like;
	private String replies;
	private String author;
	private String subject;
	private String locked;
	private String postdate;
	private String content;
	private String icon;
	private String authorid;
	private String topped;
	private String email;
	private String groupid;

	public String getLike() {
		return like;
	}

	public String getReplies() {
		return replies;
	}

	public String getAuthor() {
		return author;
	}

	public String getSubject() {
		return subject;
	}

	public String getLocked() {
		return locked;
	}

	public String getPostdate() {
		return postdate;
	}

	public String getContent() {
		return content;
	}

	public String getIcon() {
		return icon;
	}

	public String getAuthorid() {
		return authorid;
	}

	public String getTopped() {
		return topped;
	}

	public String getEmail() {
		return email;
	}

	public String getGroupid() {
		return groupid;
	}

	/*************获取帖子内容：{List<Thread>, List<ThreadPic>}*******************/
	public static Object[] getThreadContent(Context mContext, String tid) {
		return ParseJson.parseThreadContents(UrlValue.getDataAccordingUrl(mContext, "thread", "getContent", tid));
	}

	/*************喜欢帖子，返回喜欢数*******************/
	public static int getThreadLike(Context mContext, String tid) {
		return ParseJson.parseLike(UrlValue.getDataAccordingUrl(mContext, "thread", "like", tid));
	}

	/*************回复帖子：null 为成功，否则为错误信息*******************/
	public static String getThreadReply(Context mContext, File file, String tid, String title, String content, String pid) {
		// The arguments after the method name differ from posting: tid, title, content and pid
		// here, against fid, typeid, subject and content there.
		return send(mContext, file, "reply", tid, title, content, pid);
	}

	/*************发新帖：null 为成功，否则为错误信息*******************/
	public static String getThreadPost(Context mContext, File file, String fid, String typeid, String subject, String content) {
		return send(mContext, file, "post", fid, typeid, subject, content);
	}

	/**
	 * With a picture the request goes as an upload (HttpPostPic); without one as a plain request.
	 */
	private static String send(Context mContext, File file, String method, Object... params) {
		String result;
		// file must not be null, because exists() is called on it directly; a caller without a
		// picture passes a File that does not exist and gets the plain request.
		if (file.exists()) {
			// The form-field list is empty, so every param reaches the server only through the URL
			// built by getAvatorUpload; a Cookie built from the context goes with the upload.
			result = HttpPostPic.post(UrlValue.getAvatorUpload("thread", method, params),
					new ArrayList<NameValuePair>(), file, new Cookie(mContext));
		} else {
			result = UrlValue.getDataAccordingUrl(mContext, "thread", method, params);
		}
		return ParseJson.parseErrMsg(result);
	}
}
