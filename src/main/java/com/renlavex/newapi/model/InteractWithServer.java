/*
 * Both public calls funnel into get, and they differ only in whether a Context is given for
 * keeping a cookie the reply sets. When one is given, saveCookie writes the cookie's name, value,
 * domain and an absolute expiry time into Cookie.getSharedPreferences. A later request then builds
 * its Cookie from there.
 */
package com.renlavex.newapi.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.renlavex.common.utils.Logger;
import com.renlavex.newapi.base.Cookie;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GETs a new-API URL with the stored session cookie and gives the JSON of the reply: the text from
 * the first "{" to the last "}" of a 200 reply, else null.
 */
public class InteractWithServer {

	public static String getJsonObj(String url, Cookie cookie) {
		return get(url, cookie, null);
	}

	/**
	 * As getJsonObj, and keeps the session cookie that the server sets in the "cookie" preferences.
	 */
	public static String getJsonObjWithCookie(String url, Context context) {
		return get(url, new Cookie(context), context);
	}

	private static String get(String url, Cookie cookie, Context store) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(30000);
			connection.setReadTimeout(30000);
			// The stored cookie is sent only while its expiry, in milliseconds since the epoch, is
			// still in the future; an expired one is skipped but left in the preferences.
			if (cookie.getCookieName() != null && cookie.getCookieDate() > System.currentTimeMillis()) {
				connection.setRequestProperty("Cookie", cookie.getCookieName() + "=" + cookie.getCookieValue());
			}
			// Any status other than 200 returns null before Set-Cookie is read, so a failed reply
			// never replaces the stored cookie.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			String setCookie = connection.getHeaderField("Set-Cookie");
			if (store != null && setCookie != null) {
				// Only the first cookie of the first Set-Cookie header is kept; the host of the
				// final URL serves as the domain when the cookie names none.
				saveCookie(store, HttpCookie.parse(setCookie).get(0), connection.getURL().getHost());
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				body.write(buffer, 0, n);
			}
			in.close();
			String text = body.toString("UTF-8");
			int first = text.indexOf('{');
			int last = text.lastIndexOf('}');
			// Cuts away text around the JSON object, so "cb({"a":1});" gives {"a":1}. Text with no
			// "{", or whose last "}" comes before its first "{", gives null.
			return first < 0 || last < first ? null : text.substring(first, last + 1);
		} catch (Exception e) {
			Logger.d("request " + url + " failed: " + e);
			return null;
		}
	}

	private static void saveCookie(Context context, HttpCookie cookie, String host) {
		// A cookie without a positive Max-Age, including HttpCookie's -1 for an unset one, is kept
		// for one day: 24*60*60 = 86400 s, stored as now plus 86,400,000 ms.
		long maxAge = cookie.getMaxAge() > 0 ? cookie.getMaxAge() : 24 * 60 * 60;
		SharedPreferences.Editor editor = Cookie.getSharedPreferences(context).edit();
		editor.putString("cookie_name", cookie.getName());
		editor.putString("cookie_value", cookie.getValue());
		editor.putString("cookie_domain", cookie.getDomain() != null ? cookie.getDomain() : host);
		editor.putLong("cookie_expiry", System.currentTimeMillis() + maxAge * 1000);
		editor.commit();
	}
}
