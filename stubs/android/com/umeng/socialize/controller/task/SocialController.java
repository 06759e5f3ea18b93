/* Stand-in for the Umeng social SDK, which is not rebuilt here: nothing is shared from this machine. */
package com.umeng.socialize.controller.task;

import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;

class SocialController {
	static String TAG = "SocialController";
	SocializeEntity entity = new SocializeEntity();
	private final SocializeConfig config = new SocializeConfig();

	SocializeConfig getConfig() {
		return config;
	}
}
