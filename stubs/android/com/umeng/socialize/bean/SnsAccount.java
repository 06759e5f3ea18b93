/* Stand-in for the Umeng social SDK, which is not rebuilt here: nothing is shared from this machine. */
package com.umeng.socialize.bean;

public class SnsAccount {
	private final String platform;
	private final String usid;

	public SnsAccount(String platform, String usid) {
		this.platform = platform;
		this.usid = usid;
	}

	public String getUsid() {
		return usid;
	}

	public String getPlatform() {
		return platform;
	}
}
