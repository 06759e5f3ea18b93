/*
 * Builds one ingredient from its entry and its type key, both split at the first comma; count is
 * not in the text and stays 0 until setCount.
 */
package com.renlavex.babycookbook.entity;

/**
 * One ingredient of CaiYuanliao2.plist, written as "id,name", under a type key "typeId,type".
 */
public class Material {
	private int id;
	private String name;
	private int typeId;
	private String type;
	private int count;

	public Material(String str, String typeKey) {
		// Limit 2 keeps any later commas in the name: "12,a,b" gives id 12 and name "a,b".
		String[] parts = str.split(",", 2);
		String[] typeParts = typeKey.split(",", 2);
		this.id = Integer.valueOf(parts[0].trim());
		this.name = parts[1];
		this.typeId = Integer.valueOf(typeParts[0].trim());
		this.type = typeParts[1];
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getTypeId() {
		return typeId;
	}

	public String getType() {
		return type;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
