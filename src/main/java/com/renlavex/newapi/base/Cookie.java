/*
 * Holds one stored cookie's name, value, domain and expiry as loaded from the "cookie" shared
 * preferences. The Context constructor reads the keys cookie_name, cookie_value, cookie_domain and
 * cookie_expiry. Absent string keys become null and an absent expiry becomes 0.
 * getSharedPreferences is public and static, so other code can open the same store that the
 * constructor reads.
 */
package com.renlavex.newapi.base;

import android.content.Context;
import android.content.SharedPreferences;

public class Cookie {

	private String cookieName;
	private String cookieValue;
	private String cookieDoMain;
	private Long cookieDate;

	public String getCookieName() {
		return cookieName;
	}

	public void setCookieName(String cookieName) {
		this.cookieName = cookieName;
	}

	public String getCookieValue() {
		return cookieValue;
	}

	public void setCookieValue(String cookieValue) {
		this.cookieValue = cookieValue;
	}

	public String getCookieDoMain() {
		return cookieDoMain;
	}

	public void setCookieDoMain(String cookieDoMain) {
		this.cookieDoMain = cookieDoMain;
	}

	public Long getCookieDate() {
		return cookieDate;
	}

	public void setCookieDate(Long cookieDate) {
		this.cookieDate = cookieDate;
	}

	public Cookie(Context mContext) {
		SharedPreferences sharedPreferences = getSharedPreferences(mContext);
		cookieName = sharedPreferences.getString("cookie_name", null);
		cookieValue = sharedPreferences.getString("cookie_value", null);
		cookieDoMain = sharedPreferences.getString("cookie_domain", null);
		// Read as a primitive long and boxed, so after this constructor the field is never null.
		cookieDate = sharedPreferences.getLong("cookie_expiry", 0);
	}

	public static SharedPreferences getSharedPreferences(Context con) {
		return con.getSharedPreferences("cookie", Context.MODE_PRIVATE);
	}

	@Override
	public String toString() {
		return "Cookie [cookieName=" + cookieName + ", cookieValue="
				+ cookieValue + ", cookieDoMain=" + cookieDoMain
				+ ", cookieDate=" + cookieDate + "]";
	}

}
