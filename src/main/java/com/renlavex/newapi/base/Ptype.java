package com.renlavex.newapi.base;

/**
 * A post type of a forum.
 */
public class Ptype {
	/**
	 * Neither field has a setter, so both stay null unless filled from outside this class.
	 */
	private String typeid;
	private String name;

	public String getTypeid() {
		return typeid;
	}

	public String getName() {
		return name;
	}
}
