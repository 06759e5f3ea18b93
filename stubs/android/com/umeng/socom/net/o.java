/* Stand-in for the Umeng social SDK, which is not rebuilt here: nothing is shared from this machine. */
package com.umeng.socom.net;

/** A server response; a is its body type. */
public class o {
	public static class a {
	}
}
