package com.renlavex.common.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.util.HashMap;

/**
 * Loads pictures from URLs off the UI thread and keeps them; the callback runs on the UI thread.
 */
public class AsyncImageLoader {

	private final HashMap<String, Drawable> cache = new HashMap<String, Drawable>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	public interface ImageCallback {
		void imageLoaded(Drawable imageDrawable, ImageView imageView, String imageUrl);
	}

	/**
	 * Gives the kept picture at once, or null, and then loads it and hands it to the callback.
	 */
	public Drawable loadDrawable(final String imageUrl, final ImageView imageView, final ImageCallback callback) {
		// A kept picture is returned at once, and the callback is not called for it.
		synchronized (cache) {
			if (cache.containsKey(imageUrl)) {
				return cache.get(imageUrl);
			}
		}
		// Until a load has finished, each call for the same URL starts its own download.
		new Thread() {
			@Override
			public void run() {
				Bitmap bitmap = CommonUtil.getURLBitmap(imageUrl);
				// On failure nothing is kept and the callback never runs.
				if (bitmap == null) {
					return;
				}
				final Drawable drawable = new BitmapDrawable(imageView.getResources(), bitmap);
				synchronized (cache) {
					cache.put(imageUrl, drawable);
				}
				// The callback is posted to the main looper so it may touch views.
				handler.post(new Runnable() {
					@Override
					public void run() {
						callback.imageLoaded(drawable, imageView, imageUrl);
					}
				});
			}
		}.start();
		return null;
	}
}
