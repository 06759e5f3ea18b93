/*
 * Shows another user's profile: nickname, level badge and avatar come from the intent extras, and
 * two buttons lead to sending that user a message or to the list of that user's topics. onCreate
 * must run setView, then getIntentValue, then setValue, since setValue writes the read extras into
 * the found views. The avatar is downloaded on a worker thread by thread() and handed to the
 * handler, which sets it on the main thread.
 */
package com.renlavex.babyplan.bbs;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavex.babycookbook.R;
import com.renlavex.babyplan.infocenter.InfoPostMessageActivity;
import com.renlavex.babyplan.infocenter.InfoTopicTabHost;
import com.renlavex.common.activity.UmengActivity;
import com.renlavex.common.utils.CommonUtil;

public class BBSMessageAndThemeActivity extends UmengActivity implements View.OnClickListener {

	private ImageView ivMessage, ivTheme, ivIcon;
	private TextView tvTitle;
	private ImageView ivAvatar;
	private String mName, mIcon, mSubject, groupId, mAuthorId, mEmail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_theme);

		setView();
		getIntentValue();
		setValue();

	}

	private void setView() {
		tvTitle = (TextView) findViewById(R.id.tv_title);
		ivAvatar = (ImageView) findViewById(R.id.iv_avatar);
		ivMessage = (ImageView) findViewById(R.id.iv_message);
		ivTheme = (ImageView) findViewById(R.id.iv_theme);
		ivIcon = (ImageView) findViewById(R.id.iv_icon);
		ivMessage.setOnClickListener(this);
		ivTheme.setOnClickListener(this);
	}

	private void getIntentValue() {
		Intent intent = getIntent();
		// Every value comes from the start intent's extras; a key that is absent yields null.
		mName = intent.getExtras().getString("nickname");
		mIcon = intent.getExtras().getString("avator");
		mSubject = intent.getExtras().getString("subject");
		groupId = intent.getExtras().getString("groupid");
		mAuthorId = intent.getExtras().getString("authorid");
		mEmail = intent.getExtras().getString("email");
	}

	private void setValue() {
		tvTitle.setText(mName);
		// groupId must be numeric, since Integer.valueOf throws on null or text. Groups 4, 5 and
		// 18 have a level badge; any other value clears the icon with resource 0.
		int group = Integer.valueOf(groupId);
		if (group == 4) {
			ivIcon.setImageResource(R.drawable.userlevel4);
		} else if (group == 5) {
			ivIcon.setImageResource(R.drawable.userlevel5);
		} else if (group == 18) {
			ivIcon.setImageResource(R.drawable.userlevel18);
		} else {
			ivIcon.setImageResource(0);
		}
		thread();
	}

	private void thread() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The download runs off the main thread; the bitmap, possibly null, travels to the
				// handler in msg.obj.
				Bitmap bmp = CommonUtil.getURLBitmap(mIcon);
				Message msg = new Message();
				msg.obj = bmp;
				msg.what = 1;
				handler.sendMessage(msg);

			}
		}).start();
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				Bitmap bmp = (Bitmap) msg.obj;
				ivAvatar.setImageBitmap(bmp);
				break;

			default:
				break;
			}
		}

	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The message screen gets the nickname and subject; the topics screen gets the author's
		// uid and email.
		case R.id.iv_message:
			Intent intent = new Intent();
			intent.putExtra("nickname", mName);
			intent.putExtra("subject", mSubject);
			intent.setClass(BBSMessageAndThemeActivity.this, InfoPostMessageActivity.class);
			startActivity(intent);
			break;
		case R.id.iv_theme:
			Intent intent_my_theme_info = new Intent(BBSMessageAndThemeActivity.this, InfoTopicTabHost.class);
			intent_my_theme_info.putExtra("uid", mAuthorId);
			intent_my_theme_info.putExtra("email", mEmail);
			startActivity(intent_my_theme_info);
			break;
		default:
			break;
		}
	}
}
