package com.renlavex.newapi.base;

/**
 * A topic of one user, with that user's topic count.
 */
public class Theme {
	private String tid;
	private String subject;
	private String replies;
	private String postdate;
	/**
	 * Count is kept as text and is the only field with a setter, so it can be filled after the
	 * rest.
	 */
	private String count;

	public String getTid() {
		return tid;
	}

	public String getSubject() {
		return subject;
	}

	public String getReplies() {
		return replies;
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
