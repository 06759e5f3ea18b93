/*
 * Holds two public static final string constants for ad identifiers.
 */
package com.renlavex.babycookbook.util;

public class Constants {

	public static final String app_ad_id = "YOUR_AD_ID";

	public static final String app_ad_cao_id = "YOUR_AD_CAO_ID";
	
}
