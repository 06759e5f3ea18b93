/* Stand-in for the Umeng social SDK, which is not rebuilt here: nothing is shared from this machine. */
package com.umeng.socialize.bean;

public class UMFriend {
	private final String fid;
	private final String name;
	private boolean alive = true;

	public UMFriend(String fid, String name) {
		this.fid = fid;
		this.name = name;
	}

	public String getFid() {
		return fid;
	}

	public String getName() {
		return name;
	}

	public void setAlive(boolean alive) {
		this.alive = alive;
	}
}
