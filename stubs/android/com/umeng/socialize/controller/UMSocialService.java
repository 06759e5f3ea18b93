/* Stand-in for the Umeng social SDK, which is not rebuilt here: nothing is shared from this machine. */
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.ShareImage;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.FetchUserListener;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.controller.listener.SocializeListeners.SocializeClientListener;
import com.umeng.socialize.storage.AuthStore;

/**
 * A share is refused with a toast, because no platform can be bound here; a removed binding is
 * cleared from the local store. Listeners hear the outcome on the main thread.
 */
public class UMSocialService {
	private final Handler main = new Handler(Looper.getMainLooper());
	private final SocializeConfig config = new SocializeConfig();
	private final SocializeEntity entity = new SocializeEntity();
	private String shareContent;
	private ShareImage shareImage;

	public void setShareContent(String text) {
		this.shareContent = text;
	}

	public void setShareImage(ShareImage image) {
		this.shareImage = image;
	}

	public SocializeConfig getConfig() {
		return config;
	}

	public void directShare(final Context ctx, final SHARE_MEDIA platform, final SnsPostListener listener) {
		main.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(ctx, platform + " 未绑定，无法在此分享", Toast.LENGTH_SHORT).show();
				if (listener != null) {
					listener.onStart();
					listener.onComplete(platform, -102, entity);
				}
			}
		});
	}

	public void deleteOauth(Context ctx, SHARE_MEDIA platform, SocializeClientListener listener) {
		AuthStore.removeAccount(ctx, platform);
		report(listener, 200);
	}

	/**
	 * Always reports -102 without opening anything, whereas the Umeng SDK opens the platform's
	 * authorization page.
	 */
	public void doOauthVerify(Context ctx, SHARE_MEDIA platform, SocializeClientListener listener) {
		report(listener, -102);
	}

	public void getUserInfo(Context ctx, final FetchUserListener listener) {
		main.post(new Runnable() {
			@Override
			public void run() {
				listener.onStart();
				listener.onComplete(-102, null);
			}
		});
	}

	private void report(final SocializeClientListener listener, final int code) {
		if (listener == null) {
			return;
		}
		main.post(new Runnable() {
			@Override
			public void run() {
				listener.onStart();
				listener.onComplete(code, entity);
			}
		});
	}
}
