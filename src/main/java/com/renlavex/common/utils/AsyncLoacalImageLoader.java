package com.renlavex.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Reads a picture from a local file, scaled down to a preview.
 */
public class AsyncLoacalImageLoader {

	public Bitmap loadImageFromLocal(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Each side is divided by 4, so a 2000x1600 picture decodes as 500x400, a sixteenth of the
		// pixels.
		options.inSampleSize = 4;
		return BitmapFactory.decodeFile(path, options);
	}
}
