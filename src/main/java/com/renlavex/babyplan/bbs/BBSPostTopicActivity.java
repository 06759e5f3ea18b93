/*
 * Lets the user write a new topic for the forum whose fid came in the intent. A background thread
 * loads the forum list and sends the matching forum's categories to the handler, which preselects
 * the first; the wheel dialog can change it. A picture goes through the picker (request 2), then
 * the crop (request 3), whose saved path becomes photoFilePath. Posting checks the text and login,
 * shows the sending view and sends on a worker thread; the handler closes the screen on success,
 * or hides the view and shows the error.
 */
package com.renlavex.babyplan.bbs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renlavex.babycookbook.R;
import com.renlavex.babyplan.adapter.ChoiceClassificationAdapter;
import com.renlavex.common.activity.UmengActivity;
import com.renlavex.common.utils.AsyncLoacalImageLoader;
import com.renlavex.common.utils.CommonDialog;
import com.renlavex.common.utils.PhotoUtil;
import com.renlavex.newapi.base.Forum;
import com.renlavex.newapi.base.Ptype;
import com.renlavex.newapi.base.User;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.WheelView;

/**
 * 发新帖：分类、标题、内容和可选的图片；发送成功后返回 RESULT_OK，帖子列表随之刷新。
 */
public class BBSPostTopicActivity extends UmengActivity {

	private Context mContext;
	private String fid;
	private EditText etTitle, etContent;
	private TextView tvLabelValue;
	private ImageView ivAddPic;
	private View loadView;
	/**
	 * Empty until a cropped picture has been saved; the post is sent with a File of this path
	 * either way.
	 */
	private String photoFilePath = "";
	private List<Ptype> ptypes = new ArrayList<Ptype>();
	/**
	 * Category id sent with the post; stays "0" when the forum has no categories and none is
	 * chosen.
	 */
	private String typeid = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_theme);
		mContext = this;
		fid = getIntent().getStringExtra("fid");

		((TextView) findViewById(R.id.tv_toptitle)).setText(R.string.post_new_topic);
		etTitle = (EditText) findViewById(R.id.et_title);
		etContent = (EditText) findViewById(R.id.et_content);
		tvLabelValue = (TextView) findViewById(R.id.tv_label_value);
		ivAddPic = (ImageView) findViewById(R.id.iv_add_pic);
		// Sending overlay, centred over the form; post() shows it and a failed reply hides it.
		loadView = View.inflate(this, R.layout.fragment_sending, null);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		((RelativeLayout) findViewById(R.id.relativelayout)).addView(loadView, params);

		new Thread(new Runnable() {
			public void run() {
				List<Forum> forums = Forum.getForums(mContext, 1);
				if (forums != null) {
					for (Forum forum : forums) {
						// Each forum whose fid matches and has categories sends a message 3.
						if (forum.getFid().equals(fid) && forum.getPtype() != null) {
							handler.sendMessage(handler.obtainMessage(3, forum.getPtype()));
						}
					}
				}
			}
		}).start();

		findViewById(R.id.ll_lauput_label).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				choiceClassification();
			}
		});
		ivAddPic.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.addCategory(Intent.CATEGORY_OPENABLE);
				intent.setType("image/*");
				startActivityForResult(intent, 2);
			}
		});
		findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.iv_confirm).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				post();
			}
		});
	}

	private void choiceClassification() {
		// Until message 3 has arrived there is nothing to choose, so the tap does nothing.
		if (ptypes.isEmpty()) {
			return;
		}
		String[] names = new String[ptypes.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = ptypes.get(i).getName();
		}
		View view = View.inflate(this, R.layout.posts_classification, null);
		final WheelView wheel = (WheelView) view.findViewById(R.id.posts_classification);
		wheel.setViewAdapter(new ChoiceClassificationAdapter(this, names, names.length));
		new AlertDialog.Builder(this).setView(view).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// names was built from ptypes in the same order, so the wheel index picks the
				// category shown.
				setType(ptypes.get(wheel.getCurrentItem()));
			}
		}).show();
	}

	private void setType(Ptype ptype) {
		typeid = ptype.getTypeid();
		tvLabelValue.setText(ptype.getName());
	}

	private void post() {
		final String subject = etTitle.getText().toString().trim();
		final String content = etContent.getText().toString().trim();
		// Checks in this order: both fields non-empty after trimming, then login; only then does
		// it send.
		if (subject.length() == 0 || content.length() == 0) {
			Toast.makeText(this, "发送失败，标题和内容不能为空", Toast.LENGTH_SHORT).show();
		} else if (!User.isLogin(this)) {
			Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
			new CommonDialog().login(this);
		} else {
			loadView.setVisibility(View.VISIBLE);
			new Thread(new Runnable() {
				public void run() {
					String result = com.renlavex.newapi.base.Thread.getThreadPost(mContext, new File(photoFilePath), fid,
							typeid, subject, content);
					// A null reply means success (what 0); any text is the error shown with what
					// 1.
					handler.sendMessage(handler.obtainMessage(result == null ? 0 : 1, result));
				}
			}).start();
		}
	}

	/**
	 * Made on the UI thread, so messages from the worker threads are handled there and may touch
	 * views.
	 */
	private final Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Toast.makeText(mContext, "发送成功", Toast.LENGTH_SHORT).show();
				setResult(RESULT_OK);
				finish();
				break;
			case 1:
				loadView.setVisibility(View.INVISIBLE);
				Toast.makeText(mContext, "发送失败：" + msg.obj, Toast.LENGTH_SHORT).show();
				break;
			case 3:
				ptypes = (List<Ptype>) msg.obj;
				// The first category is preselected, replacing the "0" default.
				if (!ptypes.isEmpty()) {
					setType(ptypes.get(0));
				}
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent result) {
		super.onActivityResult(requestCode, resultCode, result);
		// A cancelled picker or crop leaves the current picture as it is.
		if (resultCode == RESULT_CANCELED) {
			return;
		}
		if (requestCode == 2) {
			// Sends the picked picture to the crop, which answers as request 3.
			PhotoUtil.doPhotoCrop(this, result);
		} else if (requestCode == 3) {
			photoFilePath = PhotoUtil.doPickedPhoto(result);
			try {
				// The preview is decoded at a quarter of each side; a thrown error is only
				// printed.
				ivAddPic.setImageBitmap(new AsyncLoacalImageLoader().loadImageFromLocal(photoFilePath));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
