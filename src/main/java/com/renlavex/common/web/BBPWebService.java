/*
 * Sends HTTP requests to a web service and turns the JSON replies into MapEntity maps, lists of
 * them, or plain string and int arrays. A caller first fetches a raw body with one of the
 * getJSONObj overloads, which return null on any failure, and then hands that string to the parser
 * that matches the endpoint. Most parsers first pass the body through canGetData, which accepts it
 * only when its "code" is "0". Each field is stored under one of the integer EUM_ constants. Every
 * member is static and no mutable state is shared, so calls need no particular order. Parse
 * failures are printed and usually turn the whole result into null.
 */
package com.renlavex.common.web;

import android.util.Log;

import com.renlavex.common.utils.DateUtil;
import com.renlavex.common.utils.Logger;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has only static members, so callers use it without creating an instance.
 */
public class BBPWebService {
	public static final String TAG = "BBPWebService";
	public static final String STR_CITY_ID = "CITY_ID";
	public static final String STR_HOME = "HOME";
	public static final String STR_EMAIL = "EMAIL", STR_PASSWORD = "PASSWORD",
			STR_AVATAR_URL = "AVATAR_URL", STR_NEEDUPDATE = "STR_NEEDUPDATE",
			STR_B_AVATAR_URL = "B_AVATAR_URL", STR_B_SEX = "B_SEX",
			STR_S_KEY1 = "S_KEY1", STR_S_KEY2 = "S_KEY2", STR_USERNAME = "STRING_USERNAME",
			STR_BABY_ID = "BABY_ID", STR_SEX = "SEX", STR_CHANNEL = "STR_CHANNEL",
			STR_MOBILE = "MOBILE", STR_USER = "USER";
	/**
	 * The EUM_ integers are the keys that parsers put into MapEntity results; code that reads a
	 * result must look a field up by the same constant the parser stored it under.
	 */
	public static final int EUM_TOP_BODOO_ID = 10, EUM_NICENAME = 11,
			EUM_EMAIL = 4, EUM_AVATAR_URL = 12, EUM_SEX = 13, EUM_MOBILE = 14,
			EUM_IS_SHOW = 38, EUM_S_KEY1 = 55,EUM_PASSWORD=5,EUM_S_KEY2 = 56, EUM_BIRTHDAY = 27,
			EUM_TOPICS_CATEGORY_ID = 35, EUM_TOPICS = 47,EUM_ARRAY = 29, EUM_RESULT = 1, EUM_CODE = 2, EUM_MSG = 3, EUM_B_SEX = 26,
			EUM_DESCRIPTION = 43,
			EUM_TITLE = 36, EUM_LIKE_NUMBER = 40, EUM_TODAY_TOPICS_NUMBER = 41,
			EUM_ALL_TOPICS_NUMBER = 42, EUM_CONTENT = 31, EUM_COMMENT_NUMBER = 39, 
			EUM_PARENT_ID = 44, EUM_COMMENT = 45, EUM_COMMENT_ID = 46;
	public static final String STR_B_NICENAME = "B_NICENAME", STR_UID = "STR_UID",STR_GROUPID = "STR_GROUPID",
			STR_PROVINCE_ID = "PROVINCE_ID",STR_CITY = "CITY", STR_BABYCOUNT = "BABYCOUNT",STR_B_NEEDUPDATE = "STR_B_NEEDUPDATE",
			STR_BIRTHDAY = "BIRTHDAY", STR_NOTE_IDS = "STR_NOTE_IDS";
	public static final int EUM_ARTICAL_ID = 34, EUM_NOTE_TIME = 33, EUM_IMG_URL = 32, EUM_PIC_URL = 37,
			EUM_CREATED_AT = 16, EUM_UPDATED_AT = 17;
	
