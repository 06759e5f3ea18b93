/* Small replacement for the WebImageView library, which no registry serves: an ImageView that loads its picture from a URL. */
package com.carllee.views.webimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/** setImageURL loads the picture off the UI thread and shows it if the view still wants that URL. */
public class WebImageView extends ImageView {
	private volatile String url;

	public WebImageView(Context context) {
		super(context);
	}

	public WebImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageURL(final String url) {
		this.url = url;
		if (url == null || url.length() == 0) {
			return;
		}
		new Thread() {
			@Override
			public void run() {
				try {
					InputStream in = new URL(url).openStream();
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					post(new Runnable() {
						@Override
						public void run() {
							if (bitmap != null && url.equals(WebImageView.this.url)) {
								setImageBitmap(bitmap);
							}
						}
					});
				} catch (Exception e) {
					// the view keeps what it shows
				}
			}
		}.start();
	}
}
