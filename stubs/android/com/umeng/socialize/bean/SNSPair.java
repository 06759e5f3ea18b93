/* Stand-in for the Umeng social SDK, which is not rebuilt here: nothing is shared from this machine. */
package com.umeng.socialize.bean;

public class SNSPair {
	public final SHARE_MEDIA media;
	public final String usid;

	public SNSPair(SHARE_MEDIA media, String usid) {
		this.media = media;
		this.usid = usid;
	}
}
