/*
 * Shares a message and an optional image, passed in the "msg" and "imageFilepath" extras, to the
 * target whose button is pressed. Four buttons go through the Umeng UMSocialService: each attaches
 * the image when the path names an existing file, sets the text and calls directShare for its
 * SHARE_MEDIA target. The WeChat button checks that the app is installed and supports the API,
 * then sends through sendByWX. The logout button revokes the stored authorisation for the four
 * Umeng targets and unregisters from WeChat.
 */
package com.renlavex.common.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.renlavex.babycommon.R;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.platformtools.Util;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.ShareImage;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import java.io.File;

public class ShareActivity extends UmengActivity implements View.OnClickListener {
	public ImageButton img_btn_sina, img_btn_tengxun, img_btn_renren, img_btn_qzone, img_btn_webchat,
			img_btn_login_out;

	private PopupWindow pop_clockdialog;
	private Context mContext;
	private UMSocialService socialService;
	private String msg;
	private String imageFilepath;

	/** 缩略图宽高 **/
	static final int THUMB_SIZE = 150;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		initPopupWindow();
		// getExtras is used directly, so the starting intent must carry extras. imageFilepath must
		// also be non-null, because the share buttons build a File from it.
		Bundle bundle = getIntent().getExtras();
		this.msg = bundle.getString("msg");
		this.imageFilepath = bundle.getString("imageFilepath");
		// One service instance serves every share and logout click in this activity.
		socialService = UMServiceFactory.getUMSocialService("SNS", RequestType.SOCIAL);
	}

	private void initPopupWindow() {
		setContentView(R.layout.common_share);
		// The popup wraps the layout's main view at full width and content height, and the last
		// argument makes it focusable.
		pop_clockdialog = new PopupWindow(findViewById(R.id.common_share_mainlayout),
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, true);
		pop_clockdialog.setAnimationStyle(R.style.wheel_anim);
		pop_clockdialog.update();

		img_btn_sina = (ImageButton) findViewById(R.id.img_btn_sina);
		img_btn_tengxun = (ImageButton) findViewById(R.id.img_btn_tengxun);
		img_btn_renren = (ImageButton) findViewById(R.id.img_btn_renren);
		img_btn_qzone = (ImageButton) findViewById(R.id.img_btn_qzone);
		img_btn_webchat = (ImageButton) findViewById(R.id.img_btn_webchat);
		img_btn_login_out = (ImageButton) findViewById(R.id.img_btn_login_out);

		img_btn_sina.setOnClickListener(this);
		img_btn_tengxun.setOnClickListener(this);
		img_btn_renren.setOnClickListener(this);
		img_btn_qzone.setOnClickListener(this);
		img_btn_webchat.setOnClickListener(this);
		img_btn_login_out.setOnClickListener(this);

	}

	/**
	 * Builds a WeChat webpage message with the given title and description and adds a thumbnail
	 * when the image decodes. It sends to the timeline when toCircle is true and to a chat
	 * otherwise.
	 */
	public static void sendByWX(IWXAPI api, String shareTitle, String shareContent, String imageFilepath,
			boolean toCircle) {
		WXWebpageObject webpage = new WXWebpageObject();

		webpage.webpageUrl = "http://forum.example";
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = shareTitle;
		msg.description = shareContent;
		// decodeFile gives null for a missing or unreadable file, and the message is then sent
		// without a thumbnail.
		Bitmap shareImage = BitmapFactory.decodeFile(imageFilepath);
		if (shareImage != null) {
			// The thumbnail is always THUMB_SIZE by THUMB_SIZE, so a non-square image is stretched
			// rather than cropped.
			Bitmap thumbBmp = Bitmap.createScaledBitmap(shareImage, THUMB_SIZE, THUMB_SIZE, true);
			msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
		}

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		req.scene = toCircle ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		api.sendReq(req);
	}

	private static String buildTransaction(String type) {
		// The transaction is the type followed by the current time in milliseconds, for example
		// "webpage" plus the clock value; a null type gives the time alone.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : (type + System.currentTimeMillis());
	}

	public void onClick(View v) {
		if (v == img_btn_sina) {
			File shareImageFile = new File(imageFilepath);
			// The image is attached only when the path is an existing regular file; otherwise only
			// the text is set before sharing.
			if (shareImageFile.isFile()) {
				socialService.setShareImage(new ShareImage(mContext, shareImageFile));
			}
			socialService.setShareContent(msg);
			socialService.directShare(mContext, SHARE_MEDIA.SINA, null);

		} else if (v == img_btn_tengxun) {
			File shareImageFile = new File(imageFilepath);
			if (shareImageFile.isFile()) {
				socialService.setShareImage(new ShareImage(mContext, shareImageFile));
			}
			socialService.setShareContent(msg);
			socialService.directShare(mContext, SHARE_MEDIA.TENCENT, null);

		} else if (v == img_btn_renren) {
			File shareImageFile = new File(imageFilepath);
			if (shareImageFile.isFile()) {
				socialService.setShareImage(new ShareImage(mContext, shareImageFile));
			}
			socialService.setShareContent(msg);
			socialService.directShare(mContext, SHARE_MEDIA.RENREN, null);

		} else if (v == img_btn_qzone) {
			File shareImageFile = new File(imageFilepath);
			if (shareImageFile.isFile()) {
				socialService.setShareImage(new ShareImage(mContext, shareImageFile));
			}
			socialService.setShareContent(msg);
			socialService.directShare(mContext, SHARE_MEDIA.QZONE, null);

		} else if (v == img_btn_webchat) {
			IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
			// The app id is registered on every click, before the install and API-support checks
			// and the send.
			api.registerApp("YOUR_WX_APP_ID");
			// 判断是否安装了微信客户端
			if (!api.isWXAppInstalled()) {
				Toast.makeText(mContext, "你还没有安装微信", Toast.LENGTH_SHORT).show();
			} else if (!api.isWXAppSupportAPI()) {
				Toast.makeText(mContext, "你安装的微信版本不支持当前API", Toast.LENGTH_SHORT).show();
			} else {
				// The title is empty and toCircle is true, so the text goes to the timeline scene.
				sendByWX(api, "", msg, imageFilepath, true);
			}
		} else if (v == img_btn_login_out) {
			// This API object exists only to unregister the app after the four Umeng
			// authorisations are revoked.
			IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
			socialService.deleteOauth(mContext, SHARE_MEDIA.SINA, null);
			socialService.deleteOauth(mContext, SHARE_MEDIA.TENCENT, null);
			socialService.deleteOauth(mContext, SHARE_MEDIA.RENREN, null);
			socialService.deleteOauth(mContext, SHARE_MEDIA.QZONE, null);
			api.unregisterApp();
			Toast.makeText(mContext, "绑定微博账户已登出", Toast.LENGTH_SHORT).show();
		}

	}
}
