/*
 * Describes one test-game entry, stored in the "testgame" table through the ahibernate ORM and
 * filled from the remote service with Gson. getTestGameCategory posts category_id and score to
 * GET_TEST_GAME_CATEGORY and returns null for a null reply. Otherwise getTestGameCategoryWithGson
 * checks the reply with BBPWebService.canGetData and reads the "artical" arrays of the first two
 * entries under "folder". Gson matches JSON keys to the field names, so the field names decide
 * which keys are read.
 */
package com.renlavex.newapi.base;

import com.renlavex.common.web.BBPWebService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tgb.lk.ahibernate.annotation.Column;
import com.tgb.lk.ahibernate.annotation.Id;
import com.tgb.lk.ahibernate.annotation.Table;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Table(name = "testgame")
public class TestGame implements Serializable {
	/**
	 * Fixed, so a serialized TestGame still reads back after compatible changes to the class.
	 */
	private static final long serialVersionUID = 7733273426692293102L;

	/**
	 * Request URL built on Artical's server address, so both classes call the same host.
	 */
	protected static final String GET_TEST_GAME_CATEGORY = Artical.SERVER_NAME
			+ "service.php?controller=artical&action=GetTestGameCategory";

	/**
	 * Integer primary key of the testgame table; it stays 0 when the reply omits it.
	 */
	@Id
	@Column(name = "testgame_category_id")
	private int testgame_category_id;

	@Column(length = 20, name = "testgame_information_id")
	private String testgame_information_id;

	@Column(length = 20, name = "title")
	private String title;

	@Column(length = 20, name = "mp3_url")
	private String mp3_url;

	@Column(length = 20, name = "pic_url")
	private String pic_url;

	@Column(length = 20, name = "created_at")
	private String created_at;

	/**
	 * The only column declared longer than 50; every other string column here is 20, apart from
	 * baby_id at 50.
	 */
	@Column(length = 5000, name = "content")
	private String content;

	@Column(length = 20, name = "flag")
	private String flag;

	@Column(length = 20, name = "artical_id")
	private String artical_id;

	@Column(length = 20, name = "type_id")
	private String type_id;

	@Column(length = 20, name = "type")
	private String type;

	@Column(length = 20, name = "like_number")
	private String like_number;

	@Column(length = 20, name = "comment_number")
	private String comment_number;

	@Column(length = 20, name = "month")
	private String month;

	/**
	 * Gson fills these typed ArrayLists from JSON arrays under the same key. The declared element
	 * type decides how each item is read.
	 */
	@Column(length = 20, name = "keyword")
	private ArrayList<TestKeyword3> keyword;

	@Column(length = 20, name = "keyword2")
	private ArrayList<TestKeyword4> keyword2;

	@Column(length = 20, name = "level")
	private int level;

	@Column(length = 50, name = "baby_id")
	private String baby_id;

	@Override
	public String toString() {
		return "TestGame [testgame_category_id=" + testgame_category_id
				+ ", testgame_information_id=" + testgame_information_id
				+ ", title=" + title + ", mp3_url=" + mp3_url + ", pic_url="
				+ pic_url + ", created_at=" + created_at + ", content="
				+ content + ", flag=" + flag + ", artical_id=" + artical_id
				+ ", type_id=" + type_id + ", type=" + type + ", like_number="
				+ like_number + ", comment_number=" + comment_number
				+ ", month=" + month + ", keyword=" + keyword + ", keyword2="
				+ keyword2 + ", level=" + level + "]";
	}

	public int getTestgame_category_id() {
		return testgame_category_id;
	}

	public void setTestgame_category_id(int testgame_category_id) {
		this.testgame_category_id = testgame_category_id;
	}

	public String getTestgame_information_id() {
		return testgame_information_id;
	}

	public void setTestgame_information_id(String testgame_information_id) {
		this.testgame_information_id = testgame_information_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMp3_url() {
		return mp3_url;
	}

	public void setMp3_url(String mp3_url) {
		this.mp3_url = mp3_url;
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

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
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

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public ArrayList<TestKeyword3> getKeyword() {
		return keyword;
	}

	public void setKeyword(ArrayList<TestKeyword3> keyword) {
		this.keyword = keyword;
	}

	public ArrayList<TestKeyword4> getKeyword2() {
		return keyword2;
	}

	public void setKeyword2(ArrayList<TestKeyword4> keyword2) {
		this.keyword2 = keyword2;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getBaby_id() {
		return baby_id;
	}

	public void setBaby_id(String baby_id) {
		this.baby_id = baby_id;
	}

	/**
	 * 智课-测试
	 */
	@SuppressWarnings("deprecation")
	public static List<TestGame> getTestGameCategory(
			String category_id, String score) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("category_id", category_id));
		params.add(new BasicNameValuePair("score", score));
		String result = BBPWebService.getJSONObj(GET_TEST_GAME_CATEGORY,
				params);

		// A null reply from BBPWebService short-circuits to null before any parsing.
		return result == null ? null : getTestGameCategoryWithGson(result);
	}

	private static List<TestGame> getTestGameCategoryWithGson(String result) {
		List<TestGame> reslut;
		List<TestGame> bpaList;
		List<TestGame> bpbList;
		// An unusable reply gives null, and so does any JSONException thrown below.
		if (!BBPWebService.canGetData(result)) {
			reslut = null;
		} else {
			try {
				JSONObject jsonObject = new JSONObject(result);
				// Only the first two folder entries are read. A reply with fewer than two, or with
				// an entry lacking an "artical" array, throws JSONException, so the method returns
				// null. Any further folders are ignored.
				JSONArray bpa = jsonObject.getJSONArray("folder")
						.getJSONObject(0).getJSONArray("artical");
				JSONArray bpb = jsonObject.getJSONArray("folder")
						.getJSONObject(1).getJSONArray("artical");
				// The anonymous TypeToken subclass captures List<TestGame>, so Gson knows the
				// element type despite erasure.
				Type listType = new TypeToken<List<TestGame>>() {
				}.getType();
				Gson gson = new Gson();
				String jsonAsString = bpa.toString();
				bpaList = gson.fromJson(jsonAsString, listType);
				jsonAsString = bpb.toString();
				bpbList = gson.fromJson(jsonAsString, listType);

				// Items from folder 0 come first, then those from folder 1. For example, 3 and 2
				// items give a list of 5 in that order.
				reslut = new ArrayList<TestGame>();
				reslut.addAll(bpaList);
				reslut.addAll(bpbList);
			} catch (JSONException e) {
				e.printStackTrace();
				reslut = null;
			}
		}
		return reslut;
	}

}
