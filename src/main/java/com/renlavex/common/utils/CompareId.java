/*
 * Compares arrays of id strings after trimming each one.
 */
package com.renlavex.common.utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 比较多个id字符串的工具类
 */
public class CompareId {
	
	/**
	 * Returns the distinct trimmed old ids that are absent from newIds; ids present in both arrays
	 * are left out.
	 */
	public static HashSet<String> findSame(String[] newIds, String[] oldIds){
		HashSet<String> cha = new HashSet<String>();
		HashSet<String> t = new HashSet<String>();
		
		for(int i=0; i<newIds.length; i++){
			t.add(newIds[i].trim());
		}
		String[] a = dropSame(oldIds);
		for(int i=0; i<a.length; i++){
			if(t.add(a[i]))
				cha.add(a[i]);
		}
		return cha;
	}
	
	public static String[] dropSame(String[] old){
		// A HashSet removes duplicates, so the returned order is not the input order.
		HashSet<String> t = new HashSet<String>();
		List<String> list = new ArrayList<String>();
		
		for(int i=0; i<old.length; i++){
			t.add(old[i].trim());
		}
		
		list.addAll(t);
		// one slot for each distinct id
		String[] a = new String[list.size()];

		for(int i=0; i<list.size(); i++){
			a[i] = list.get(i);
		}
		return a;
	}
}
