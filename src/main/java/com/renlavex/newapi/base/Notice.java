/*
 * Holds one notification plus the box counts; getNoticesInBox asks module "notice", action
 * "getList" with the user id and page, and ParseJson builds the list.
 */
package com.renlavex.newapi.base;

import android.content.Context;

import com.renlavex.newapi.ParseJson;
import com.renlavex.newapi.UrlValue;

import java.util.List;

/**
 * A notification, with the box's counts.
 */
public class Notice {
	private String content;
	private String createdtime;
	private String count;
	private String unread;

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

	/*************获取通知（页码从1开始）*******************/
	public static List<Notice> getNoticesInBox(Context mContext, String uid, int page) {
		// Unlike Message.getMsg, the user id is passed along with the page.
		return ParseJson.parseNotices(UrlValue.getDataAccordingUrl(mContext, "notice", "getList", uid, page));
	}
}
