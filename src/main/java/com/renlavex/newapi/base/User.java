/*
 * Carries a user's profile as the server returns it, or rebuilds the logged-in user from the
 * "USER" shared preferences. It also wraps the "user" calls: register, login, reading and updating
 * the profile, the avatar upload address, and the user's replies. Login differs from the rest. It
 * calls InteractWithServer.getJsonObjWithCookie with a URL from GetSpliceUrl, which keeps the
 * session cookie the reply sets, while the other calls go through UrlValue.getDataAccordingUrl.
 */
package com.renlavex.newapi.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.renlavex.newapi.ParseJson;
import com.renlavex.newapi.UrlValue;
import com.renlavex.newapi.model.GetSpliceUrl;
import com.renlavex.newapi.model.InteractWithServer;

import java.util.ArrayList;
import java.util.List;

/**
 * A user as the server gives it, or as the "USER" preferences keep the logged-in one.
 */
public class User {
	private String uid;
	private String username;
	private String email;
	private String icon;
	private String gender;
	private String mobile;
	private String city_id;
	private String province_id;
	private String home;
	private String channel;
	private String groupid;
	private String s_key1;
	private String s_key2;

	public User() {
	}

	/**
	 * Reads each field from its own preference key, and a missing key gives null. Keys differ from
	 * field names: icon comes from "AVATAR_URL" and gender from "SEX".
	 */
	public User(Context mContext) {
		SharedPreferences sp = getSharedPreferences(mContext);
		uid = sp.getString("STR_UID", null);
		username = sp.getString("STRING_USERNAME", null);
		email = sp.getString("EMAIL", null);
		icon = sp.getString("AVATAR_URL", null);
		gender = sp.getString("SEX", null);
		mobile = sp.getString("MOBILE", null);
		city_id = sp.getString("CITY_ID", null);
		province_id = sp.getString("PROVINCE_ID", null);
		home = sp.getString("HOME", null);
		channel = sp.getString("STR_CHANNEL", null);
		groupid = sp.getString("STR_GROUPID", null);
		s_key1 = sp.getString("S_KEY1", null);
		s_key2 = sp.getString("S_KEY2", null);
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getEmail() {
		return email;
	}

	public String getIcon() {
		return icon;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getCity_id() {
		return city_id;
	}

	public String getProvince_id() {
		return province_id;
	}

	public String getHome() {
		return home;
	}

	public void setHome(String home) {
		this.home = home;
	}

	public String getChannel() {
		return channel;
	}

	public String getGroupid() {
		return groupid;
	}

	public String getS_key1() {
		return s_key1;
	}

	public String getS_key2() {
		return s_key2;
	}

	public static SharedPreferences getSharedPreferences(Context mContext) {
		return mContext.getSharedPreferences("USER", Context.MODE_PRIVATE);
	}

	public static boolean isLogin(Context mContext) {
		// Only the EMAIL key decides this; a stored STR_UID without an EMAIL still counts as
		// logged out, so whatever records a login must write EMAIL.
		return getSharedPreferences(mContext).getString("EMAIL", null) != null;
	}

	public static User getSPUser(Context mContext) {
		// Builds a new User from the preferences on each call. Later edits to the preferences show
		// up in the next result but not in a User already returned.
		return new User(mContext);
	}

	/*************注册：成功返回 uid，否则为错误信息*******************/
	public static String getUserRegister(Context mContext, String nicename, String pwd, String email, String channel) {
		return ParseJson.parseUserRegister(UrlValue.getDataAccordingUrl(mContext, "user", "register", nicename, pwd, email, channel));
	}

	/*************登录，并保存会话 cookie；失败时为空列表*******************/
	public static List<User> getCheckUserInfo(Context mContext, String email, String pwd) {
		// Login is the one call here whose request keeps the session cookie the server sets. A
		// caller that takes get(0) without checking throws on a failed login.
		List<User> users = ParseJson.parseUserInfo(InteractWithServer.getJsonObjWithCookie(GetSpliceUrl.getURL("user", "login", email, pwd), mContext));
		return users == null ? new ArrayList<User>() : users;
	}

	/*************获取用户信息*******************/
	public static List<User> getUserInfo(Context mContext, String uid) {
		// Unlike getCheckUserInfo, the parser's result is returned as is, with no substitute for
		// null.
		return ParseJson.parseUserInfo(UrlValue.getDataAccordingUrl(mContext, "user", "getInfo", uid));
	}

	/*************修改用户信息：null 为成功，否则为错误信息*******************/
	public static String updataUserInfo(Context mContext, String uid, String username, String gender, String mobile, String home) {
		return ParseJson.parseErrMsg(UrlValue.getDataAccordingUrl(mContext, "user", "update", uid, username, gender, mobile, home));
	}

	/*************上传头像的地址*******************/
	public static String getUploadUserAvatar() {
		return UrlValue.getAvatorUpload("user", "uploadicon");
	}

	/*************获取用户的回复*******************/
	public static List<UserComments> getUserComments(Context mContext, int start, String uid) {
		return ParseJson.parseUserComments(UrlValue.getDataAccordingUrl(mContext, "user", "getComments", start, uid));
	}

	@Override
	public String toString() {
		// Only uid, username and email are printed; the other fields, s_key1 and s_key2 among
		// them, stay out of the text.
		return "User [uid=" + uid + ", username=" + username + ", email=" + email + "]";
	}
}
