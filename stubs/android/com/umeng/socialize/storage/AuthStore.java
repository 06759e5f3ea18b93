/* Stand-in for the Umeng social SDK, which is not rebuilt here: nothing is shared from this machine. */
package com.umeng.socialize.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/** Platform bindings (platform to usid), kept in the "umeng_auth" preferences. */
public class AuthStore {

	private static SharedPreferences prefs(Context ctx) {
		return ctx.getSharedPreferences("umeng_auth", Context.MODE_PRIVATE);
	}

	public static Map<SHARE_MEDIA, String> getAccounts(Context ctx) {
		Map<SHARE_MEDIA, String> accounts = new HashMap<SHARE_MEDIA, String>();
		for (SHARE_MEDIA media : SHARE_MEDIA.values()) {
			String usid = prefs(ctx).getString(media.name(), null);
			if (usid != null) {
				accounts.put(media, usid);
			}
		}
		return accounts;
	}

	public static boolean isAuthorized(Context ctx, SHARE_MEDIA media) {
		return media != null && prefs(ctx).contains(media.name());
	}

	public static void saveUsid(Context ctx, SHARE_MEDIA media, String usid) {
		prefs(ctx).edit().putString(media.name(), usid).commit();
	}

	public static void removeAccount(Context ctx, SHARE_MEDIA media) {
		prefs(ctx).edit().remove(media.name()).commit();
	}
}
