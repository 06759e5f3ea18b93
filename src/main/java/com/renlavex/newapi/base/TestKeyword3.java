/*
 * One keyword row of the "testkeyword3" table in the ahibernate ORM, and the element type of
 * TestGame's keyword list. It implements Serializable because a TestGame holding an ArrayList of
 * these serializes only if the elements do.
 */
package com.renlavex.newapi.base;

import com.tgb.lk.ahibernate.annotation.Column;
import com.tgb.lk.ahibernate.annotation.Id;
import com.tgb.lk.ahibernate.annotation.Table;

import java.io.Serializable;

@Table(name = "testkeyword3")
public class TestKeyword3 implements Serializable{
	/**
	 * Integer primary key, separate from testgame_keyword_id, which is a string column of length
	 * 20.
	 */
	@Id
	@Column(name = "id")
	private int id;
	@Column(length = 20, name = "testgame_keyword_id")
	private String testgame_keyword_id;

	@Column(length = 20, name = "title")
	private String title;

	@Column(length = 20, name = "testGameId")
	private long testGameId;

	@Override
	public String toString() {
		return "TestKeyword3 [id=" + id + ", testgame_keyword_id="
				+ testgame_keyword_id + ", title=" + title + ", testGameId="
				+ testGameId + "]";
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTestgame_keyword_id() {
		return testgame_keyword_id;
	}

	public void setTestgame_keyword_id(String testgame_keyword_id) {
		this.testgame_keyword_id = testgame_keyword_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public long getTestGameId() {
		return testGameId;
	}

	public void setTestGameId(long testGameId) {
		this.testGameId = testGameId;
	}

}
