/* Stand-in for the Umeng social SDK, which is not rebuilt here: nothing is shared from this machine. */
package com.umeng.socialize.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.socialize.bean.SHARE_MEDIA;

/** The platform the user logged in with, kept in the "umeng_login" preferences. */
public class LoginStore {

	private static SharedPreferences prefs(Context ctx) {
		return ctx.getSharedPreferences("umeng_login", Context.MODE_PRIVATE);
	}

	public static boolean hasLogin(Context ctx) {
		return getLoginPlatform(ctx) != null;
	}

	public static SHARE_MEDIA getLoginPlatform(Context ctx) {
		return SHARE_MEDIA.convertToEmun(prefs(ctx).getString("platform", null));
	}

	public static void saveLoginPlatform(Context ctx, SHARE_MEDIA media) {
		prefs(ctx).edit().putString("platform", media == null ? null : media.name()).commit();
	}
}
