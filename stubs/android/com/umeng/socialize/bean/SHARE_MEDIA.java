/* Stand-in for the Umeng social SDK, which is not rebuilt here: nothing is shared from this machine. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	SINA, TENCENT, RENREN, QZONE;

	public static SHARE_MEDIA convertToEmun(String platformName) {
		for (SHARE_MEDIA media : values()) {
			if (media.name().equalsIgnoreCase(platformName)) {
				return media;
			}
		}
		return null;
	}
}
