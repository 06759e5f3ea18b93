/* Stand-in for the Umeng social SDK, which is not rebuilt here: nothing is shared from this machine. */
package com.umeng.socialize.common;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.p;

import java.util.ArrayList;
import java.util.List;

/** The platforms the account screen lists: every SHARE_MEDIA. */
public class i {
	public static List<p> a(Context ctx, SocializeConfig config) {
		List<p> platforms = new ArrayList<p>();
		for (SHARE_MEDIA media : SHARE_MEDIA.values()) {
			platforms.add(new p(media.name()));
		}
		return platforms;
	}
}
