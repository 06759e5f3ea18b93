/*
 * Holds one private message plus the inbox counts. Both static calls go through UrlValue with
 * module "message" and an action, and ParseJson turns the reply into messages or an error text.
 */
package com.renlavex.newapi.base;

import android.content.Context;

import com.renlavex.newapi.ParseJson;
import com.renlavex.newapi.UrlValue;

import java.util.List;

/**
 * A private message, with the inbox's counts.
 */
public class Message {
	private String sender;
	private String face;
	private String title;
	private String content;
	private String createdtime;
	private String count;
	private String unread;

	public String getSender() {
		return sender;
	}

	public String getFace() {
		return face;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getCreatedtime() {
		return createdtime;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getUnread() {
		return unread;
	}

	public void setUnread(String unread) {
		this.unread = unread;
	}

	/*************获取私信（页码从1开始）*******************/
	public static List<Message> getMsg(Context mContext, int page) {
		// Action "getList" with the page number only; no user id is passed.
		return ParseJson.parseAllMsg(UrlValue.getDataAccordingUrl(mContext, "message", "getList", page));
	}

	/*************发送私信：null 为成功，否则为错误信息*******************/
	public static String getSendMsg(Context mContext, String nickname, String type, String subject, String content) {
		// Action "send" with nickname, type, subject and content in that order; the error text is
		// parsed from the reply.
		return ParseJson.parseErrMsg(UrlValue.getDataAccordingUrl(mContext, "message", "send", nickname, type, subject, content));
	}
}
