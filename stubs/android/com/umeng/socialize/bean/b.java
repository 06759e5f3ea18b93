/* Stand-in for the Umeng social SDK, which is not rebuilt here: nothing is shared from this machine. */
package com.umeng.socialize.bean;

import android.content.Context;

import com.umeng.socom.Log;

/** Reports a failed request: here it is only logged. */
public class b {
	public static void a(Context ctx, int code, Object extra) {
		Log.e("socialize", "request failed: " + code);
	}
}
