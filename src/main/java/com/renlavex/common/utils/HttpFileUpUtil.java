package com.renlavex.common.utils;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;

/**
 * Posts the parameters and an optional file (part "file") as a multipart form.
 */
public class HttpFileUpUtil {

	/**
	 * Gives the reply body; a null parameter value is sent as "".
	 */
	public static String post(String url, Map<String, String> params, File file) throws IOException {
		MultipartEntity entity = new MultipartEntity();
		for (Map.Entry<String, String> param : params.entrySet()) {
			entity.addPart(param.getKey(), new StringBody(param.getValue() == null ? "" : param.getValue(),
					Charset.forName("UTF-8")));
		}
		// A missing file is left out rather than failing the post. Any file sent is labelled
		// image/jpeg.
		if (file != null && file.exists()) {
			entity.addPart("file", new FileBody(file, "image/jpeg"));
		}
		HttpPost post = new HttpPost(url);
		post.setEntity(entity);
		// A new client is made for each call, and the body is returned whatever the status code.
		HttpResponse response = new DefaultHttpClient().execute(post);
		return EntityUtils.toString(response.getEntity(), "UTF-8");
	}
}
