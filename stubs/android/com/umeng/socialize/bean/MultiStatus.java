/* Stand-in for the Umeng social SDK, which is not rebuilt here: nothing is shared from this machine. */
package com.umeng.socialize.bean;

import java.util.HashMap;
import java.util.Map;

public class MultiStatus {
	private final Map<SHARE_MEDIA, Integer> platformCode = new HashMap<SHARE_MEDIA, Integer>();
	private final int stCode;

	public MultiStatus(int stCode) {
		this.stCode = stCode;
	}

	public Map<SHARE_MEDIA, Integer> getPlatformCode() {
		return platformCode;
	}

	public int getStCode() {
		return stCode;
	}

	public int getPlatformStatus(SHARE_MEDIA media) {
		Integer code = platformCode.get(media);
		return code == null ? -102 : code;
	}
}
