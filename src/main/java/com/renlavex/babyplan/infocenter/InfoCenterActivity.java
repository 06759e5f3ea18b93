/*
 * Shows either a signed-in or a signed-out user panel and sends taps on its buttons to login,
 * registration, logout and the other info screens. getLoginState reads User.isLogin and posts the
 * result to handler, which swaps the two panels on the main thread. Because of that, the worker
 * thread started in onCreate can call it every second, and onDestroy stops that thread by
 * interrupting it. onResume sets the avatar, either from a local file path or through a worker
 * thread that downloads the bitmap and hands it to handlerI. Logout first reads the local diary
 * store and, if it returns diaries, asks whether to clear them.
 */
package com.renlavex.babyplan.infocenter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.domob.android.wall.data.DomobService;
import cn.domob.android.wall.ui.DomobWallViewManager;

import com.renlavex.babycookbook.R;
import com.renlavex.common.activity.UmengActivity;
import com.renlavex.common.entity.Diary;
import com.renlavex.common.entity.DiaryAdapter;
import com.renlavex.common.utils.CommonDialog;
import com.renlavex.common.utils.CommonUtil;
import com.renlavex.newapi.base.User;

public class InfoCenterActivity extends UmengActivity implements
		View.OnClickListener {


	private ImageView iv_userinfo, baby_info, iv_jingpin, iv_avatar,
			iv_login, iv_reg, iv_more;
	private TextView tv_username, tv_user_logout;
	private Button btn_thread, btn_msg, btn_notice;
	/**
	 * ll_userlogin is the panel for a signed-in user and ll_userlogout the one for a signed-out
	 * user; handler makes one visible and the other invisible on each message.
	 */
	private RelativeLayout ll_userlogin, ll_userlogout;

	private AlertDialog dialog_logout;

	/**
	 * Filled by a logout tap with all local diaries; null makes logout skip the clear-or-keep
	 * question.
	 */
	private Diary[] arr_diary;

	Context mContext;

	ProgressDialog mydialog;

	private DomobService mDomobService;
	/** Polls the login state while the screen exists; interrupted at destroy. */
	private Thread loginPoller;

	private DomobWallViewManager mDomobWallViewManager;
	/**
	 * Created as a field, so it is bound to the main thread's looper while the activity is built,
	 * and messages from getLoginState on any thread are handled there. what 0 means signed in and
	 * shows the stored EMAIL as the name; what 1 means signed out and shows the fixed user-center
	 * label.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				String user_Email = User.getSharedPreferences(mContext)
						.getString("EMAIL", null);
				tv_username.setText(user_Email);
				ll_userlogin.setVisibility(View.VISIBLE);
				ll_userlogout.setVisibility(View.INVISIBLE);
				break;
			case 1:
				tv_username.setText("用户中心");
				ll_userlogin.setVisibility(View.INVISIBLE);
				ll_userlogout.setVisibility(View.VISIBLE);
				break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_center);

		mContext = this;

		ll_userlogin = (RelativeLayout) findViewById(R.id.ll_userlogin);
		ll_userlogout = (RelativeLayout) findViewById(R.id.ll_userlogout);

		tv_username = (TextView) findViewById(R.id.tv_username);
		tv_user_logout = (TextView) findViewById(R.id.tv_user_logout);

		iv_avatar = (ImageView) findViewById(R.id.infocenter_avatar);
		iv_userinfo = (ImageView) findViewById(R.id.iv_userinfo);
		baby_info = (ImageView) findViewById(R.id.iv_babyinfo);
		iv_jingpin = (ImageView) findViewById(R.id.iv_jingpin);
		iv_login = (ImageView) findViewById(R.id.iv_login);
		iv_reg = (ImageView) findViewById(R.id.iv_reg);
		btn_thread = (Button) findViewById(R.id.btn_thread);
		btn_msg = (Button) findViewById(R.id.btn_msg);
		btn_notice = (Button) findViewById(R.id.btn_notice);

		iv_more = (ImageView) findViewById(R.id.iv_more);

		iv_jingpin.setOnClickListener(this);
		tv_username.setOnClickListener(this);
		tv_user_logout.setOnClickListener(this);

		iv_avatar.setOnClickListener(this);
		iv_userinfo.setOnClickListener(this);
		baby_info.setOnClickListener(this);
		iv_login.setOnClickListener(this);
		iv_reg.setOnClickListener(this);
		btn_thread.setOnClickListener(this);
		btn_msg.setOnClickListener(this);
		btn_notice.setOnClickListener(this);
		iv_more.setOnClickListener(this);
		// Called once before the poller starts, so the right panel shows without waiting for the
		// first one-second sleep.
		getLoginState();

		// Poll the login state once per second
		loginPoller = new Thread(new Runnable() {
			
			@Override
			public void run() {
				// The loop only ends when sleep is interrupted, which onDestroy triggers; an
				// interrupt that arrives during getLoginState stays pending and makes the next
				// sleep throw at once.
				try {
					while(true) {
						Thread.sleep(1000);
						getLoginState();
					}
					
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
			}
		});
		loginPoller.start();
		// Built once here and reused by every tap on iv_jingpin.
		mDomobService = new DomobService(mContext,
				"YOUR_DOMOB_PUBLISHER_ID",
				"YOUR_DOMOB_PLACEMENT_ID"
				);
		mDomobWallViewManager = new DomobWallViewManager(mContext,
				mDomobService);
	}

	/**
	 * Called from both the poller thread and the main thread; it only reads User.isLogin and hands
	 * the result to handler, sending a new message on every call even when the state has not
	 * changed.
	 */
	public void getLoginState() {
		Message m = new Message();
		if (User.isLogin(InfoCenterActivity.this))
			m.what = 0;
		else
			m.what = 1;
		handler.sendMessage(m);
	}

	public static final int DIALOG_LAW = 0;

	/**
	 * DIALOG_LAW gets a title, body text and a confirm button whose null listener just closes the
	 * dialog; any other id goes to the superclass.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		case DIALOG_LAW:
			dialog = new AlertDialog.Builder(this)
					.setTitle(R.string.label_law).setMessage(R.string.text_law)
					.setPositiveButton(R.string.label_confirm, null).create();
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	@Override
	public void onClick(View v) {
		// Login and registration open through CommonDialog only when hasInternetConnection reports
		// a connection, otherwise a short toast asks the user to check the network. The
		// getLoginState call after them reflects the state at that moment; the poller picks up a
		// later login within about a second.
		if (v == iv_login) {
			if (hasInternetConnection()) {
				CommonDialog common = new CommonDialog();
				common.login(this);
				getLoginState();
			}else{
				Toast.makeText(mContext, "请查看网络连接...", Toast.LENGTH_SHORT).show();
			}
				
		} else if (v == iv_reg) {
			if (hasInternetConnection()) {
				CommonDialog common = new CommonDialog();
				common.getRegist(this);
				getLoginState();
			}else{
				Toast.makeText(mContext, "请查看网络连接...", Toast.LENGTH_SHORT).show();
			}
		} else if (v == tv_username || v == tv_user_logout) {
			// The diary store is opened for reading just long enough to fetch all rows, and closed
			// before any dialog is shown.
			DiaryAdapter dia = new DiaryAdapter(mContext);
			dia.openForRead();
			arr_diary = dia.showAllDatas();
			dia.close();
			// A non-null array, even an empty one, leads to the clear-or-keep question; null logs
			// out directly.
			if (null != arr_diary) {
				deleteDiaryDialog();
			} else {
				CommonDialog.logout(this);
			}

			getLoginState();
		} else if (v == iv_avatar) {
			startActivity(new Intent(this, InfoUserActivity.class));
		} else if (v == iv_userinfo) {
			// userState decides: signed out gets the login dialog, signed in opens
			// InfoUserActivity, unlike the avatar tap, which opens it with no check.
			boolean loginStatus = userState();
			if (!loginStatus) {
				CommonDialog common = new CommonDialog();
				common.login(this);
			} else {
				Intent intent_user_info = new Intent(InfoCenterActivity.this,
						InfoUserActivity.class);
				startActivity(intent_user_info);
			}
		} else if (v == baby_info) {
			Intent intent_baby_info = new Intent(InfoCenterActivity.this,
					InfoBabyActivity.class);
			startActivity(intent_baby_info);
		} else if (v == btn_thread) {
			// The topic screen receives the current user's uid and email as extras, read through
			// two separate User instances.
			Intent intent_my_theme_info = new Intent(this,
					InfoTopicTabHost.class)
					.putExtra("uid", new User(mContext).getUid()).putExtra(
							"email", new User(mContext).getEmail());
			startActivity(intent_my_theme_info);
		} else if (v == btn_notice) {
			Intent intent_reviews_info = new Intent(InfoCenterActivity.this,
					InfoNotification.class);
			startActivity(intent_reviews_info);
		} else if (v == btn_msg) {
			Intent intent_center_my_letter = new Intent(InfoCenterActivity.this,
					InfoMessageListActivity.class);

			startActivity(intent_center_my_letter);
		} else if (v == iv_more) {
			startActivity(new Intent(this, InfoMoreActivity.class));
		}else if(v==iv_jingpin){
			mDomobWallViewManager.addView();
		}
	}

	/**
	 * Each button clears or keeps the local diaries and then calls CommonDialog.logout; backing
	 * out of the dialog runs neither listener, so the user stays signed in.
	 */
	private void deleteDiaryDialog() {
		dialog_logout = new AlertDialog.Builder(mContext)
				.setIcon(android.R.drawable.ic_dialog_info)
				.setTitle("注销")
				.setMessage(
						"您需要清空本地日记吗？注意，请确认所有日记已上传到服务器，否则清空后不可恢复。按返回键取消注销。")
				.setPositiveButton("清空日记,并注销",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								// Opened for writing only around deleteAllData and closed before
								// logout runs.
								DiaryAdapter da = new DiaryAdapter(
										InfoCenterActivity.this);
								da.openForWrite();
								da.deleteAllData();
								da.close();

								CommonDialog.logout(InfoCenterActivity.this);

							}

						}).setNegativeButton("保留本地日记,并注销",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								dialog_logout.dismiss();
								CommonDialog.logout(InfoCenterActivity.this);
							}

						}).show();

	}

	/**
	 * Receives the downloaded avatar from getMsg's worker thread; only what 0 is handled, and a
	 * null bitmap leaves the current image in place.
	 */
	Handler handlerI = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				Bitmap bmp = (Bitmap) msg.obj;
				if (bmp != null && !bmp.equals("")) {
					iv_avatar.setImageBitmap(bmp);
					iv_avatar.invalidate();
				}
				break;

			}
		}

	};

	@Override
	protected void onDestroy() {
		// Interrupting ends the poller loop; without it the thread would keep posting to handler
		// after the screen is gone.
		loginPoller.interrupt();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Runs on each return to the screen, so a changed icon shows up. A value whose first
		// character is / is taken as a local file path and decoded here on the main thread; any
		// other non-empty value goes to getMsg to be downloaded.
		User user = new User(mContext);
		String avatar_url = user.getIcon();
		if (avatar_url != null && !avatar_url.equals("")) { 
			if(avatar_url.substring(0, 1).equals("/")){
				Drawable d = Drawable.createFromPath(avatar_url);
				iv_avatar.setImageDrawable(d);
			}else{
				getMsg(avatar_url);
			}
		} else if (User.isLogin(InfoCenterActivity.this)
				&& avatar_url != null && avatar_url.length() > 0) {
			getMsg(avatar_url);
		}
	}

	/**
	 * Starts a new thread per call, because network access can't run on the main thread, and
	 * passes the bitmap to handlerI for display.
	 */
	private void getMsg(final String avatar_url) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Bitmap bmp = CommonUtil.getURLBitmap(avatar_url);

				Message msg = new Message();
				msg.what = 0;
				msg.obj = bmp;
				handlerI.sendMessage(msg);
			}

		}).start();
	}

}
