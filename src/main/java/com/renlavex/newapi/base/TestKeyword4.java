/*
 * Holds one row of the testkeyword4 table for the annotation-driven mapper. Each annotated field
 * is bound to the column named in its @Column, and the class offers plain getters, setters and a
 * toString that prints every field.
 */
package com.renlavex.newapi.base;

import com.tgb.lk.ahibernate.annotation.Column;
import com.tgb.lk.ahibernate.annotation.Id;
import com.tgb.lk.ahibernate.annotation.Table;

import java.io.Serializable;

/**
 * 量表答案
 * 
 */
@Table(name = "testkeyword4")
public class TestKeyword4 implements Serializable {

	/**
	 * Primary key column; as an int it reads 0 until set.
	 */
	@Id
	@Column( name="id")
	private int id;
	
	@Column(length=20 ,name="title")
	private String title;
	/**
	 * Kept as a String even though its name ends in _id, so values are stored and compared as
	 * text, not as numbers.
	 */
	@Column(length=20 ,name="keyword2_id")
	private String keyword2_id ;
	@Column(length=20 ,name="desctext")
	private String desctext;
	@Column(length=20 ,name="testGameId")
	private long testGameId;

	@Override
	public String toString() {
		return "TestKeyword4 [id=" + id + ", title=" + title
				+ ", keyword2_id=" + keyword2_id + ", desctext=" + desctext
				+ ", testGameId=" + testGameId + "]";
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getKeyword2_id() {
		return keyword2_id;
	}

	public void setKeyword2_id(String keyword2_id) {
		this.keyword2_id = keyword2_id;
	}

	public String getDesctext() {
		return desctext;
	}

	public void setDesctext(String desctext) {
		this.desctext = desctext;
	}
	
	public long getTestGameId() {
		return testGameId;
	}

	public void setTestGameId(long testGameId) {
		this.testGameId = testGameId;
	}
	
}
