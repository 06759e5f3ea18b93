/*
 * Lets a logged-in user post a reply to a forum thread, optionally with a picture. onCreate reads
 * the extras first, since initView shows the truncated content, then builds the views and wires
 * the send, cancel and add-picture buttons. Sending checks for text and a stored login email, then
 * posts on a worker thread through Thread.getThreadReply and reports back via the handler. The
 * picture is picked and cropped through onActivityResult, which keeps its path in photoFilePath.
 * Back asks for confirmation before the draft is discarded.
 */
package com.renlavex.babyplan.bbs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renlavex.babycookbook.R;
import com.renlavex.common.activity.UmengActivity;
import com.renlavex.common.utils.AsyncLoacalImageLoader;
import com.renlavex.common.utils.CommonDialog;
import com.renlavex.common.utils.PhotoUtil;

import java.io.File;

public class BBSPostCommentActivity extends UmengActivity {

	TextView tvTitle;
	TextView tvLabelValue;

	ImageView ivCancel;
	EditText editText;
	ImageView ivpost;
	View loadView;
	ProgressBar pbSending;
	TextView txSending;
	TextView tvToptitle;
	RelativeLayout relativelayout;
	private String title;
	private String content;
	private String tid;
	String topics_category_id;
	private String pid;
	private int type; // 1代表是直接跟帖 2代表是评论跟帖
	private ImageView ivAddPic;
	private Context mContext;
	/**
	 * Empty until a cropped picture comes back; the send thread builds a File from it either way.
	 */
	private String photoFilePath = "";
	private final AsyncLoacalImageLoader asyncImageLoader = new AsyncLoacalImageLoader();

	String from, email;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_postmessage);
		mContext = this;

		getData();
		initView();
		setView();
		setListener();

	}

	private void getData() {
		Intent i = getIntent();
		tid = i.getExtras().getString("tid");
		title = i.getExtras().getString("title");
		type = i.getExtras().getInt("type");
		// A comment on an existing reply carries its own pid and quoted content; a direct reply
		// uses pid 0 and quotes the thread title.
		if (type == 2) {
			pid = i.getExtras().getString("pid");
			content = i.getExtras().getString("content");
		} else {
			pid = "0";
			content = title;
		}
	}

	private void initView() {
		relativelayout = (RelativeLayout) findViewById(R.id.relativelayout);
		ivpost = (ImageView) findViewById(R.id.iv_confirm);
		tvToptitle = (TextView) findViewById(R.id.tv_toptitle);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvLabelValue = (TextView) findViewById(R.id.tv_label_value);
		ivCancel = (ImageView) findViewById(R.id.iv_cancel);
		editText = (EditText) findViewById(R.id.et_content);
		ivAddPic = (ImageView) findViewById(R.id.iv_add_pic);

		// The header shows at most 15 characters: a 20-character text becomes its first 15 plus
		// "...".
		if (content.length() > 15) {
			content = content.substring(0, 15) + "...";
		}
		tvTitle.setText(content);
		tvLabelValue.setText(R.string.comment);

		// The sending overlay is added centered on top of the layout; handler cases 1 and 2 hide
		// it again.
		loadView = View.inflate(this, R.layout.fragment_sending, null);
		RelativeLayout.LayoutParams footerViewLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		footerViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		relativelayout.addView(loadView, footerViewLayoutParams);

	}

	private void setView() {
		tvToptitle.setText(R.string.comment_topic);
	}

	private void setListener() {

		ivpost.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				if (editText.getText().length() == 0) {
					Toast toast = Toast.makeText(BBSPostCommentActivity.this, "发送失败，内容不能为空", Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				} else {
					// A user counts as logged in only when an EMAIL is stored in the private USER
					// preferences; otherwise the login dialog opens and nothing is sent.
					SharedPreferences sp = getSharedPreferences("USER", MODE_PRIVATE);
					String mEmail = sp.getString("EMAIL", null);

					if (mEmail == null) {
						Toast.makeText(BBSPostCommentActivity.this, "请先登录", Toast.LENGTH_LONG).show();
						CommonDialog cd = new CommonDialog();
						cd.login(BBSPostCommentActivity.this);
					} else {
						loadView.setVisibility(View.VISIBLE);
						System.out.println("bbs topic reply");
						System.out.println("photoFilePath :" + photoFilePath);
						new Thread(new Runnable() {
							public void run() {
								// Message 2 is queued before the network call, so the handler
								// shows the sending toast and closes the screen while the upload
								// carries on in this thread.
								Message msg2 = handler.obtainMessage();
								msg2.what = 2;
								handler.sendMessage(msg2);
								String content = editText.getText().toString();
								File file = new File(photoFilePath);
								String result = com.renlavex.newapi.base.Thread.getThreadReply(mContext, file, tid,
										title, content, pid);
								// A non-empty result is sent as message 1 with the text in obj; a
								// null or empty one gives message 0.
								if (result != null && result.length() > 0) {
									Message msg = handler.obtainMessage();
									msg.what = 1;
									msg.obj = result;
									handler.sendMessage(msg);
								} else {
									Message msg = handler.obtainMessage();
									msg.what = 0;
									handler.sendMessage(msg);
								}
							}
						}).start();
					}

				}
			}
		});
		ivCancel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dialog();
			}
		});
		ivAddPic.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.addCategory(Intent.CATEGORY_OPENABLE);
				intent.setType("image/*");
				// Request code 2 marks the gallery pick; onActivityResult hands that result to
				// PhotoUtil.doPhotoCrop.
				startActivityForResult(intent, 2);
			}
		});
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Toast.makeText(BBSPostCommentActivity.this, "发送成功", Toast.LENGTH_LONG).show();
				break;
			case 1:
				Toast.makeText(BBSPostCommentActivity.this, "发送失败：" + msg.obj, Toast.LENGTH_LONG).show();
				loadView.setVisibility(View.INVISIBLE);
				break;
			case 2:
				Toast.makeText(BBSPostCommentActivity.this, "正在发送……", Toast.LENGTH_LONG).show();
				loadView.setVisibility(View.INVISIBLE);
				finish();
				break;

			}
		};
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent result) {
		super.onActivityResult(requestCode, resultCode, result);
		// Cancelled results are ignored, leaving photoFilePath and the preview as they were.
		if (resultCode != RESULT_CANCELED) {
			switch (requestCode) {
			case 4:
				photoFilePath = PhotoUtil.doPickedPhoto(result);
				break;
			}
			if (requestCode == 2) {
				PhotoUtil.doPhotoCrop(this, result);
			}
			// Code 3 brings back the cropped photo: its path is kept for sending and shown in the
			// add-picture button.
			if (requestCode == 3) {
				photoFilePath = PhotoUtil.doPickedPhoto(result);
				loadImage(photoFilePath);
			}
		}
	}

	private void loadImage(String url) {
		// A failed load is only logged, so the button keeps its previous image.
		try {
			Bitmap bmp = asyncImageLoader.loadImageFromLocal(url);
			ivAddPic.setImageBitmap(bmp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Confirms leaving: OK closes the screen and drops the typed text, Cancel only dismisses the
	 * dialog.
	 */
	public void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确认返回吗？未发送的回复的内容将不会保留。");
		builder.setTitle("提示");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				finish();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back, and Home when it is delivered, are consumed here and open the confirmation dialog
		// instead of closing the screen directly.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
			dialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
