/*
 * Collects app-wide constants: a channel tag, placeholder keys, an age limit in months, and file
 * locations under one folder on external storage.
 */
package com.renlavex.common.etc;

import android.os.Environment;

import java.io.File;

public abstract class RenlavexSettings 
{
	// the sdk channel
	public static final String APP_CHANNEL = "babyproject_android";
	
	// the baidu map key
	public static final String BAIDU_MAP_KEY = "YOUR_BAIDU_MAP_KEY";
	
	// the wechat js api app ID 
	public static final String WEBCHAT_APP_ID = "YOUR_WECHAT_APP_ID";
	
	// limit the age up to 36 month
	public static final int TEST_MAX_AGE = 36;
	
	/**
	 * Evaluated once when the class loads; each path below is built from it, so changing it moves
	 * them all.
	 */
	public static final String APP_FILE_PATH = Environment.getExternalStorageDirectory()+"/bodoo";
	
	public static final String PHOTO_FILE_PATH = APP_FILE_PATH+"/pic/";
	
	public static final String GIF_FILE_PATH = APP_FILE_PATH+"/gif/";
	
	/**
	 * Only a File object; nothing here creates the directory.
	 */
	public static final File PHOTO_DIR = new File(APP_FILE_PATH+"/temp/");
	
	public static final String PHOTO_HW_FILEPATH = PHOTO_FILE_PATH + "/baby_width_height.jpg";
	
	public static final String ERROR_LOG = APP_FILE_PATH+"/error_log/";
	
	public static final String STORY_FILE_PATH = APP_FILE_PATH+"/story/";
	public static final String GAME_FILE_PATH = APP_FILE_PATH+"/game/";
	public static final String ZL_FILE_PATH = APP_FILE_PATH+"/ziliao/";
}
