/* Stand-in for the Umeng social SDK, which is not rebuilt here: nothing is shared from this machine. */
package com.umeng.socialize.a;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.storage.AuthStore;

import java.util.Map;

/** The locally stored bindings. */
public class d {
	public static Map<SHARE_MEDIA, String> a(Context ctx) {
		return AuthStore.getAccounts(ctx);
	}
}
