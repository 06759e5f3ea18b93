package com.renlavex.newapi.base;

/**
 * A picture of a topic or comment: full size and thumbnail.
 */
public class ThreadPic {
	/**
	 * Neither field has a setter; both stay null unless filled from outside.
	 */
	private String url;
	private String miniurl;

	public String getUrl() {
		return url;
	}

	public String getMiniurl() {
		return miniurl;
	}
}