	public static final int EUM_NOTE_ID = 28, EUM_ALLNOTEID = 30,
			EUM_B_NICENAME = 24, EUM_B_AVATAR_URL = 25, EUM_BABY_ID = 23,
			EUM_IS_LOCKED = 22;
	public static final int EUM_KEY1 = 7, EUM_KEY2 = 8, EUM_PASSWORD2 = 6, EUM_SECRET_KEY = 15,
			EUM_REGISTER_IP = 18, EUM_LOGINED_AT = 19, EUM_LOGIN_IP = 20, EUM_LOGIN_COUNT = 21;
	public static final Integer EUM_TOPICS_CATEGORY_URL = 49,EUM_CREATE_AT=50,
			EUM_HEIGHT=51,EUM_WEIGHT=52,EUM_FACE=53,EUM_TOPTITLE = 54,EUM_USER = 57,EUM_USERBABY = 58,
			EUM_TYPE_ID=59,EUM_TYPE = 60,EUM_ADD_USER = 61,EUM_TOPICS_INFORMATION_ID=62,EUM_LOOKED=63,
			EUM_MESSAGE_ID=64,EUM_PROEMAIL=65,EUM_PROCOMMENT=66,EUM_PROCOMMENT_ID=67,EUM_PROCREATED_AT=68,
			EUM_PRONICENAME=69,EUM_PROAVATAR_URL=70,EUM_PROSEX=71,EUM_REPLY_FLAG = 72,EUM_URL=73,EUM_TEMPERATURE=74,EUM_SYMPTOMS=75,
			EUM_PAGE = 72,EUM_CITY_ID = 76,EUM_PROVINCE_ID = 77,
			EUM_ANDROID = 78,EUM_USER_ID = 79,EUM_GROUP_ID = 80,EUM_PROUSER_ID = 81,EUM_PROGROUP_ID = 82,EUM_CONTENT3=83;
	/**
	 * This one is private, so only this class can use it; doSearchAll stores each mainlog entry's
	 * "level" under it.
	 */
	private static final Integer EUM_LEVEL = 73;
	
