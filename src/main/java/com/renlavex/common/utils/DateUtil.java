package com.renlavex.common.utils;

import android.content.Context;

import java.util.Calendar;

/**
 * Date helpers, and a timer for logging how long a request took.
 */
public class DateUtil {

	/**
	 * There is one shared start, so timings that overlap overwrite each other.
	 */
	private static long start;

	public static void setStart() {
		start = System.currentTimeMillis();
	}

	public static void calcEnd(String what) {
		Logger.d(what + " took " + (System.currentTimeMillis() - start) + " ms");
	}

	/**
	 * When the app was first installed, or -1 when that is unknown.
	 */
	public static long getInstallTime(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
		} catch (Exception e) {
			return -1;
		}
	}

	public static long getDaysCount(long millis) {
		// Counts whole days, truncated. With 86,400,000 ms in a day, 90,000,000 ms gives 1.
		return millis / (24L * 60 * 60 * 1000);
	}

	public static int getDayOfYear() {
		// Day numbers start at 1, in the device's calendar and time zone.
		return Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
	}
}
