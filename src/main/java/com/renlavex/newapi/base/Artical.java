/*
 * Holds one article's fields and fetches a single article from the remote service by its id.
 * getInformationByArticalID posts the id to GET_INFORMATION_BY_ARTICAL and hands the reply to
 * parsejson. parsejson first asks canGetData whether the reply is usable. If it is, Gson fills a
 * new Artical from the reply's "artical" object by matching its keys exactly to these field names,
 * so renaming a field stops that key from being read.
 */
package com.renlavex.newapi.base;

import com.renlavex.common.utils.Logger;
import com.renlavex.common.web.BBPWebService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Artical{
	
	/**
	 * Base address shared with other request URLs; TestGame, for example, builds its category URL
	 * from it.
	 */
	public static final String SERVER_NAME = "http://api.parenting.example/";
	protected static final String GET_INFORMATION_BY_ARTICAL = SERVER_NAME
			+ "service.php?controller=artical&action=GetInformationByArtical";

	private String title;
	private String pic_url;
	private String created_at;
	private String content;
	private String content2;
	private String email;
	private String avatar_url;
	private String nicename;
	private String artical_id;
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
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
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getContent2() {
		return content2;
	}
	public void setContent2(String content2) {
		this.content2 = content2;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getAvatar_url() {
		return avatar_url;
	}
	public void setAvatar_url(String avatar_url) {
		this.avatar_url = avatar_url;
	}
	public String getNicename() {
		return nicename;
	}
	public void setNicename(String nicename) {
		this.nicename = nicename;
	}
	public String getArtical_id() {
		return artical_id;
	}
	public void setArtical_id(String artical_id) {
		this.artical_id = artical_id;
	}
	
	/**
	 * 资讯详细内容
	 */
	public static final Artical getInformationByArticalID(String artical_id) {
		Logger.d("artical_id:"+artical_id);
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("artical_id", artical_id));

		// The reply string goes straight to parsejson, so a null or unusable reply makes this
		// method return null.
		String result = BBPWebService.getJSONObj(GET_INFORMATION_BY_ARTICAL,
				params);

		Artical reslut_artical = new Artical();
		return parsejson(result);
	} 
	
	@SuppressWarnings("serial")
	private static Artical parsejson(String result) {
		// An unusable reply gives null. A usable reply whose "artical" object can't be read has
		// its JSONException swallowed, and the empty Artical made above is returned instead, with
		// every field null.
		if(canGetData(result)) {
			Artical reslut = new Artical();
			Type listType = new TypeToken<LinkedList<Artical>>() {
			}.getType();
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(result);
				JSONObject jsonArray = jsonObject.getJSONObject("artical");
				Gson gson = new Gson();
				String jsonAsString = jsonArray.toString();
				reslut = gson.fromJson(jsonAsString, Artical.class);	
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return reslut;
		}else {
			return null;
		}
		
	}
	
	/**
	 * 返回数据是否可用
	 */
	public static final boolean canGetData(String result) {
		// A null or empty reply is rejected before parsing. Otherwise the reply counts as usable
		// only when its "code" value reads "0"; a missing key or unparseable text falls through to
		// false.
		if (result == null || result.equals("") || result.length() <= 0)
			return false;

		try {
			JSONObject jsonObject = new JSONObject(result);
			String code = jsonObject.getString("code");

			return code.equals("0");
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		return false;
	}
}
