package com.renlavex.newapi.base;

/**
 * A reply of one user, with the topic it answers and that user's reply count.
 */
public class UserComments {
	private String tid;
	private String subject;
	private String content;
	private String postdate;
	/**
	 * Only count can be set, so it can be filled after parsing.
	 */
	private String count;

	public String getTid() {
		return tid;
	}

	public String getSubject() {
		return subject;
	}

	public String getContent() {
		return content;
	}

	public String getPostdate() {
		return postdate;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}
}
