/*
 * Holds one forum's details and loads the forum list from the remote service. getForums sends the
 * "forum"/"getforums" request with the caller's params through UrlValue and logs the raw reply. It
 * then hands the reply to ParseJson.getForums, which builds the Forum objects.
 */
package com.renlavex.newapi.base;

import android.content.Context;

import com.renlavex.common.utils.Logger;
import com.renlavex.newapi.ParseJson;
import com.renlavex.newapi.UrlValue;

import java.util.List;

public class Forum {
	private String article;
	/**
	 * Nested Ptype entries for this forum; the field stays null unless the parser or the setter
	 * assigns it.
	 */
	private List<Ptype> ptype;
	private String tpost;
	private String forumadmin;
	private String fid;
	private String name;
	private String logo;
	private String topic;
	
	public String getForumadmin() {
		return forumadmin;
	}

	public void setForumadmin(String forumadmin) {
		this.forumadmin = forumadmin;
	}

	public String getTpost() {
		return tpost;
	}

	public void setTpost(String tpost) {
		this.tpost = tpost;
	}

	public List<Ptype> getPtype() {
		return ptype;
	}

	public void setPtype(List<Ptype> ptype) {
		this.ptype = ptype;
	}

	public String getArticle() {
		return article;
	}

	public void setArticle(String article) {
		this.article = article;
	}

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}
	
	public String getTopic() {
		return topic;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	/*************获取论坛信息*******************/
	public static List<Forum> getForums(Context mContext, Object... params){
		// The params pass through unchanged as the request arguments. Whatever ParseJson.getForums
		// returns for the reply is returned as is.
		String result = UrlValue.getDataAccordingUrl(mContext, "forum", "getforums", params);
		Logger.d("getForums result :" + result);
		List<Forum> forum = ParseJson.getForums(result);
		Logger.d("list :" + forum );
		return forum;
	}
}
