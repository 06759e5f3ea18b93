/*
 * Loads bitmaps packed in the app's assets, where some folders store files under the MD5 hex
 * digest of their name. getBitmapFromAssets builds the asset path from folder, name and extension,
 * hashing name plus extension when asked. The shorter overloads default to a jpg extension and to
 * hashed names. The PATH_ strings are asset folder prefixes ending in '/' for that first argument.
 */
package com.renlavex.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 从assets目录中读取资源文件的工具
 */
public class AssetsData {
	
	/**
	 * 本地故事文件存储路径
	 */
	public static String PATH_LOCALSTORIES = "localstories_md5/";
	
	/**
	 * 本地故事缩略图存储路径
	 */
	public static String PATH_LOCALSTORY_THUMBS = "localstory_thumbs_md5/";
	
	/**
	 * 本地故事背景图存储路径
	 */
	public static String PATH_LOCALSTORY_BGS = "localstory_bgs_md5/";
	
	/**
	 * 故事册封面图存储路径
	 */
	public static String PATH_STORY_BOOK_COVERS = "story_book_covers_md5/";
	
	/**
	 * 故事缩略图存路径
	 */
	public static String PATH_STORY_THUMBS = "story_thumbs/";

	/**
	 * 遊戲圖片缓存路径
	 */
	public static String PATH_GAME = "game_md5/";

	/**
	 * 辅食缓存路径
	 */
	public static String PATH_RECIPE = "recipe_md5/";

	/**
	 * 从Assets目录中获取图片
	 *
	 * @param context    应用的context
     * @param dirsPath   Assets目录下的文件路径或目录路径
	 * @param fileName   文件名 or 文件id
	 * @param useMD5
	 * @param ext   文件扩展名
	 * @return  返回的图片
	 */
    public static Bitmap getBitmapFromAssets(Context context, String dirsPath, String fileName, boolean useMD5, String ext){
        InputStream i;
        Bitmap bitmap = null;
        String path; //文件路径
        if(useMD5){
            // Example: folder "game_md5/", name "12", ext "png" opens "game_md5/" plus the digest
            // of "12.png" plus ".png"; unhashed, "story_thumbs/" and "12" with "jpg" open
            // "story_thumbs/12.jpg".
            path = dirsPath + MD5HexDigest(fileName +"." + ext) + "." + ext;
        }else{
            path = dirsPath + fileName + "." + ext; 
        }
        try {
            // On a missing asset the method returns null.
            i = context.getAssets().open(path);
            // decodeStream gives null for data it cannot decode, so null also covers an unreadable
            // asset.
            bitmap = BitmapFactory.decodeStream(i);
            i.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

	/**
	 * 获取jpeg图片
	 *
	 * @param context
	 * @param dirsPath
	 *            目录路径
	 * @param fileName
	 * @return
	 */
	public static Bitmap getBitmapFromAssets(Context context,String dirsPath, String fileName, boolean useMD5){
		return getBitmapFromAssets(context, dirsPath, fileName, useMD5, "jpg");
	}

	public static Bitmap getBitmapFromAssets(Context context,String dirsPath, String fileName){
		// Defaults to hashed names as well as the jpg extension.
		return getBitmapFromAssets(context, dirsPath, fileName, true);
	}

	public static String MD5HexDigest(String str) {
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        String digest = null;
        try {
            // Names are encoded as GBK before hashing, so a non-ASCII name hashes differently than
            // it would over UTF-8 bytes.
            digest = toHex(messageDigest.digest(str.getBytes(
            		"gbk")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return digest;
    }

	private static String toHex(byte[] bytes)
	{
		// Each byte becomes two lowercase hex digits, high nibble first, so leading zeros stay: a
		// byte of 10 gives "0a".
		StringBuilder hex = new StringBuilder(2 * bytes.length);
		for (int i = 0; i < bytes.length; i++) {
			hex.append(Character.forDigit(
					(240 & bytes[i]) >> 4, 16));
			hex.append(Character.forDigit(15 & bytes[i], 16));
		}

		return hex.toString();
	}

}
