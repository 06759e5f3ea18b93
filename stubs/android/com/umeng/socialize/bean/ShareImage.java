/* Stand-in for the Umeng social SDK, which is not rebuilt here: nothing is shared from this machine. */
package com.umeng.socialize.bean;

import android.content.Context;

import java.io.File;

public class ShareImage {
	public ShareImage(Context ctx, File file) {
	}

	public ShareImage(Context ctx, byte[] data) {
	}
}
