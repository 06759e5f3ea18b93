/*
 * Stores values of any type under Integer keys and reads them back through typed getters. Every
 * getter first checks containsKey and throws a checked Exception for an absent key. The numeric
 * getters parse the value's toString, so a stored 12 and a stored "12" both read back as 12. The
 * other getters cast the value or return its text.
 */
package com.renlavex.common.web;

import java.util.Date;
import java.util.HashMap;

/**
 * 自定义存取数据类。强制存入不同类型的值。强制拆取出相应类型的值，若类型不符合即抛出异常。
 */

public class MapEntity extends HashMap<Integer, Object> {

	private static final long serialVersionUID = 1L;

	/**
	 * A plain put: a later value for the same key replaces the earlier one, and null is kept as a
	 * value, so containsKey still reports that key.
	 */
	public void setValue(Integer key, Object value) {
		put(key, value);
	}

	public MapEntity getMapEntity(Integer key) throws Exception {
		if (!containsKey(key))
			throw new Exception("MapEntity: No such key.");
		try {
			// Casting a stored null does not throw, so a key mapped to null returns null here
			// rather than the "Value is null" exception.
			MapEntity value = (MapEntity) get(key);
			return value;
		} catch (NullPointerException e) {
			throw new Exception("MapEntity: Value is null.");
		} catch (ClassCastException e) {
			throw new Exception("MapEntity: ClassCastException.");
		}
	}

	public String getString(Integer key) throws Exception {
		if (!containsKey(key))
			throw new Exception("MapEntity: No such key.");
		String value = "";
		try {
			// A key mapped to null makes toString throw NullPointerException, which is swallowed,
			// so the empty string set above is returned.
			value = get(key).toString();
		} catch (NullPointerException e) {
		} catch (ClassCastException e) {
			throw new Exception("MapEntity: ClassCastException.");
		}
		return value;
	}

	public int getInt(Integer key) throws Exception {
		if (!containsKey(key))
			throw new Exception("MapEntity: No such key.");
		try {
			// Parses the text form, so Integer 12 and String "12" both give 12; text such as
			// "12.5" or "Tom" throws an unchecked NumberFormatException that none of these catch
			// clauses handle.
			int value = Integer.valueOf(get(key).toString());
			return value;
		} catch (NullPointerException e) {
			throw new Exception("MapEntity: Value is null.");
		} catch (ClassCastException e) {
			throw new Exception("MapEntity: ClassCastException.");
		}
	}

	public double getDouble(Integer key) throws Exception {
		if (!containsKey(key))
			throw new Exception("MapEntity: No such key.");
		try {
			// Double 230.5345, Float 130.5f or the string "130.5" all parse; a null value fails in
			// toString and is rethrown as "Value is null".
			double value = Double.valueOf(get(key).toString());
			return value;
		} catch (NullPointerException e) {
			throw new Exception("MapEntity: Value is null.");
		} catch (ClassCastException e) {
			throw new Exception("MapEntity: ClassCastException.");
		}
	}

	public float getFloat(Integer key) throws Exception {
		if (!containsKey(key))
			throw new Exception("MapEntity: No such key.");
		try {
			float value = Float.valueOf(get(key).toString());
			return value;
		} catch (NullPointerException e) {
			throw new Exception("MapEntity: Value is null.");
		} catch (ClassCastException e) {
			throw new Exception("MapEntity: ClassCastException.");
		}
	}

	public Date getDate(Integer key) throws Exception {
		if (!containsKey(key))
			throw new Exception("MapEntity: No such key.");
		try {
			Date value = (Date) get(key);
			return value;
		} catch (NullPointerException e) {
			throw new Exception("MapEntity: Value is null.");
		} catch (ClassCastException e) {
			throw new Exception("MapEntity: ClassCastException.");
		}
	}

	public boolean getBool(Integer key) throws Exception {
		if (!containsKey(key))
			throw new Exception("MapEntity: No such key.");
		try {
			// Unboxing a null Boolean throws NullPointerException, reported as "Value is null"; a
			// stored String "false" fails the cast instead.
			boolean value = (Boolean) get(key);
			return value;
		} catch (NullPointerException e) {
			throw new Exception("MapEntity: Value is null.");
		} catch (ClassCastException e) {
			throw new Exception("MapEntity: ClassCastException.");
		}
	}

	/**
	 * Fills a sample map with one value for each getter type plus a null under key 7, and reads
	 * none of them back.
	 */
	public static void main(String[] args) {
		MapEntity me = new MapEntity();
		me.setValue(1, "Tom");
		me.setValue(2, 12);
		me.setValue(3, 130.5f);
		me.setValue(4, 230.5345);
		me.setValue(5, new Date());
		me.setValue(6, false);
		me.setValue(7, null);
	}
};
