package com.renlavex.newapi;

import android.content.Context;
import android.util.Log;

import com.renlavex.newapi.base.Cookie;
import com.renlavex.newapi.model.GetSpliceUrl;
import com.renlavex.newapi.model.InteractWithServer;

public class UrlValue {

	private static final String TAG = "GetUrlValue";

	/**
	 * 拼接URL并向服务器请求数据
	 * 
	 * @param mContext
	 * @param object
	 * @param method
	 * @param values
	 * @return 服务器返回的数据
	 */
	public static String getDataAccordingUrl(Context mContext, String object,
			String method, Object... values) {

		// The parts are joined by GetSpliceUrl before the request is sent.
		String url = GetSpliceUrl.getURL(object, method, values);
		Log.d(TAG, "url :" + url);
		// A new Cookie is built from the context on each call.
		String result = InteractWithServer.getJsonObj(url, new Cookie(mContext));
		Log.d(TAG, "result :" + result);
		return result;
	}

	/**
	 * 获取上传头像的URL
	 *
	 * @param object
	 * @param method
	 * @param values
	 * @return 拼接好的URL
	 */
	public static String getAvatorUpload(String object,
			String method, Object... values) {

		// Only builds the URL; no request is made here.
		String url = GetSpliceUrl.getURL(object, method, values);
		Log.d(TAG, "url :" + url);
		return url;
	}
}
