/*
 * Models one test question or article of a category and wraps two web calls. getTestCategory posts
 * a category id and uses Gson to map folder[0].artical from the JSON reply into TestSubject
 * objects, including their nested keyword and keyword2 lists. DoTestByCategory posts a baby's
 * level scores, the date and every answer, then passes that reply to BBPWebService.doPostSomething
 * and returns its result. Parsing failures and empty replies come back as null.
 */
package com.renlavex.newapi.base;

import com.renlavex.common.utils.Logger;
import com.renlavex.common.web.BBPWebService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TestSubject {

	/**
	 * Category lookup endpoint used by getTestCategory; it is protected, so code in the same
	 * package or in subclasses can reach it too.
	 */
	protected static final String GET_TEST_CATEGORY = "http://api.service.example/artical.php?controller=artical&action=GetTestCategory";
	private static final String DO_TEST_BY_CATEGORY = "http://api.service.example/main.php?controller=artical&action=DoTestByCategoryAndroid2";

	private String category_id;
	private String information_id;
	private String title;
	private String pic_url;
	private String content;
	private String artical_id;
	private List<TestKeyword> keyword;
	private List<TestKeyword2> keyword2;

	/**
	 * Returns null both when the service gives no reply and when the reply cannot be parsed, so a
	 * null result does not distinguish the two cases.
	 */
	public static List<TestSubject> getTestCategory(String category_id) {
		List<TestSubject> list = null;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("category_id", category_id));
		String info = BBPWebService.getJSONObj(GET_TEST_CATEGORY, params);
		if (info == null) {
			list = null;
		} else {
			list = getTestCategoryGson(info);
		}
		return list;
	}

	private static List<TestSubject> getTestCategoryGson(String info) {
		List<TestSubject> list = null;
		boolean isOK = BBPWebService.canGetData(info);
		if (!isOK) {
			return null;
		}
		JSONObject obj;
		try {
			obj = new JSONObject(info);
			JSONArray array = obj.getJSONArray("folder");
			// Only the first folder entry is read; an empty folder array makes getJSONObject(0)
			// throw JSONException, which ends in a null result.
			obj = array.getJSONObject(0);
			array = obj.getJSONArray("artical");
			Type type = new TypeToken<List<TestSubject>>() {
			}.getType();
			Gson gson = new Gson();
			list = gson.fromJson(array.toString(), type);
		} catch (JSONException e) {
			e.printStackTrace();
			list = null;
		}
		return list;
	}

	/**
	 * The level arguments are sent as given, without the "0" defaulting that TestReport's getters
	 * apply; a null answer list makes the loop below throw NullPointerException.
	 */
	public static final String DoTestByCategory(String email, String bid,
			String category_id, String biglevel, String cognitivelevel,
			String actionlevel, String motionlevel, String languagelevel,
			String date, List<TestAnswer> list) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("email", email));
		params.add(new BasicNameValuePair("baby_id", bid));
		params.add(new BasicNameValuePair("category_id", category_id));
		params.add(new BasicNameValuePair("biglevel", biglevel));
		params.add(new BasicNameValuePair("cognitivelevel", cognitivelevel));
		params.add(new BasicNameValuePair("actionlevel", actionlevel));
		params.add(new BasicNameValuePair("motionlevel", motionlevel));
		params.add(new BasicNameValuePair("languagelevel", languagelevel));
		params.add(new BasicNameValuePair("date", date));
		// A fixed version value is sent with every submission alongside the caller's fields.
		params.add(new BasicNameValuePair("version", "android2.1"));
		// Each answer becomes a bracketed parameter keyed by its question; for example, question 3
		// with answer "A" is sent as answer[3]=A, and repeated questions add repeated pairs in
		// list order.
		for (TestAnswer answer : list) {
			params.add(new BasicNameValuePair("answer" + "["
					+ answer.getQuestions() + "]", answer
					.getAnswer()));
		}
		// The reply from posting the parameters is passed to doPostSomething as its argument, and
		// doPostSomething's result is what this method returns.
		String url = BBPWebService.getJSONObj(DO_TEST_BY_CATEGORY, params);
		String info = BBPWebService.doPostSomething(
				url);
		if (info == null) {
			info = null;
			Logger.d("params:" + params);
			Logger.d("DoTestByCategory:" + info);
		} else {
			Logger.d("params:" + params);
			Logger.d("DoTestByCategory:" + info);
		}

		return info;
	}

	public String getCategory_id() {
		return category_id;
	}

	public void setCategory_id(String category_id) {
		this.category_id = category_id;
	}

	public String getInformation_id() {
		return information_id;
	}

	public void setInformation_id(String information_id) {
		this.information_id = information_id;
	}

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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getArtical_id() {
		return artical_id;
	}

	public void setArtical_id(String artical_id) {
		this.artical_id = artical_id;
	}

	public List<TestKeyword> getKeyword() {
		return keyword;
	}

	public void setKeyword(List<TestKeyword> keyword) {
		this.keyword = keyword;
	}

	public List<TestKeyword2> getKeyword2() {
		return keyword2;
	}

	public void setKeyword2(List<TestKeyword2> keyword2) {
		this.keyword2 = keyword2;
	}

	@Override
	public String toString() {
		return "TestSubject [category_id=" + category_id
				+ ", information_id=" + information_id + ", title=" + title
				+ ", pic_url=" + pic_url + ", content=" + content
				+ ", artical_id=" + artical_id + ", keyword=" + keyword
				+ ", keyword2=" + keyword2 + "]";
	}

}
