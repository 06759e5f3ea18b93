package com.renlavex.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Shared helpers: hashing and encoding for the server requests, pictures from URLs, dates and
 * files.
 */
public class CommonUtil {

	/**
	 * Lowercase hex MD5 of the UTF-8 bytes.
	 */
	public static String MD5HexDigest(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff keeps a negative byte from sign-extending, so -1 prints "ff".
				// The result is always 32 characters.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			// MD5 and UTF-8 are always present on the platform, so this wrap is not expected to
			// run.
			throw new IllegalStateException(e);
		}
	}

	public static String urlEncod(String text) {
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The picture at the URL, or null when the URL is empty or the picture can't be had.
	 */
	public static Bitmap getURLBitmap(String url) {
		if (url == null || url.length() == 0) {
			return null;
		}
		try {
			InputStream in = new URL(url).openStream();
			// decodeStream gives null for data that is not a picture, and that null is passed on.
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (Exception e) {
			Logger.d("getURLBitmap " + url + ": " + e);
			return null;
		}
	}

	public static byte[] getBitmapByte(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	/**
	 * A server time in seconds since the epoch as "yyyy-MM-dd HH:mm"; any other text is given back
	 * as it is, and null as "".
	 */
	public static String timeFormatConversion(String time) {
		if (time == null) {
			return "";
		}
		try {
			// Seconds times 1000 gives the milliseconds that Date takes. The text is formatted in
			// the device's time zone.
			return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(time.trim()) * 1000));
		} catch (NumberFormatException e) {
			return time;
		}
	}

	/**
	 * Clears the databases bound to the logged-in user; the diary stays.
	 */
	public static void deleteAllDataBase(Context context) {
		context.deleteDatabase("user.db");
		context.deleteDatabase("test.db");
	}

	/**
	 * Drops repeated elements in place, keeping the first of each.
	 */
	public static void removeDuplicateWithOrder(List<Object> list) {
		// Repeats are judged by equals and hashCode, so [a, b, a, c] becomes [a, b, c].
		LinkedHashSet<Object> set = new LinkedHashSet<Object>(list);
		list.clear();
		list.addAll(set);
	}

	/**
	 * Downloads the URL into the file at path and returns the path, or null on failure.
	 */
	public static String saveURLToFile(String path, String url) {
		try {
			File file = new File(path);
			file.getParentFile().mkdirs();
			InputStream in = new URL(url).openStream();
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			// read returns -1 at the end of the stream, which ends the loop.
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			out.close();
			in.close();
			return path;
		} catch (Exception e) {
			Logger.d("saveURLToFile " + url + ": " + e);
			return null;
		}
	}

	public static String getFileNameByDatetime() {
		// The name has millisecond precision, so two names made in the same millisecond are equal.
		return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()) + ".jpg";
	}

	/**
	 * Deletes the file, or the folder with all it holds.
	 */
	public static void deleteFolderFile(String path) {
		File file = new File(path);
		File[] children = file.listFiles();
		// Children are deleted first because File.delete removes only an empty folder. listFiles
		// is null for a plain file or a missing path.
		if (children != null) {
			for (File child : children) {
				deleteFolderFile(child.getPath());
			}
		}
		file.delete();
	}
}
