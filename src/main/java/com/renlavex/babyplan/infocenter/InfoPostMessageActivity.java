/*
 * A compose screen that sends a private message to one user. onCreate runs getData, which reads
 * the recipient nickname and subject from the starting intent, then initView, setView and
 * setListener in that order. setView needs the nickname from getData and the views from initView,
 * and setListener needs those views. The send button checks for empty text and a stored email,
 * then a worker thread calls Message.getSendMsg and passes the outcome to handler on the UI
 * thread, which either closes the screen or shows the returned text. Cancel asks for confirmation
 * before discarding the draft.
 */
package com.renlavex.babyplan.infocenter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renlavex.babycookbook.R;
import com.renlavex.common.activity.UmengActivity;
import com.renlavex.common.utils.CommonDialog;

public class InfoPostMessageActivity extends UmengActivity {

	protected static final String TAG = "InfoPostMessage";

	String artical_id;
	String topics_category_id;
	String subject;
	String from;

	EditText editText;
	ImageView ivpost;
	ImageView ivAddPic;
	ImageView ivCancel;
	TextView tvToptitle;
	TextView tvTitle;
	TextView tvLabelValue;
	RelativeLayout relativelayout;

	ProgressBar pbSending;
	TextView txSending;
	
	View footerView;

	private String mNickName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_postmessage);
		getData();
		initView();
		setView();
		setListener();
	}

	private void getData() {
		Intent i = getIntent();
		// getExtras returns null when the intent carries no extras, so callers must pass nickname
		// and subject.
		mNickName = i.getExtras().getString("nickname");
		subject = i.getExtras().getString("subject");
		System.out.println("mNickName ："+mNickName);
		System.out.println("subject ："+subject);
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
		// 隐藏添加图片按钮
		ivAddPic.setVisibility(View.GONE);
		footerView = View.inflate(this, R.layout.bbs_sending, null);
		pbSending = (ProgressBar) footerView
				.findViewById(R.id.bbs_sending_probar);
		txSending = (TextView) footerView
				.findViewById(R.id.bbs_sending_text);
		tvLabelValue.setText("To: ");
		RelativeLayout.LayoutParams footerViewLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Centres the sending footer in the parent.
		footerViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		relativelayout.addView(footerView, footerViewLayoutParams);
	}

	private void setView() {
		tvToptitle.setText("To :" + mNickName);
		tvTitle.setText(mNickName);
	}

	private void setListener() {
		ivpost.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Only zero-length text is refused; content made only of whitespace is still sent.
				if (editText.getText().length() == 0) {
					Toast toast = Toast.makeText(
							InfoPostMessageActivity.this, "发送失败，内容不能为空",
							Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				} else {
					// Login is judged by an EMAIL entry in the private USER preferences; without
					// one, the login dialog opens instead of sending.
					SharedPreferences sp = getSharedPreferences("USER",
							MODE_PRIVATE);
					String userEmail = sp.getString("EMAIL", null);
					if (userEmail == null) {
						Toast.makeText(InfoPostMessageActivity.this, "请先登录",
								Toast.LENGTH_LONG).show();
						CommonDialog mCD = new CommonDialog();
						mCD.login(InfoPostMessageActivity.this);
					} else {
						footerView.setVisibility(View.INVISIBLE);
						pbSending.setVisibility(View.INVISIBLE);
						txSending.setVisibility(View.INVISIBLE);
						
						new Thread(new Runnable() {
							@Override
							public void run() {
								// "Sending" is posted before the request is made. The screen
								// closes in case 0, once the message is sent, so a failed one can
								// be sent again.
								Message msg2 = handler.obtainMessage();
								msg2.what = 2;
								handler.sendMessage(msg2);
								String content = editText.getText().toString();
								System.out.println("mNickName :"+mNickName);
								System.out.println("subject :"+subject);
								// The arguments are the recipient nickname, the fixed type
								// "message", the subject and the body; the call blocks, which is
								// why it runs off the UI thread.
								String result = com.renlavex.newapi.base.Message.getSendMsg(
										InfoPostMessageActivity.this,
										mNickName , "message",subject,
										content);
								System.out.println("result :"+result);
								// A non-empty result is shown to the user as code 1 and the screen
								// stays open, while a null or empty result counts as sent and
								// gives code 0.
								if (result!= null && result.length()  > 0) {
									Message msg = handler.obtainMessage();
									msg.what = 1;
									msg.obj = result;
									handler.sendMessage(msg);
								}else {//成功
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
		ivCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog();
			}
		});
		ivAddPic.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				//系统自带上传图片
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.addCategory(Intent.CATEGORY_OPENABLE);  
				intent.setType("image/*");
				// Request code 2 is handed back with the picker's result, so it can be told apart
				// from other requests.
				startActivityForResult(intent, 2);
			}
		});
	}

	/**
	 * Confirming finishes the activity and drops the typed text; cancelling only closes the dialog
	 * and keeps the draft.
	 */
	protected void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确认返回吗？未发送的回复的内容将不会保留。");
		builder.setTitle("提示");
		builder.setPositiveButton("确定",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						finish();
					}
				});
		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	/**
	 * Created on the main thread as an activity field, so the worker's messages are handled on the
	 * UI thread, where toasts and finish can run.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Toast.makeText(InfoPostMessageActivity.this, "发送成功",
						Toast.LENGTH_LONG).show();
				finish();
				break;
			case 1:
				// msg.obj holds the text getSendMsg returned; the screen stays open, so the user
				// can edit and send again.
				Toast.makeText(
						InfoPostMessageActivity.this,
						msg.obj.toString(),
						Toast.LENGTH_LONG).show();
				footerView.setVisibility(View.INVISIBLE);
				break;
			case 2:
				// Shown while the worker waits for getSendMsg.
				Toast.makeText(InfoPostMessageActivity.this, "正在发送", Toast.LENGTH_LONG).show();
				footerView.setVisibility(View.INVISIBLE);
				break;
			default:
				break;
			}
		}
	};

}
