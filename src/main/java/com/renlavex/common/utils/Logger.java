package com.renlavex.common.utils;

import android.util.Log;

/**
 * Shared log helper: every message goes under one tag.
 */
public class Logger {

	private static final String TAG = "babycookbook";

	public static void d(Object msg) {
		// String.valueOf turns a null message into "null" instead of throwing.
		Log.d(TAG, String.valueOf(msg));
	}

	public static void w(String msg) {
		Log.w(TAG, msg);
	}
}
