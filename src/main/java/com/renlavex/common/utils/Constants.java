/*
 * Holds advertising publisher and placement identifiers as shared string constants.
 */
package com.renlavex.common.utils;

public class Constants {
	//广告ID
	public static final String publisherID = "YOUR_PUBLISHER_ID";
	public static final String placementID = "YOUR_PLACEMENT_ID";
	
}
