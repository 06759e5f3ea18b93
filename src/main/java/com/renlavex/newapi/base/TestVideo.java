/*
 * Describes one test video entry and loads the list of entries from the service. getMediaUrl posts
 * an empty parameter list. getMediaUrlGson then checks the reply with BBPWebService.canGetData,
 * descends into the "artical" array of the first "folder" entry and lets Gson fill one TestVideo
 * per element by field name. A missing reply, a rejected reply or a JSONException yields null.
 */
package com.renlavex.newapi.base;

import com.renlavex.common.web.BBPWebService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 测试视频
 * 
 */
public class TestVideo {

	/**
	 * Media list endpoint; the request sends no parameters, so it depends on nothing the caller
	 * supplies.
	 */
	protected static final String GET_MEDIA_URL = "http://api.service.example/artical.php?controller=artical&action=GetMediaUrl";

	/**
	 * Every field is a String whose name matches the JSON key Gson reads; renaming one leaves it
	 * null after parsing without any error.
	 */
	private String media_information_id;
	private String title;
	private String url;
	private String pic_url;
	private String created_at;
	private String updated_at;
	private String artical_id;
	private String type_id;
	private String type;
	private String add_user;
	private String articalLevel;
	/**
	 * Counts are held as text, so callers must parse them before doing arithmetic.
	 */
	private String like_number;
	private String comment_number;
	private String content;
	
	/**
	 * Returns null rather than an empty list on every failure path, so callers must null-check.
	 */
	public static List<TestVideo> getMediaUrl() {
		List<TestVideo> list = null;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		String info = BBPWebService.getJSONObj(GET_MEDIA_URL, params);
		if (info == null) {
			list = null;
		} else {
			list = getMediaUrlGson(info);
		}
		return list;
	}

	private static List<TestVideo> getMediaUrlGson(String info) {
		List<TestVideo> list = null;
		// A reply that canGetData rejects ends the parse early with null.
		boolean isOK = BBPWebService.canGetData(info);
		if (!isOK) {
			return null;
		}

		JSONObject obj;
		try {
			obj = new JSONObject(info);
			JSONArray array = obj.getJSONArray("folder");
			// Needs at least one folder entry; with an empty folder array, getJSONObject(0) throws
			// JSONException and the method returns null.
			obj = array.getJSONObject(0);
			array = obj.getJSONArray("artical");
			Type type = new TypeToken<List<TestVideo>>() {
			}.getType();
			Gson gson = new Gson();
			// Only JSONException is handled here; an unchecked Gson error while mapping the array
			// propagates to the caller of getMediaUrl.
			list = gson.fromJson(array.toString(), type);
		} catch (JSONException e) {
			e.printStackTrace();
			list = null;
		}

		return list;
	}

	@Override
	public String toString() {
		return "TestVideo [media_information_id=" + media_information_id
				+ ", title=" + title + ", url=" + url + ", pic_url=" + pic_url
				+ ", created_at=" + created_at + ", updated_at=" + updated_at
				+ ", artical_id=" + artical_id + ", type_id=" + type_id
				+ ", type=" + type + ", add_user=" + add_user
				+ ", articalLevel=" + articalLevel + ", like_number="
				+ like_number + ", comment_number=" + comment_number
				+ ", content=" + content + "]";
	}

	public String getMedia_information_id() {
		return media_information_id;
	}

	public void setMedia_information_id(String media_information_id) {
		this.media_information_id = media_information_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getPic_url() {
		return pic_url;
	}

	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}

	public String getCreated_at() {
		return created_at;
	}

	public void setCreated_at(String created_at) {
		this.created_at = created_at;
	}

	public String getUpdated_at() {
		return updated_at;
	}

	public void setUpdated_at(String updated_at) {
		this.updated_at = updated_at;
	}

	public String getArtical_id() {
		return artical_id;
	}

	public void setArtical_id(String artical_id) {
		this.artical_id = artical_id;
	}

	public String getType_id() {
		return type_id;
	}

	public void setType_id(String type_id) {
		this.type_id = type_id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAdd_user() {
		return add_user;
	}

	public void setAdd_user(String add_user) {
		this.add_user = add_user;
	}

	public String getArticalLevel() {
		return articalLevel;
	}

	public void setArticalLevel(String articalLevel) {
		this.articalLevel = articalLevel;
	}

	public String getLike_number() {
		return like_number;
	}

	public void setLike_number(String like_number) {
		this.like_number = like_number;
	}

	public String getComment_number() {
		return comment_number;
	}

	public void setComment_number(String comment_number) {
		this.comment_number = comment_number;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
	
}
