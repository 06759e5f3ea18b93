package com.renlavex.babycookbook.util;

import android.util.Xml;

import com.renlavex.common.utils.Logger;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads a plist whose root dict maps each key to an array of strings, in file order. The int names
 * the file (0 daily menus, 1 recipes, 2 ingredients); a file is parsed once and its map is kept, so
 * later calls, with or without a stream, get the same map back.
 */
public class PListReader {

	private static HashMap<Integer, Map<String, ArrayList<String>>> cache = new HashMap<Integer, Map<String, ArrayList<String>>>();

	public static synchronized Map<String, ArrayList<String>> read(InputStream in, int file) {
		Map<String, ArrayList<String>> map = cache.get(file);
		// A kept map wins even when a stream is given. With no kept map and no stream the result
		// is null.
		if (map != null || in == null) {
			return map;
		}
		// Insertion order keeps the keys in file order.
		map = new LinkedHashMap<String, ArrayList<String>>();
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			String key = null;
			ArrayList<String> values = null;
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event != XmlPullParser.START_TAG) {
					continue;
				}
				String tag = parser.getName();
				if ("key".equals(tag)) {
					key = parser.nextText();
				} else if ("array".equals(tag)) {
					values = new ArrayList<String>();
					// An array is stored under the last key read. Strings that come before any
					// array are dropped.
					map.put(key, values);
				} else if ("string".equals(tag) && values != null) {
					values.add(parser.nextText());
				}
			}
			in.close();
		} catch (Exception e) {
			Logger.w("plist " + file + ": " + e);
			return null;
		}
		cache.put(file, map);
		return map;
	}
}
