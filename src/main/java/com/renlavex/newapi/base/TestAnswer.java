/*
 * Maps one row of the "testanswer" table through the ahibernate annotations, with an int id and
 * three string columns; getters expose id, questions and answer, while month has no getter.
 */
package com.renlavex.newapi.base;

import com.tgb.lk.ahibernate.annotation.Column;
import com.tgb.lk.ahibernate.annotation.Id;
import com.tgb.lk.ahibernate.annotation.Table;

/**
 * One answer of a test, by the baby's age in months.
 */
@Table(name = "testanswer")
public class TestAnswer {
	@Id
	@Column(name = "id")
	private int id;

	@Column(name = "month")
	private String month;

	@Column(name = "questions")
	private String questions;

	@Column(name = "answer")
	private String answer;

	public int getId() {
		return id;
	}

	public String getQuestions() {
		return questions;
	}

	public String getAnswer() {
		return answer;
	}
}
