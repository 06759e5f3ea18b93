/*
 * Plain holder pairing a keyword id with a title. toString prints both, title first.
 */
package com.renlavex.newapi.base;

public class TestKeyword {

	private String keyword_id;
	
	private String title;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getKeyword_id() {
		return keyword_id;
	}

	public void setKeyword_id(String keyword_id) {
		this.keyword_id = keyword_id;
	}

	@Override
	public String toString() {
		return "TestKeyword [title=" + title
				+ ", keyword_id=" + keyword_id +"]";
	}
	
}
