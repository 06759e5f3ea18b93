/*
 * Builds the material list and, for each material, the set of cookbooks that name it, caching both
 * in static fields after the first getMaterialList call. Materials come from a map of type keys to
 * raw strings, and cookbooks come from CookbookHelper, which returns its cached map if it already
 * has one. For each material, a copy of all cookbooks is filtered down to those whose category
 * list contains the material id, and the size of that copy becomes the material's count.
 * getMaterialTypeList returns null until getMaterialList has run.
 */
package com.renlavex.babycookbook.util;

import com.renlavex.babycookbook.entity.Cookbook;
import com.renlavex.babycookbook.entity.Material;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 食材辅助类
 * 
 */
public class MaterialHelper {
	
	private static ArrayList<Material> materialList;
	private static HashMap<String, Cookbook> cookbookList;
	private static HashMap<Integer, HashMap<String, Cookbook>> materialTypeList;
	private static Map<String, ArrayList<String>> source;
	
	private static boolean init() {
		materialList = new ArrayList<Material>();
		materialTypeList = new HashMap<Integer, HashMap<String, Cookbook>>();
		cookbookList = CookbookHelper.getCookbookList(PListReader.read(null, 1));
		for (Iterator<String> iterator = source.keySet().iterator(); iterator
				.hasNext();) {
			String key = iterator.next();
			ArrayList<String> arrayList = source.get(key);
			for (String str : arrayList) {
				Material material = new Material(str, key);
				// HashMap.clone is shallow, so removing entries from the copy leaves the shared
				// cookbook map whole, while the Cookbook objects themselves stay shared.
				HashMap<String, Cookbook> tmpCookbooks = (HashMap<String, Cookbook>) cookbookList.clone();
				for (Iterator<String> iter = cookbookList.keySet().iterator(); iter
						.hasNext();) {
					String key1 = iter.next();
					Cookbook cookbook = cookbookList.get(key1);
					if (cookbook.getCategory() == null || cookbook.getCategory().length == 0) {
						tmpCookbooks.remove(key1);
						continue;
					}
					// A cookbook is kept once any category equals the id as text. For categories
					// ["3", null, "7"], material 7 keeps it and material 5 drops it.
					boolean isRemove = true;
					for (String string : cookbook.getCategory()) {
						if (string == null) {
							isRemove &= true;
						} else if(string.equals(String.valueOf(material.getId()))) {
							isRemove &=false;
						}
					}
					if (isRemove) {
						tmpCookbooks.remove(key1);
					}
				}
				material.setCount(tmpCookbooks.size());
				materialList.add(material);
				materialTypeList.put(material.getId(), tmpCookbooks);
			}
		}
		return true;
	}

	public static HashMap<Integer, HashMap<String, Cookbook>> getMaterialTypeList() {
		if (materialTypeList != null) {
			return materialTypeList;
		}
		return null;
	}

	public static ArrayList<Material> getMaterialList(Map<String, ArrayList<String>> source) {
		if (materialList != null) {
			return materialList;
		}
		MaterialHelper.source = source;
		if (init()) {
			return materialList;
		}
		return null;
	}

}
