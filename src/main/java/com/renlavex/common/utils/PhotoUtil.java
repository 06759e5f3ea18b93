/*
 * Starts the system crop on a picture and saves what it gives back. A picked picture enters
 * through doPhotoCrop, a camera file through doCropPhoto; doPickedPhoto then turns the crop's
 * returned bitmap into a JPEG in the camera folder and gives its path.
 */
package com.renlavex.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Taking, cropping and saving pictures: a crop of a picked picture answers as request 3, a crop of
 * a camera shot as request 4.
 */
public class PhotoUtil {

	/**
	 * Camera folder on external storage; doPickedPhoto creates it when missing.
	 */
	public static final File PHOTO_DIR = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");

	/**
	 * Looks only at the storage state; the context is not used.
	 */
	public static boolean hasSDCard(Context context) {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static String getGeneratedPhotoFileName() {
		return new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss").format(new Date()) + ".jpg";
	}

	/**
	 * Does nothing when the result carries no picture Uri.
	 */
	public static void doPhotoCrop(Activity activity, Intent data) {
		if (data != null && data.getData() != null) {
			activity.startActivityForResult(getCropIntent(data.getData()), 3);
		}
	}

	public static void doCropPhoto(Activity activity, File file) {
		activity.startActivityForResult(getCropIntent(Uri.fromFile(file)), 4);
	}

	/**
	 * Asks for a square 200 by 200 crop given back inside the result's "data" extra, which
	 * doPickedPhoto reads.
	 */
	private static Intent getCropIntent(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("return-data", true);
		return intent;
	}

	/**
	 * Saves the cropped picture that the crop answered with and gives its path, or "" when there is
	 * none.
	 */
	public static String doPickedPhoto(Intent data) {
		Bitmap bitmap = data == null ? null : (Bitmap) data.getParcelableExtra("data");
		if (bitmap == null) {
			return "";
		}
		try {
			PHOTO_DIR.mkdirs();
			File file = new File(PHOTO_DIR, getGeneratedPhotoFileName());
			FileOutputStream out = new FileOutputStream(file);
			// JPEG at quality 90; the file name comes from the current time to the second.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			return file.getPath();
		} catch (Exception e) {
			Logger.d("doPickedPhoto: " + e);
			return "";
		}
	}
}
