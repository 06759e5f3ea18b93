/* Stand-in for the Umeng social SDK, which is not rebuilt here: nothing is shared from this machine. */
package com.umeng.socialize.bean;

/** One platform as the account screen shows it: name, authorized, default, usid, account. */
public class p {
	public String a;
	public boolean e;
	public boolean f;
	public String g;
	public SnsAccount h;

	public p(String name) {
		this.a = name;
	}
}
