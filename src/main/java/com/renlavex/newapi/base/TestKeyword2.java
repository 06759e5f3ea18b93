/*
 * Same shape as TestKeyword but keyed by keywordnew_id: a bare id-and-title holder whose toString
 * prints the title before the id.
 */
package com.renlavex.newapi.base;

public class TestKeyword2 {
	private String keywordnew_id;
	private String title;
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getKeywordnew_id() {
		return keywordnew_id;
	}
	public void setKeywordnew_id(String keywordnew_id) {
		this.keywordnew_id = keywordnew_id;
	}
	@Override
	public String toString() {
		return "TestKeyword2 [title=" + title + ", keywordnew_id=" + keywordnew_id + "]";
	}
	
}
