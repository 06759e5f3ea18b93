/*
 * Represents a stored assessment report row and fetches a user's reports from the web service.
 * getTestAllByUser posts the email and hands a non-null response to getTestAllByUserWithGson. That
 * method checks the response with BBPWebService.canGetData, takes the "folder" array and lets Gson
 * build one TestReport per element by matching JSON keys to field names. Every failure along the
 * way yields null rather than an empty list.
 */
package com.renlavex.newapi.base;

import com.renlavex.common.web.BBPWebService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tgb.lk.ahibernate.annotation.Column;
import com.tgb.lk.ahibernate.annotation.Id;
import com.tgb.lk.ahibernate.annotation.Table;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 测评报告
 * 
 */
@Table(name = "testreport")
public class TestReport {

	/**
	 * Endpoint that getTestAllByUser posts to; the response must carry the reports under a
	 * top-level "folder" array for parsing to succeed.
	 */
	private static final String GET_TEST_ALL_BY_USER = "http://api.service.example/main.php?controller=artical&action=GetTestAllByUser";

	@Id
	@Column( name="id")
	private int id;
	@Column(length=20 ,name="biglevel")
	private String biglevel;
	@Column(length=50 ,name="cognitivelevel")
	private String cognitivelevel;
	@Column(length=50 ,name="actionlevel")
	private String actionlevel;
	@Column(length=50 ,name="motionlevel")
	private String motionlevel;
	@Column(length=50 ,name="languagelevel")
	private String languagelevel;
	@Column(length=50 ,name="category_id")
	private String category_id;
	@Column(length=50 ,name="date")
	private String date;
	@Column(length=50 ,name="baby_id")
	private String baby_id;


	@Override
	public String toString() {
		return "TestReport [id=" + id + ", biglevel=" + biglevel
				+ ", cognitivelevel=" + cognitivelevel + ", actionlevel="
				+ actionlevel + ", motionlevel=" + motionlevel
				+ ", languagelevel=" + languagelevel + ", category_id="
				+ category_id + ", date=" + date + "]";
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getBiglevel() {
		return biglevel;
	}

	public void setBiglevel(String biglevel) {
		this.biglevel = biglevel;
	}

	/**
	 * Fields missing from the JSON stay null after Gson mapping, so this getter and the other
	 * three level getters report "0" instead; for example, a report with no languagelevel key
	 * returns "0" from getLanguagelevel.
	 */
	public String getCognitivelevel() {
		return cognitivelevel == null ? "0" : cognitivelevel;
	}

	public void setCognitivelevel(String cognitivelevel) {
		this.cognitivelevel = cognitivelevel;
	}

	public String getActionlevel() {
		return actionlevel == null ? "0" : actionlevel;
	}

	public void setActionlevel(String actionlevel) {
		this.actionlevel = actionlevel;
	}

	public String getMotionlevel() {
		return motionlevel == null ? "0" : motionlevel;
	}

	public void setMotionlevel(String motionlevel) {
		this.motionlevel = motionlevel;
	}

	public String getLanguagelevel() {
		return languagelevel == null ? "0" : languagelevel;
	}

	public void setLanguagelevel(String languagelevel) {
		this.languagelevel = languagelevel;
	}

	public String getCategory_id() {
		return category_id;
	}

	public void setCategory_id(String category_id) {
		this.category_id = category_id;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
	
	public String getBaby_id() {
		return baby_id;
	}

	public void setBaby_id(String baby_id) {
		this.baby_id = baby_id;
	}

	/**
	 * Returns null when the service gives no response, otherwise whatever the parser returns, so
	 * callers must check for null before iterating.
	 */
	public static List<TestReport> getTestAllByUser(String email) {
		List<TestReport> list = null;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("email", email));
		String info = BBPWebService.getJSONObj(GET_TEST_ALL_BY_USER, params);
		if (info == null) {
			list = null;
		} else {
			list = getTestAllByUserWithGson(info);
		}
		return list;
	}
	
	private static List<TestReport> getTestAllByUserWithGson(String info) {
		List<TestReport> list = null;
		// Returns null when BBPWebService.canGetData rejects the response, before any JSON
		// parsing.
		boolean isOK = BBPWebService.canGetData(info);
		if (!isOK) {
			return null;
		}
		JSONObject obj;
		try {
			obj = new JSONObject(info);
			JSONArray array = obj.getJSONArray("folder");
			Type type = new TypeToken<List<TestReport>>() {
			}.getType();
			Gson gson = new Gson();
			// Only JSONException is caught below; an unchecked Gson parse error from this line
			// reaches the caller.
			list = gson.fromJson(array.toString(), type);
		} catch (JSONException e) {
			e.printStackTrace();
			list = null;
		}
		return list;
	}

}
