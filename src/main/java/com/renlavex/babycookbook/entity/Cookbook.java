package com.renlavex.babycookbook.entity;

/**
 * One recipe of Cai.plist, written as "id|name|usage|method|materials|categories": materials are
 * the ingredient picture names and categories the ingredient ids, each list separated by ",".
 */
public class Cookbook {
	private int id;
	private String name;
	private String usage;
	private String method;
	private String[] material;
	private String[] category;

	public Cookbook(String str) {
		// The -1 limit keeps trailing empty fields, so "7|a|b|c||" still gives six parts. A line
		// with fewer than six fields throws, and so does a non-numeric id.
		String[] parts = str.split("\\|", -1);
		this.id = Integer.valueOf(parts[0].trim());
		this.name = parts[1];
		this.usage = parts[2];
		this.method = parts[3];
		this.material = split(parts[4]);
		this.category = split(parts[5]);
	}

	private static String[] split(String list) {
		// Splitting "" would give one empty element, so an empty list is made zero-length instead.
		return list.length() == 0 ? new String[0] : list.split(",");
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getUsage() {
		return usage;
	}

	public String getMethod() {
		return method;
	}

	public String[] getMaterial() {
		return material;
	}

	public String[] getCategory() {
		return category;
	}
}
