package com.renlavex.common.web;

import com.renlavex.common.utils.Logger;
import com.renlavex.newapi.base.Cookie;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

/**
 * 向服务器发送数据的基类
 */
public class HttpPostPic {

	private static CookieStore cookieStore;


	/**
	 * 上传图片，返回形式为JSON的数据
	 */
	public static String post(String mURL, ArrayList<NameValuePair> pairs,
			File file, Cookie mCookie) {

		// The request is built before the try, so a malformed URL throws out of this method
		// instead of returning null.
		HttpPost httppost = new HttpPost(mURL);
		// 初始化http请求
		DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
		try {
			// 设置传输参数的编码
			if (null != pairs)
				httppost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
			// 读取本地图片
			MultipartEntity mpEntity = new MultipartEntity();
			// The part is always labelled image/jpeg whatever the file holds.
			ContentBody cbFile = new FileBody(file, "image/jpeg");

			mpEntity.addPart("icon", cbFile); // icon是你接受图片的key
			if (null != pairs)
				for (NameValuePair pair : pairs)
					mpEntity.addPart(pair.getName(), new StringBody(pair.getValue(), Charset.forName("UTF-8")));

			// This replaces the form entity set above; the name-value pairs go out as parts of
			// the multipart body.
			httppost.setEntity(mpEntity);
			// 设置等待数据返回的时间

			defaultHttpClient.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 600000);
			// Both timeouts are 600000 ms, ten minutes, for connecting and for waiting on data.
			defaultHttpClient.getParams().setParameter(
					CoreConnectionPNames.SO_TIMEOUT, 600000);

			
			// 创建cookie容器
			cookieStore = defaultHttpClient.getCookieStore();
			

			
			// getCookie clears and fills the store of this request's own client.
			getCookie(mCookie,defaultHttpClient);

			
			// 向服务器发送请求
			HttpResponse httpResponse = defaultHttpClient.execute(httppost);
			Logger.d("httpResponse.getStatusLine().getStatusCode():" +httpResponse.getStatusLine().getStatusCode());
			// 若状态码为200，说明数据传输成功哦。
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// 获取服务器返回的数据
				String result = EntityUtils.toString(httpResponse.getEntity());
				Logger.d("getJSONObj.result:" + result);
				// A reply must be longer than one character and hold a "{"; the text between the
				// first "{" and last "}" is kept.
				if (result.length() > 1 && result.indexOf("{") >= 0) {
					// 取出response中“{”到“}”的数据（若数据为非JSON格式，可使用正则表达式进行过滤）
					result = result.substring(result.indexOf("{"),
							result.lastIndexOf("}") + 1);
					return result;
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			defaultHttpClient.getConnectionManager().shutdown();
		}
		// Null means a non-200 status, a reply of at most one character or without "{", or a
		// caught parse or I/O error.
		return null;
	}

	/**
	 * Puts at most one cookie into the client; mCookie must not be null. With no cookie name
	 * nothing is added.
	 */
	private static void getCookie(Cookie mCookie,DefaultHttpClient defaultHttpClient) {
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"EEE MMM dd HH:mm:ss \u683c\u6797\u5c3c\u6cbb\u6807\u51c6\u65f6\u95f4+0800 yyyy",
				Locale.ENGLISH);
		if (mCookie.getCookieName() != null) {
			CookieStore cookieStore = defaultHttpClient.getCookieStore();
			Logger.d("------------------------");
			try {
				// Clearing first leaves only the one session cookie in the store.
				cookieStore.clear();
				BasicClientCookie basicClientCookie = new BasicClientCookie(
						mCookie.getCookieName(), mCookie.getCookieValue());
				basicClientCookie.setDomain(mCookie.getCookieDoMain());
				// getCookieDate is passed to the Date constructor, so it is read as milliseconds
				// since the epoch.
				basicClientCookie.setExpiryDate(new Date(mCookie
						.getCookieDate()));
				
				cookieStore.addCookie(basicClientCookie);
				defaultHttpClient.setCookieStore(cookieStore);
			} catch (android.net.ParseException e) {
				e.printStackTrace();
			}
		}
	}

}
