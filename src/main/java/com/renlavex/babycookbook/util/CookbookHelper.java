/*
 * Turns a map of group keys to raw cookbook strings into Cookbook objects and caches the results
 * in static fields. One pass in init fills both an id-to-Cookbook map, kept in source order, and a
 * group-to-id-list index. Whichever public builder runs first fixes the source, and later calls
 * return the cached maps without reading their argument. getCookbookIds lists the ids from the
 * cached map and needs a builder to have run first.
 */
package com.renlavex.babycookbook.util;

import com.renlavex.babycookbook.entity.Cookbook;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 食谱辅助类<br>
 * 
 * 1，获取食谱索引集合<br>
 * 2，获取食谱集合<br>
 */
public class CookbookHelper {
	
	private static Map<String, ArrayList<String>> map;
	private static LinkedList<Integer> cookbookIds;
	private static HashMap<String, ArrayList<Integer>> cookbookIndex;
	private static LinkedHashMap<String, Cookbook> cookbookList;

	
	/**
	 * 私有化构造方法，工具类不可被实例化
	 */
	private CookbookHelper() {
		
	}

	public static LinkedList<Integer> getCookbookIds() {
		if (cookbookIds == null) {
			initCookbookIds();
		}
		return cookbookIds;
	}
	
	private static void initCookbookIds() {
		cookbookIds = new LinkedList<Integer>();
		for (Cookbook cookbook : cookbookList.values()) {
			cookbookIds.add(cookbook.getId());
		}
	}

	public static HashMap<String, ArrayList<Integer>> getCookbookIndex(
			Map<String, ArrayList<String>> map) {
		if (cookbookIndex != null) {
			return cookbookIndex;
		}
		CookbookHelper.map = map;
		if (init()) {
			return cookbookIndex;
		}
		return null;
	}
	
	private static boolean init() {
		cookbookList = new LinkedHashMap<String, Cookbook>();
		cookbookIndex = new HashMap<String, ArrayList<Integer>>();
		Iterator<Entry<String, ArrayList<String>>> iterator = map
				.entrySet().iterator();
		while (iterator.hasNext()) {
			Entry<String, ArrayList<String>> entry = iterator
					.next();
			ArrayList<Integer> tmp = new ArrayList<Integer>();
			for (String str : entry.getValue()) {
				Cookbook cookbook = new Cookbook(str);
				// When cookbooks share an id, cookbookList keeps only the last one, while every id
				// still goes into its group's list.
				cookbookList.put(String.valueOf(cookbook.getId()), cookbook);
				tmp.add(cookbook.getId());
			}
			cookbookIndex.put(entry.getKey(), tmp);
		}
		return true;
	}
	
	public static HashMap<String, Cookbook> getCookbookList(Map<String, ArrayList<String>> map) {
		if (cookbookList != null) {
			return cookbookList;
		}
		CookbookHelper.map = map;
		if (init()) {
			return cookbookList;
		}
		return null;
	}

}