	/**
	 * Returns the server's "msg" when "code" is anything other than "0". Returns null when the
	 * code is "0", when result is null, or when the JSON cannot be read or has no "code". For
	 * example, {"code":"3","msg":"x"} gives "x", while {"code":"0"} gives null. Unlike the other
	 * parsers, it does not go through canGetData.
	 */
	public static String doPostSomething(String result) {
		String resultString = null;
		if(result == null){
			Logger.w("doPostSomething.result == null");
		}else{
			JSONObject resultObj;
			try {
				resultObj = new JSONObject(result);
				// JSONObject.getString turns a numeric value into its text, so both a numeric 0
				// and the string "0" compare equal to "0".
				String code = resultObj.getString("code");
				if (!code.equals("0"))
					resultString = resultObj.getString("msg");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return resultString;
	}
		/**
		 * Returns "note_id" as text. It returns null when canGetData rejects the body or the field
		 * is missing.
		 */
		public static String doPostDiary(String result) {
			String NoteID = null;
			if (canGetData(result)) {
				try {
					JSONObject resultObj = new JSONObject(result);
					NoteID = resultObj.getString("note_id");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return NoteID;
		}
	
	/**
	 * Sends a POST and returns the body cut down to its outermost JSON object. It returns null for
	 * a non-200 status, for a body of at most one character, or for any exception.
	 */
	public static String getJSONObj(String urlString, List<? extends NameValuePair> params) {
		// setStart here and calcEnd further down bracket the request for timing. calcEnd runs only
		// when a body is kept.
		DateUtil.setStart();
		String strResult = null;
		HttpPost httpRequest = new HttpPost(urlString);
		Logger.d("url："+urlString);
		// Each call builds its own client, and the finally block shuts down its connection
		// manager, so connections are released on the success, status-failure and exception paths
		// alike.
		DefaultHttpClient httpClient = new DefaultHttpClient();
		try {
			// With null params the POST goes out with no body. Otherwise the pairs are sent
			// form-encoded as UTF-8.
			if (params != null)
				httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			// These parameters are in milliseconds, so both the connect timeout and the read
			// timeout are 600000 ms, or ten minutes. They are set before execute so that they
			// apply to this request.
			httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 600000);
			httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 600000);
			
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			Logger.d("httpResponse.getStatusLine().getStatusCode():"+httpResponse.getStatusLine().getStatusCode());
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String result = EntityUtils.toString(httpResponse.getEntity());
				Logger.d("getJSONObj.result:"+result);
				// A body of length 0 or 1 leaves strResult null.
				if (result.length() > 1) {
					// keep only the part from the first '{' to the last '}'
					strResult = result.substring(result.indexOf("{"), result.lastIndexOf("}") + 1);
					DateUtil.calcEnd("getJSONObj");
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return strResult;
	}
	/**
	 * The GET variant sets no timeouts and returns the whole 200 body without trimming braces. On
	 * any other status or on an exception it returns null.
	 */
	public static String getJSONObj(String urlString) {
		String strResult = null;
		HttpGet httpRequest = new HttpGet(urlString);
		DefaultHttpClient httpClient = new DefaultHttpClient();
		try {
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			Log.d(TAG, "httpResponse.getStatusLine().getStatusCode() :"+httpResponse.getStatusLine().getStatusCode());
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				strResult = EntityUtils.toString(httpResponse.getEntity());
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return strResult;
	}

	//注册
	public static MapEntity doRegist(String result) {
		// Stores result, code, both keys and email in a nested map under EUM_USER, and avatar_url
		// at the top level. The keys go under EUM_KEY1/EUM_KEY2 (7 and 8), not under
		// EUM_S_KEY1/EUM_S_KEY2 (55 and 56) as doLogin uses. A missing field makes the whole
		// result null.
		if (canGetData(result)) {
			MapEntity resultMapEntity = new MapEntity();
			try {
				JSONObject resultObj = new JSONObject(result);
				MapEntity userValue = new MapEntity();
					userValue.put(EUM_RESULT, resultObj.getString("result"));				
					userValue.put(EUM_CODE, resultObj.getString("code"));
					userValue.put(EUM_KEY1, resultObj.getString("s_key1"));
					userValue.put(EUM_KEY2, resultObj.getString("s_key2"));
					userValue.put(EUM_EMAIL, resultObj.getString("email"));					
					resultMapEntity.put(EUM_AVATAR_URL, resultObj.getString("avatar_url"));
					resultMapEntity.put(EUM_USER, userValue);
				
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
			return resultMapEntity;
		}
		return null;
	}
	
	//登录
	public static MapEntity doLogin(String result) {
		// Builds a map with the user fields from "userValue" under EUM_USER and one baby's fields
		// under EUM_USERBABY. The catch returns null only if the user map was not stored yet. A
		// failure after that point returns the map without EUM_USERBABY.
		if (canGetData(result)) {
			MapEntity resultMapEntity = new MapEntity();
			try {
				JSONObject resultObj = new JSONObject(result);
				JSONObject userObj = resultObj.getJSONObject("userValue");
				MapEntity userValue = new MapEntity();
				userValue.put(EUM_NICENAME, userObj.getString("nicename"));
				userValue.put(EUM_EMAIL, userObj.getString("email"));
				userValue.put(EUM_AVATAR_URL, userObj.getString("avatar_url"));
				userValue.put(EUM_SEX, userObj.getString("sex"));
				userValue.put(EUM_MOBILE, userObj.getString("mobile"));
				userValue.put(EUM_S_KEY1, userObj.getString("s_key1"));
				userValue.put(EUM_S_KEY2, userObj.getString("s_key2"));
				userValue.put(EUM_CITY_ID, userObj.getString("city_id"));
				userValue.put(EUM_PROVINCE_ID, userObj.getString("province_id"));
				resultMapEntity.put(EUM_USER, userValue);
				
				MapEntity userBabyValue = new MapEntity();
				JSONArray userBabyValueArray = resultObj.getJSONArray("userBabyValue");
				// Only the last entry of "userBabyValue" is read. An empty array makes
				// getString(-1) throw a JSONException, which leaves a user-only result.
				JSONObject userBabyObj = new JSONObject(userBabyValueArray.getString(userBabyValueArray.length() - 1));
				userBabyValue.put(EUM_BABY_ID, userBabyObj.getString("baby_id"));
				userBabyValue.put(EUM_B_NICENAME, userBabyObj.getString("b_nicename"));
				userBabyValue.put(EUM_B_AVATAR_URL, userBabyObj.getString("b_avatar_url"));
				userBabyValue.put(EUM_B_SEX, userBabyObj.getString("b_sex"));
				
			// A birthday of up to 9 characters is stored as "". A longer one keeps its first 10
			// characters, so a 19-character value such as yyyy-MM-dd HH:mm:ss is cut to
			// yyyy-MM-dd.
			if(userBabyObj.getString("birthday").length() <= 9)
				userBabyValue.put(EUM_BIRTHDAY,"");
			else
				userBabyValue.put(EUM_BIRTHDAY, userBabyObj.getString("birthday").substring(0,10));
				
				resultMapEntity.put(EUM_USERBABY, userBabyValue);
			} catch (JSONException e) {
				e.printStackTrace();
				if (!resultMapEntity.containsKey(EUM_USER))
					return null;
			}
			return resultMapEntity;
		}
		return null;
	}

	
	/**
	 * Turns each entry of "allnoteid" into an int. An empty array gives a zero-length array, not
	 * null. Integer.parseInt's NumberFormatException is not among the caught exceptions, so a
	 * non-numeric entry reaches the caller.
	 */
	public static int[] doGetUserAllNoteid(String result) {
		if (canGetData(result)) {
			try {
				JSONObject resultObj = new JSONObject(result);
				int length = resultObj.getJSONArray("allnoteid").length();
				int[] NoteIDArray = new int[length];
				for (int i = 0; i < length; i++) {
					String noteID = resultObj.getJSONArray("allnoteid").getString(i);
					NoteIDArray[i] = Integer.parseInt(noteID);
				}
				return NoteIDArray;

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * Reads "url" without checking "code", so an error reply that still carries a "url" is
	 * returned as-is. It returns null when the text is not a JSON object or has no "url".
	 */
	public static String doGetPhotoURL(String result) {
		String URL = null;
		try {
			JSONObject resultObj = new JSONObject(result);
			URL = resultObj.getString("url");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return URL;
	}

	/**
	 * getInt accepts a number or a numeric string for "note_id" and stores it under EUM_NOTE_ID as
	 * an int. doGetNote stores the same key as a String.
	 */
	public static MapEntity doCreateNote(String result) {
		if (canGetData(result)) {
			MapEntity resultMapEntity = new MapEntity();
			try {
				JSONObject resultObj = new JSONObject(result);
				int note_id = resultObj.getInt("note_id");
				resultMapEntity.put(EUM_NOTE_ID, note_id);
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
			return resultMapEntity;
		}
		return null;
	}
	

	
	/**
	 * Flattens the "note" object into one map of strings.
	 */
	public static MapEntity doGetNote(String result) {
		if (canGetData(result)) {
			MapEntity ResultArrayMapEntity = new MapEntity();
			JSONObject obj;
			try {
				JSONObject resultObj = new JSONObject(result);
				// getString on a nested object gives its JSON text, so re-parsing it here works
				// whether "note" is an embedded object or a JSON-encoded string. Most parsers
				// below use the same pattern.
				obj = new JSONObject(resultObj.getString("note"));
				ResultArrayMapEntity.put(EUM_NOTE_ID, obj.getString("note_id"));
				ResultArrayMapEntity.put(EUM_CONTENT, obj.getString("content"));
				ResultArrayMapEntity.put(EUM_IMG_URL, obj.getString("img_url"));
				ResultArrayMapEntity.put(EUM_CREATED_AT,obj.getString("created_at"));
				ResultArrayMapEntity.put(EUM_UPDATED_AT,obj.getString("updated_at"));
				ResultArrayMapEntity.put(EUM_HEIGHT, obj.getString("height"));
				ResultArrayMapEntity.put(EUM_WEIGHT, obj.getString("weight"));
				ResultArrayMapEntity.put(EUM_NOTE_TIME, obj.getString("note_time"));
				ResultArrayMapEntity.put(EUM_FACE, obj.getString("face"));
				ResultArrayMapEntity.put(EUM_TEMPERATURE, obj.getString("temperature"));
				ResultArrayMapEntity.put(EUM_SYMPTOMS, obj.getString("symptoms"));
				ResultArrayMapEntity.put(EUM_TYPE, obj.getString("type"));
				ResultArrayMapEntity.put(EUM_BABY_ID, obj.getString("baby_id"));
				return ResultArrayMapEntity;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Flattens the "artical" object into one map of strings. A missing field makes the result
	 * null.
	 */
	public static MapEntity getInformationByArtical(String result) {
		JSONObject resultObj, obj;
		if (canGetData(result)) {
			MapEntity ResultArrayMapEntity = new MapEntity();
			try {
				resultObj = new JSONObject(result);
				obj = new JSONObject(resultObj.getString("artical"));
				ResultArrayMapEntity.put(EUM_ARTICAL_ID, obj.getString("artical_id"));
				ResultArrayMapEntity.put(EUM_TOPICS_CATEGORY_ID, obj.getString("topics_category_id"));
				ResultArrayMapEntity.put(EUM_AVATAR_URL, obj.getString("avatar_url"));
				ResultArrayMapEntity.put(EUM_TOP_BODOO_ID, obj.getString("top_bodoo_id"));
				ResultArrayMapEntity.put(EUM_NICENAME, obj.getString("nicename"));
				ResultArrayMapEntity.put(EUM_TITLE, obj.getString("title"));
				ResultArrayMapEntity.put(EUM_PIC_URL, obj.getString("pic_url"));
				ResultArrayMapEntity.put(EUM_CREATED_AT, obj.getString("created_at"));
				ResultArrayMapEntity.put(EUM_CONTENT, obj.getString("content"));
				ResultArrayMapEntity.put(EUM_EMAIL, obj.getString("email"));
				return ResultArrayMapEntity;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Gives one map per "topics" entry, with the nested "user" fields merged into the same map. An
	 * empty array gives an empty list. Any missing field makes the whole list null.
	 */
	public static ArrayList<MapEntity> getTopics(String result) {
		JSONObject resultObj, obj;
		Logger.d("result:" + result);
		if (canGetData(result)) {
			ArrayList<MapEntity> resultArrayList = new ArrayList<MapEntity>();
			try {
				resultObj = new JSONObject(result);
				int length = resultObj.getJSONArray("topics").length();
				for (int i = 0; i < length; i++) {
					MapEntity ResultArrayMapEntity = new MapEntity();
					obj = new JSONObject(resultObj.getJSONArray("topics").getString(i));
					
					ResultArrayMapEntity.put(EUM_ARTICAL_ID, obj.getString("artical_id"));
					ResultArrayMapEntity.put(EUM_LIKE_NUMBER, obj.getString("like_number"));
					ResultArrayMapEntity.put(EUM_CREATED_AT, obj.getString("created_at"));
					ResultArrayMapEntity.put(EUM_TITLE, obj.getString("title"));
					ResultArrayMapEntity.put(EUM_ARTICAL_ID, obj.getString("artical_id"));
					ResultArrayMapEntity.put(EUM_COMMENT_NUMBER, obj.getString("comment_number"));
					
					JSONObject userObj = new JSONObject(obj.getString("user"));
					ResultArrayMapEntity.put(EUM_EMAIL, userObj.getString("email"));
					ResultArrayMapEntity.put(EUM_AVATAR_URL, userObj.getString("avatar_url"));
					ResultArrayMapEntity.put(EUM_NICENAME, userObj.getString("nicename"));
					// The page number comes from the top-level object, so every entry in the list
					// carries the same value, stored as a String.
					ResultArrayMapEntity.put(EUM_PAGE, String.valueOf(new JSONObject(result).getInt("page")));
					resultArrayList.add(ResultArrayMapEntity);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
			Logger.d("arrayList:" + resultArrayList);
			return resultArrayList;
		}
		return null;
	}
	/**
	 * 检索话题类别
	 * @param result JSON字符串
	 * @return 返回话题类别列表
	 */
	public static ArrayList<MapEntity> getTopicsCategory(String result) {
		// Every value is stored as a String. An empty "topicscategory" array gives an empty list.
		JSONObject  obj;
		if (canGetData(result)) {
			ArrayList<MapEntity> resultArrayList = new ArrayList<MapEntity>();
			try {
				JSONObject resultObj = new JSONObject(result);
				int length = resultObj.getJSONArray("topicscategory").length();
				for (int i = 0; i < length; i++) {
						obj = new JSONObject(resultObj.getJSONArray("topicscategory").getString(i));
						MapEntity ResultArrayMapEntity = new MapEntity();
						ResultArrayMapEntity.put(EUM_TOPICS_CATEGORY_ID, obj.getString("topics_category_id"));
						ResultArrayMapEntity.put(EUM_TITLE, obj.getString("title"));
						ResultArrayMapEntity.put(EUM_DESCRIPTION, obj.getString("description"));
						ResultArrayMapEntity.put(EUM_TOPICS_CATEGORY_URL, obj.getString("topics_category_url"));
						ResultArrayMapEntity.put(EUM_CREATE_AT, obj.getString("create_at"));
						ResultArrayMapEntity.put(EUM_TODAY_TOPICS_NUMBER, obj.getString("today_topics_number"));
						ResultArrayMapEntity.put(EUM_ALL_TOPICS_NUMBER, obj.getString("all_topics_number"));
					resultArrayList.add(ResultArrayMapEntity);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
			return resultArrayList;
		}
		return null;
	}
	/**
	 * 检索话题评论
	 * @param result JSON字符串
	 * @return 返回话题评论列表
	 */
	public static ArrayList<MapEntity> getArticalComment(String result) {
		// Gives one map per "comment" entry. Each map also carries the top-level comment_number
		// and like_number, so those values are the same on every entry. Any JSONException makes
		// the method return null.
		JSONObject resultObj, obj;
		if (canGetData(result)) {
			ArrayList<MapEntity> resultArrayList = new ArrayList<MapEntity>();
			MapEntity ResultArrayMapEntity = null;
			try {
				resultObj = new JSONObject(result);
				int length = resultObj.getJSONArray("comment").length();
				String comment_number = resultObj.getString("comment_number");
				String like_number = resultObj.getString("like_number");
				for (int i = 0; i < length; i++) {
					obj = new JSONObject(resultObj.getJSONArray("comment").getString(i));
					ResultArrayMapEntity = new MapEntity();
					ResultArrayMapEntity.put(EUM_LIKE_NUMBER, like_number);
					ResultArrayMapEntity.put(EUM_COMMENT_NUMBER, comment_number);
					ResultArrayMapEntity.put(EUM_USER_ID, obj.getString("uid"));
					ResultArrayMapEntity.put(EUM_GROUP_ID, obj.getString("groupid"));
					ResultArrayMapEntity.put(EUM_PARENT_ID, obj.getString("parent_id"));
					ResultArrayMapEntity.put(EUM_EMAIL, obj.getString("email"));
					ResultArrayMapEntity.put(EUM_COMMENT, obj.getString("comment"));
					ResultArrayMapEntity.put(EUM_COMMENT_ID, obj.getString("comment_id"));
					ResultArrayMapEntity.put(EUM_CREATED_AT, obj.getString("created_at"));
					ResultArrayMapEntity.put(EUM_NICENAME, obj.getString("nicename"));
					ResultArrayMapEntity.put(EUM_AVATAR_URL, obj.getString("avatar_url"));
					ResultArrayMapEntity.put(EUM_SEX, obj.getString("sex"));
					ResultArrayMapEntity.put(EUM_REPLY_FLAG, obj.getString("reply_flag"));
					// Only reply_flag "1" reads a reply, and only the first element of "reply" is
					// used; all the PRO fields come from the reply.
					if(obj.getString("reply_flag").equals("1")){
						// An empty "reply" array throws here when reply_flag is "1", and that
						// makes the whole list null.
						JSONObject secobj = new JSONObject(obj.getJSONArray("reply").getString(0));
						ResultArrayMapEntity.put(EUM_PROUSER_ID, secobj.getString("uid"));
						ResultArrayMapEntity.put(EUM_PROGROUP_ID, secobj.getString("groupid"));
						ResultArrayMapEntity.put(EUM_PROEMAIL, secobj.getString("email"));
						ResultArrayMapEntity.put(EUM_PROCOMMENT, secobj.getString("comment"));
						ResultArrayMapEntity.put(EUM_PROCOMMENT_ID, secobj.getString("comment_id"));
						ResultArrayMapEntity.put(EUM_PROCREATED_AT, secobj.getString("created_at"));
						ResultArrayMapEntity.put(EUM_PRONICENAME, secobj.getString("nicename"));
						ResultArrayMapEntity.put(EUM_PROAVATAR_URL, secobj.getString("avatar_url"));
						ResultArrayMapEntity.put(EUM_PROSEX, secobj.getString("sex"));
					}
					resultArrayList.add(ResultArrayMapEntity);
				}
			} catch (JSONException e) {
				if (ResultArrayMapEntity != null)
					resultArrayList.add(ResultArrayMapEntity);
				e.printStackTrace();
				resultArrayList = null;
			}
			return resultArrayList;
		}
		return null;
	}
	/**
	 * 检索日志
	 */
	public static ArrayList<MapEntity> doSearchAll(String result) {
		// The first element of the result is built from the first "timelog" entry. The "mainlog"
		// entries follow, in order, after the filter below. An empty "timelog" array makes the
		// result null.
		JSONObject resultObj, obj;
		if (canGetData(result)) {
			ArrayList<MapEntity> resultArrayList = new ArrayList<MapEntity>();
			
			try {
				resultObj = new JSONObject(result);
				obj = new JSONObject(resultObj.getJSONArray("timelog").getString(0));
				MapEntity ResultTimelogMapEntity = new MapEntity();
				ResultTimelogMapEntity.put(EUM_TITLE, obj.getString("title"));
				ResultTimelogMapEntity.put(EUM_CONTENT, obj.getString("content"));
				ResultTimelogMapEntity.put(EUM_PIC_URL, obj.getString("pic_url"));
				ResultTimelogMapEntity.put(EUM_ARTICAL_ID, obj.getString("artical_id"));
				ResultTimelogMapEntity.put(EUM_COMMENT_NUMBER, obj.getString("comment_number"));
				ResultTimelogMapEntity.put(EUM_LIKE_NUMBER, obj.getString("like_number"));
				resultArrayList.add(ResultTimelogMapEntity);
				
				int length = resultObj.getJSONArray("mainlog").length();
				
				for (int i = 0; i < length; i++) {
					obj = new JSONObject(resultObj.getJSONArray("mainlog").getString(i));
					MapEntity ResultArrayMapEntity = new MapEntity();
					ResultArrayMapEntity.put(EUM_TITLE, obj.getString("title"));
					ResultArrayMapEntity.put(EUM_CONTENT, obj.getString("content"));
					ResultArrayMapEntity.put(EUM_CONTENT3, obj.getString("content3"));
					ResultArrayMapEntity.put(EUM_PIC_URL, obj.getString("pic_url"));
					ResultArrayMapEntity.put(EUM_LEVEL, obj.getString("level"));
					ResultArrayMapEntity.put(EUM_ARTICAL_ID, obj.getString("artical_id"));
					ResultArrayMapEntity.put(EUM_COMMENT_NUMBER, obj.getString("comment_number"));
					ResultArrayMapEntity.put(EUM_LIKE_NUMBER, obj.getString("like_number"));
					// The default is "1", so an entry without an "android" field is kept. An entry
					// with "android" set to "0" is dropped.
					String android = "1";
					// Within this block, the put runs before android is reassigned. If getString
					// throws, neither step happens, EUM_ANDROID stays unset, and android stays
					// "1".
					try{
					ResultArrayMapEntity.put(EUM_ANDROID, obj.getString("android"));
					android = obj.getString("android");
					}catch(Exception e){
						e.printStackTrace();
					}
					// Integer.valueOf throws NumberFormatException for non-numeric text. That
					// exception is not a JSONException, so the outer catch does not handle it.
					if(Integer.valueOf(android) == 1)
						resultArrayList.add(ResultArrayMapEntity);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
			return resultArrayList;
		}
		return null;
	}
	/**
	 * Gives one map of string fields per "topics" entry. An empty array gives an empty list, and
	 * any missing field makes the list null.
	 */
	public static ArrayList<MapEntity> getUserTopics(String result) {
		JSONObject resultObj, obj;
		if (canGetData(result)) {
			ArrayList<MapEntity> resultArrayList = new ArrayList<MapEntity>();
			try {
				resultObj = new JSONObject(result);
				int length = resultObj.getJSONArray("topics").length();
				for (int i = 0; i < length; i++) {
					obj = new JSONObject(resultObj.getJSONArray("topics").getString(i));
					MapEntity ResultArrayMapEntity = new MapEntity();
					ResultArrayMapEntity.put(EUM_TOPICS_INFORMATION_ID, obj.getString("topics_information_id"));
					ResultArrayMapEntity.put(EUM_TITLE, obj.getString("title"));
					ResultArrayMapEntity.put(EUM_CONTENT, obj.getString("content"));
					ResultArrayMapEntity.put(EUM_PIC_URL, obj.getString("pic_url"));
					ResultArrayMapEntity.put(EUM_CREATED_AT, obj.getString("created_at"));
					ResultArrayMapEntity.put(EUM_TOPICS_CATEGORY_ID, obj.getString("topics_category_id"));
					ResultArrayMapEntity.put(EUM_ARTICAL_ID, obj.getString("artical_id"));
					ResultArrayMapEntity.put(EUM_TYPE_ID, obj.getString("type_id"));
					ResultArrayMapEntity.put(EUM_TYPE, obj.getString("type"));
					ResultArrayMapEntity.put(EUM_ADD_USER, obj.getString("add_user"));
					resultArrayList.add(ResultArrayMapEntity);
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
			return resultArrayList;
		}
		return null;
	}
	/**
	 * For each comment, title and avatar_url come from the first entry of its "information" array.
	 * An empty array throws, and that makes the whole list null.
	 */
	public static ArrayList<MapEntity> getUserComment(String result) {
		JSONObject resultObj, obj;
		if (canGetData(result)) {
			ArrayList<MapEntity> resultArrayList = new ArrayList<MapEntity>();
			
			try {
				resultObj = new JSONObject(result);
				int length = resultObj.getJSONArray("comment").length();
				for (int i = 0; i < length; i++) {
					obj = new JSONObject(resultObj.getJSONArray("comment").getString(i));
					MapEntity ResultArrayMapEntity = new MapEntity();
					JSONObject newObj = new JSONObject(obj.getJSONArray("information").getString(0));
					ResultArrayMapEntity.put(EUM_COMMENT_ID, obj.getString("comment_id"));
					ResultArrayMapEntity.put(EUM_COMMENT, obj.getString("comment"));
					ResultArrayMapEntity.put(EUM_ARTICAL_ID, obj.getString("artical_id"));
					ResultArrayMapEntity.put(EUM_CREATED_AT, obj.getString("created_at"));
					ResultArrayMapEntity.put(EUM_TITLE, newObj.getString("title"));
					ResultArrayMapEntity.put(EUM_AVATAR_URL, newObj.getString("avatar_url"));
					resultArrayList.add(ResultArrayMapEntity);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
			return resultArrayList;
		}
		return null;
	}
	/**
	 * Gives one map of string fields per "message" entry. An empty array gives an empty list, and
	 * any missing field makes the list null.
	 */
	public static ArrayList<MapEntity> getUserMessage(String result) {
		JSONObject resultObj, obj;
		if (canGetData(result)) {
			ArrayList<MapEntity> resultArrayList = new ArrayList<MapEntity>();
			
			try {
				resultObj = new JSONObject(result);
				int length = resultObj.getJSONArray("message").length();
				for (int i = 0; i < length; i++) {
					obj = new JSONObject(resultObj.getJSONArray("message").getString(i));
					MapEntity ResultArrayMapEntity = new MapEntity();
					ResultArrayMapEntity.put(EUM_MESSAGE_ID, obj.getString("message_id"));
					ResultArrayMapEntity.put(EUM_LOOKED, obj.getString("looked"));
					ResultArrayMapEntity.put(EUM_CONTENT, obj.getString("content"));
					ResultArrayMapEntity.put(EUM_NICENAME, obj.getString("nicename"));
					ResultArrayMapEntity.put(EUM_CREATED_AT, obj.getString("created_at"));
					ResultArrayMapEntity.put(EUM_EMAIL, obj.getString("email"));
					ResultArrayMapEntity.put(EUM_AVATAR_URL, obj.getString("avatar_url"));
					resultArrayList.add(ResultArrayMapEntity);
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
			return resultArrayList;
		}
		return null;
	} 
	
	//下载收藏
	public static String[] downLoadSortOut(String result) {
		// Returns the "artical_id" of each "favorites" entry, in order. An empty array gives a
		// zero-length array, and a failure gives null.
		JSONObject jsonObject, obj;
		String article_id[];
		
		if (canGetData(result)) {
			try {
				jsonObject = new JSONObject(result);
				JSONArray jsonArray = jsonObject.getJSONArray("favorites");
				int length = jsonArray.length();
				article_id = new String[length];
				for (int i = 0; i < length; i++) {
					// getJSONObject needs each element to be an embedded object. A JSON-encoded
					// string element throws here, whereas the other parsers re-parse string
					// elements.
					obj = jsonArray.getJSONObject(i);
					article_id[i] = obj.getString("artical_id");

				}
				return article_id;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Returns true only when the text is a non-empty JSON object whose "code" reads as "0". For
	 * example, {"code":"0"} and {"code":0} pass. {"code":"1"}, "" and text that is not a JSON
	 * object, such as [], all give false.
	 */
	public static final boolean canGetData(String result) {
		if(result != null && result.length() > 0){
			try {
				JSONObject resultObj = new JSONObject(result);
				String code = resultObj.getString("code");
				if (code.equals("0"))
					return true;
			} catch (JSONException e) {
				e.printStackTrace();
			}catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
}
