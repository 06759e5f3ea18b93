/*
 * Holds a forum's tpost and article counts and fetches them. getForumCount sends the
 * "forum"/"getCount" request with the caller's params, logs the reply and returns
 * ParseJson.parseForumCount's list unchanged.
 */
package com.renlavex.newapi.base;

import android.content.Context;

import com.renlavex.common.utils.Logger;
import com.renlavex.newapi.ParseJson;
import com.renlavex.newapi.UrlValue;

import java.util.List;

public class ForumCount {
	private String tpost;
	private String article;

	public String getTpost() {
		return tpost;
	}

	public void setTpost(String tpost) {
		this.tpost = tpost;
	}

	public String getArticle() {
		return article;
	}

	public void setArticle(String article) {
		this.article = article;
	}


	public static List<ForumCount> getForumCount(Context mContext,
			Object... params) {
		String result = UrlValue.getDataAccordingUrl(mContext, "forum", "getCount", params);
		Logger.d("getForumCount result :" + result);
		return ParseJson.parseForumCount(result);
	}

}
