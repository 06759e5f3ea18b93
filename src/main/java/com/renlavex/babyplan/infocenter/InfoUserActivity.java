/*
 * Lets a user edit their profile: nickname, phone, a gender radio choice, an avatar from the
 * gallery or camera, and a home area picked on province/city/district wheels in a popup. onResume
 * fills the form from the "USER" SharedPreferences and puts back edits that onPause stashed in the
 * tmp fields, so edits survive a trip to the camera or gallery. Area lists load on a worker thread
 * and reach the wheels through handler's LOAD_CITY_DONE message, while onChanged keeps the three
 * wheels and districtArea in step. On save, a user with no stored EMAIL gets the values written to
 * preferences only; otherwise a worker thread uploads the avatar and profile and reports back to
 * handler.
 */
package com.renlavex.babyplan.infocenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.renlavex.babycookbook.R;
import com.renlavex.babyplan.models.Area;
import com.renlavex.common.activity.UmengActivity;
import com.renlavex.common.utils.CommonDialog;
import com.renlavex.common.utils.CommonUtil;
import com.renlavex.common.utils.Logger;
import com.renlavex.common.utils.PhotoUtil;
import com.renlavex.common.web.HttpPostPic;
import com.renlavex.newapi.base.Cookie;
import com.renlavex.newapi.base.User;

import java.io.File;
import java.util.ArrayList;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import org.apache.http.NameValuePair;

public class InfoUserActivity extends UmengActivity implements
		OnWheelChangedListener, OnClickListener {
	/**
	 * Log tag used only by the avatar path trace in onResume.
	 */
	private static final String TAG = "InfoUserActivity";
	private String sex = "";
	/**
	 * tmpName, tmpSex and tmpPhone are filled in onPause and win over the stored values in
	 * onResume; all start empty, so the first resume shows the stored values.
	 */
	private String tmpName = "";
	private String tmpSex = "";
	private String tmpPhone = "";
	protected static String tempPic;
	RelativeLayout relativelayout;
	private ImageView info_user_avatar;
	private ImageView info_user_save;
	protected File mCurrentPhotoFile;
	/**
	 * Path of the avatar image picked or cropped in this session; when set, it replaces avatar_url
	 * for display, upload and the stored AVATAR_URL.
	 */
	private String tmpPhotoFilePath;
	private String avatar_url;
	private String nicename;
	private String email;
	private String mobile;
	private EditText info_user_et_name;
	private EditText info_user_et_phone;
	private EditText info_user_city;
	private RadioButton info_baby_father;
	private RadioButton info_baby_mother;
	private RadioButton info_baby_other;
	/**
	 * Area id of the home location, read from HOME in onResume, used to label the city field and
	 * sent on save after the chosen district overrides it.
	 */
	private String homeId;
	private String uid;
	/**
	 * Sending indicator, centered over the form while the server update runs and hidden again by
	 * handler.
	 */
	View footerView;
	private Context mContext;

	ProgressBar pbSending;
	TextView txSending;

	// wheel
	private WheelView provinceWheel, cityWheel, districtWheel;
	private ArrayWheelAdapter<String> provinceAdapter, cityAdapter,
			districtAdapter;

	private ArrayList<Area> provinceArray;
	private ArrayList<Area> cityArray;
	private ArrayList<Area> districtArray;
	/**
	 * Last district chosen on the wheels; stays null until a wheel moves, and then save keeps the
	 * stored homeId.
	 */
	private Area districtArea;

	// 城市选择
	private View view;
	private PopupWindow pop_clockdialog;
	private Button city_back, city_finish;

	/**
	 * The value 2 keeps this message apart from the 0 and 1 results of the save thread, which
	 * share the same handler.
	 */
	private static final int LOAD_CITY_DONE = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info_user);
		mContext = this;
		// The popup must be built before initElements, because the LOAD_CITY_DONE handler attaches
		// adapters to the wheels made here.
		initPopupWindow();
		initView();
		setListener();
		initElements();
	}

	private void initView() {
		relativelayout = (RelativeLayout) findViewById(R.id.rl_container);
		info_user_avatar = (ImageView) findViewById(R.id.iv_avatar);
		info_user_save = (ImageView) findViewById(R.id.iv_confirm);

		info_user_et_name = (EditText) findViewById(R.id.et_my_name);
		info_user_et_phone = (EditText) findViewById(R.id.et_phone);
		info_user_city = (EditText) findViewById(R.id.et_city);
		// TYPE_NULL stops the keyboard, so the city text only changes through the wheel popup.
		info_user_city.setInputType(InputType.TYPE_NULL);

		info_baby_father = (RadioButton) findViewById(R.id.rb_father);
		info_baby_mother = (RadioButton) findViewById(R.id.rb_mother);
		info_baby_other = (RadioButton) findViewById(R.id.rb_other);

		footerView = View.inflate(this, R.layout.fragment_sending, null);
		pbSending = (ProgressBar) footerView.findViewById(R.id.pb_sending);
		txSending = (TextView) footerView.findViewById(R.id.tv_sending);
		LayoutParams footerViewLayoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		footerViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		relativelayout.addView(footerView, footerViewLayoutParams);

		info_user_city.setOnClickListener(this);

	}

	/**
	 * Builds the wheel adapters off the main thread: the province list, the cities of province 0
	 * and the districts of its city 0, which matches the wheels starting at index 0. The get(0)
	 * calls require each of those lists to be non-empty.
	 */
	private void initElements() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				provinceArray = Area.getAreaArrayList(mContext);
				provinceAdapter = new ArrayWheelAdapter<String>(
						InfoUserActivity.this,
						Area.getAllAreaName(provinceArray));
				cityArray = provinceArray.get(0).getChild();
				cityAdapter = new ArrayWheelAdapter<String>(
						InfoUserActivity.this, Area.getAllAreaName(cityArray));
				districtArray = cityArray.get(0).getChild();
				districtAdapter = new ArrayWheelAdapter<String>(
						InfoUserActivity.this,
						Area.getAllAreaName(districtArray));
				// Looks up the area for the current homeId so its joined name can be shown once
				// the data is ready.
				Area area = Area.findAreaById(provinceArray, homeId);
				// The wheels are touched only in the handler, on the main thread, and never in
				// this worker.
				handler.sendMessage(handler.obtainMessage(LOAD_CITY_DONE, area));
			}
		}).start();
	}

	private void setListener() {
		info_user_save.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (email == null && email.length() <= 0) {
					Toast.makeText(InfoUserActivity.this, "请先登录", Toast.LENGTH_LONG)
							.show();
				} else if (info_user_et_name.length() <= 0) {
					Toast.makeText(InfoUserActivity.this, "用户昵称不能为空",
							Toast.LENGTH_LONG).show();
				} else {
					// Gender codes: 1 for the father button, 2 for the mother button, 3 for any
					// other state.
					if (info_baby_father.isChecked()) {
						sex = "1";
					} else if (info_baby_mother.isChecked()) {
						sex = "2";
					} else {
						sex = "3";
					}
					File uploadHead;
					if (tmpPhotoFilePath != null
							&& tmpPhotoFilePath.length() > 0) {
						uploadHead = new File(tmpPhotoFilePath);
					} else {
						uploadHead = null;
					}
					// A missing EMAIL key decides the path: save locally and finish, or send to
					// the server.
					SharedPreferences preferences = getSharedPreferences("USER",
							MODE_PRIVATE);
					String userEmail = preferences.getString("EMAIL", null);
					if (userEmail == null) {
						SharedPreferences setting = getSharedPreferences(
								"USER", MODE_PRIVATE);
						SharedPreferences.Editor se = setting.edit();
						se.putString("STRING_USERNAME", info_user_et_name
								.getText().toString());
						// The gender just read from the buttons is saved.
						se.putString("SEX", sex);
						if (tmpPhotoFilePath == null
								|| tmpPhotoFilePath.equals("")) {
							se.putString("AVATAR_URL", avatar_url);
						} else {
							se.putString("AVATAR_URL", tmpPhotoFilePath);
						}
						se.putString("MOBILE", info_user_et_phone.getText()
								.toString());
						// The "1" flag marks the local profile as still needing a server update.
						se.putString("STR_NEEDUPDATE", "1");
						if (districtArea != null)
							homeId = districtArea.getAreaid();
						se.putString("HOME", homeId);
						se.commit();
						Toast.makeText(InfoUserActivity.this, "尚未注册，用户信息已保存，将在注册时自动更新至服务器",
								Toast.LENGTH_LONG).show();
						finish();
					} else {
						// The indicator stays up until handler gets message 0 or 1.
						footerView.setVisibility(View.VISIBLE);
						pbSending.setVisibility(View.VISIBLE);
						txSending.setVisibility(View.VISIBLE);
						// The final copy lets the anonymous Runnable capture the chosen avatar
						// file.
						final File file = uploadHead;
						new Thread(new Runnable() {
							@Override
							public void run() {
								User user = new User();
								// The User object takes its uid from the stored user but is only
								// logged; the update call below sends the field values directly.
								user.setUid(User.getSPUser(mContext).getUid());
								user.setMobile(info_user_et_phone.getText()
										.toString());
								user.setGender(sex);
								user.setUsername(info_user_et_name.getText()
										.toString());
								if (districtArea != null) {
									user.setHome(districtArea.getAreaid());
									homeId = districtArea.getAreaid();
								}
								System.out.println("----- onClick ------3");
								Logger.d("user:" + user);
								// The avatar is uploaded only when a new image was picked, and its
								// reply is only printed.
								if (file != null) {
									String url = User.getUploadUserAvatar();
									ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
									String uploadFile = HttpPostPic.post(url,
											params, file, new Cookie(InfoUserActivity.this.mContext));
									System.out
											.println("----- onClick ------uploadFile---");
									System.out.println("uploadFile :"
											+ uploadFile);
								}
								System.out.println("homeId  :" + homeId);
								// homeId was just set from the chosen district, so the new home
								// area goes with the update.
								String result = User.updataUserInfo(
										InfoUserActivity.this.mContext, uid,
										info_user_et_name.getText().toString(),
										sex, info_user_et_phone.getText().toString(),
										homeId);
								System.out.println("result :" + result);
								// A null result opens the login refresh dialog and then posts
								// message 0, which handler answers with the success toast and
								// finish(). Any other result is shown as text and the screen stays
								// open.
								if (result == null) {
									new CommonDialog()
											.loginForRefresh(InfoUserActivity.this);
									
									Message msg = handler.obtainMessage();
									msg.what = 0;
									
									handler.sendMessage(msg);

								} else {
									Message msg = handler.obtainMessage();
									msg.what = 1;
									msg.obj = result;
									handler.sendMessage(msg);
								}
							}
						}).start();
					}

				}

			}
		});

		info_user_avatar.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setHead();
			}
		});

	}

	private void setHead() {
		String[] items = new String[] { "手机相册", "相机拍摄" };
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("选择头像").setItems(items,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case 0:
							// Request code 2: a gallery pick, which onActivityResult passes on to
							// the crop step.
							Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
							intent.addCategory(Intent.CATEGORY_OPENABLE);
							intent.setType("image/*");
							startActivityForResult(intent, 2);
							break;
						case 1:
							// Nothing happens when PhotoUtil reports no SD card.
							if (PhotoUtil.hasSDCard(InfoUserActivity.this)) {
								PhotoUtil.PHOTO_DIR.mkdir();
								mCurrentPhotoFile = new File(PhotoUtil.PHOTO_DIR,
										PhotoUtil.getGeneratedPhotoFileName());
								Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
								// The camera writes to mCurrentPhotoFile, so the request 1 result
								// is read from that file and not from the returned Intent.
								captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCurrentPhotoFile));
								startActivityForResult(captureIntent, 1);
							}
							break;
						}
					}
				});
		builder.create().show();
	}

	// 图片拍取或收集完成后回调该函数
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, capture or crop leaves the current avatar unchanged.
		if (resultCode == Activity.RESULT_CANCELED) {
			return;
		}
		switch (requestCode) {
		case 1: // 相机拍摄
			// A camera shot goes to cropping from the file set in setHead.
			PhotoUtil.doCropPhoto(this, mCurrentPhotoFile);
			break;
		case 4:
			tmpPhotoFilePath = PhotoUtil.doPickedPhoto(data);
			break;
		}
		// Gallery results (request 2) pass their Intent data on to the crop step.
		if(requestCode == 2){
			PhotoUtil.doPhotoCrop(this, data);			
		}
		if(requestCode == 3){
			// Request 3 stores the resulting image path, which onResume then shows and save
			// uploads.
			tmpPhotoFilePath = PhotoUtil.doPickedPhoto(data);
		}
	}

	/**
	 * Receives the avatar bitmaps downloaded by getMsg; a null bitmap, such as from a failed
	 * download, leaves the current image in place.
	 */
	Handler handlerI = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				Bitmap bmp = (Bitmap) msg.obj;

				if (bmp == null || bmp.equals("")) {
				} else {
					info_user_avatar.setImageBitmap(bmp);
					info_user_avatar.invalidate();
				}
				break;
			}
		}
	};

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Messages 0 and 1 come from the save thread, and LOAD_CITY_DONE comes from
			// initElements.
			switch (msg.what) {
			case 0:
				Toast.makeText(InfoUserActivity.this, "更新用户信息成功", Toast.LENGTH_LONG)
						.show();
				footerView.setVisibility(View.INVISIBLE);
				finish();
				break;
			case 1:
				String message = (String) msg.obj;
				Toast.makeText(InfoUserActivity.this, message, Toast.LENGTH_LONG)
						.show();
				footerView.setVisibility(View.INVISIBLE);
				break;
			case LOAD_CITY_DONE:
				// Each wheel gets its adapter before its change listener, so onChanged never reads
				// a wheel that has no data.
				provinceWheel.setViewAdapter(provinceAdapter);
				provinceWheel.addChangingListener(InfoUserActivity.this);
				cityWheel.setViewAdapter(cityAdapter);
				cityWheel.addChangingListener(InfoUserActivity.this);
				districtWheel.setViewAdapter(districtAdapter);
				districtWheel.addChangingListener(InfoUserActivity.this);
				provinceWheel.setCurrentItem(0);
				// 根据homeId选择城市

				Area area = (Area) msg.obj;
				// A homeId with no matching area leaves the city field empty.
				if (area != null) {
					info_user_city.setText(area.getJoinname());
				}
			}
		}
	};

	@Override
	protected void onResume() {
		SharedPreferences preferences = getSharedPreferences("USER",
				MODE_PRIVATE);
		email = preferences.getString("EMAIL", "");
		// The tmp values are used only as defaults for missing keys, and the checks below decide
		// which value is shown.
		nicename = preferences.getString("STRING_USERNAME", tmpName);
		avatar_url = preferences.getString("AVATAR_URL", tmpPhotoFilePath);
		sex = preferences.getString("SEX", tmpSex);
		mobile = preferences.getString("MOBILE", tmpPhone);
		homeId = preferences.getString("HOME", "");
		uid = preferences.getString("STR_UID", "");

		// 设置用户显示信息

		if (tmpName.length() > 0) {
			info_user_et_name.setText(tmpName);
		} else {
			info_user_et_name.setText(nicename);
		}
		// 设置手机显示

		if (tmpPhone == null || tmpPhone.equals("")) {
			info_user_et_phone.setText(mobile);
		} else {
			info_user_et_phone.setText(tmpPhone);
		}
		// 设置用户显示信息: a gender captured in onPause wins over the stored one
		String shownSex = tmpSex.equals("") ? sex : tmpSex;
		// Both selected and checked are set, so exactly one of the three buttons shows as chosen.
		if (shownSex.equals("1")) {
			info_baby_father.setSelected(true);
			info_baby_mother.setSelected(false);
			info_baby_other.setSelected(false);
			info_baby_father.setChecked(true);
			info_baby_mother.setChecked(false);
			info_baby_other.setChecked(false);
		} else if (shownSex.equals("2")) {
			info_baby_father.setSelected(false);
			info_baby_mother.setSelected(true);
			info_baby_other.setSelected(false);
			info_baby_father.setChecked(false);
			info_baby_mother.setChecked(true);
			info_baby_other.setChecked(false);
		} else {
			info_baby_father.setSelected(false);
			info_baby_mother.setSelected(false);
			info_baby_other.setSelected(true);
			info_baby_father.setChecked(false);
			info_baby_mother.setChecked(false);
			info_baby_other.setChecked(true);
		}
		Log.d(TAG, "tmpPhotoFilePath :" + tmpPhotoFilePath);
		// Avatar source, in order: the session's picked file, then a stored value that starts with
		// "/" as a local file, then any other stored value as a URL fetched by getMsg.
		if (tmpPhotoFilePath == null || tmpPhotoFilePath.equals("")) {
			if (avatar_url == null || avatar_url.equals("")) {
				if (User.isLogin(this)) {
					if (avatar_url != null && avatar_url.length() > 0) {
						getMsg(avatar_url);
					}
				}
			} else {
				if (avatar_url.substring(0, 1).equals("/")) {
					info_user_avatar.setImageDrawable(Drawable
							.createFromPath(avatar_url));
				} else {
					getMsg(avatar_url);
				}
			}
		} else {
			info_user_avatar.setImageDrawable(Drawable
					.createFromPath(tmpPhotoFilePath));
		}

		super.onResume();
	}

	/**
	 * Downloads the bitmap on a worker thread and posts it as message 0 to handlerI, which sets it
	 * on the main thread.
	 */
	private void getMsg(final String url) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg;
				Bitmap bmp = CommonUtil.getURLBitmap(url);
				msg = new Message();
				msg.what = 0;
				msg.obj = bmp;
				handlerI.sendMessage(msg);
			}
		}).start();
	}

	@Override
	protected void onPause() {
		// Snapshots the form so that onResume, which reloads preferences, does not overwrite
		// unsaved edits.
		tmpName = info_user_et_name.getText().toString();

		if (info_baby_father.isChecked())
			sex = "1";
		else if (info_baby_mother.isChecked())
			sex = "2";
		else
			sex = "3";
		tmpSex = sex;
		tmpPhone = info_user_et_phone.getText().toString();

		SharedPreferences setting = getSharedPreferences("USER", MODE_PRIVATE);
		SharedPreferences.Editor se = setting.edit();
		// Writes the picked image path as AVATAR_URL when there is one, otherwise the current
		// avatar_url, so a picked avatar persists even without saving.
		if (tmpPhotoFilePath == null || tmpPhotoFilePath.equals("")) {
			se.putString("AVATAR_URL", avatar_url);
		} else {
			if (avatar_url == "upload/bodoo/user/avatar_url/a.png") {
				se.putString("AVATAR_URL", tmpPhotoFilePath);
			} else {
				se.putString("AVATAR_URL", tmpPhotoFilePath);
			}
		}
		se.commit();
		super.onPause();
	}

	// wheel
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.et_city:
			// Tapping the city field toggles the popup.
			if (pop_clockdialog.isShowing()) {
				pop_clockdialog.dismiss();
			} else {
				pop_clockdialog.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			}
			break;
		case R.id.city_back:
			if (pop_clockdialog != null) {
				pop_clockdialog.dismiss();
			}
			break;
		// Finish only closes the popup; the city text and districtArea were already updated by
		// onChanged as the wheels moved.
		case R.id.city_finish:

			if (pop_clockdialog != null) {
				pop_clockdialog.dismiss();
			}

			break;
		default:
			break;
		}
	}

	private void initPopupWindow() {
		view = getLayoutInflater().inflate(R.layout.wheel_province_city, null);
		// The last argument makes the popup focusable.
		pop_clockdialog = new PopupWindow(view,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		pop_clockdialog.setAnimationStyle(R.style.wheel_anim);
		ColorDrawable dw = new ColorDrawable(0xff444444);
		pop_clockdialog.setBackgroundDrawable(dw);
		pop_clockdialog.update();

		provinceWheel = (WheelView) view.findViewById(R.id.my_wheel_province);
		cityWheel = (WheelView) view.findViewById(R.id.my_wheel_city);
		districtWheel = (WheelView) view.findViewById(R.id.my_wheel_district);

		city_back = (Button) view.findViewById(R.id.city_back);
		city_finish = (Button) view.findViewById(R.id.city_finish);

		city_back.setOnClickListener(this);
		city_finish.setOnClickListener(this);
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == provinceWheel) {
			// Changing province rebuilds the city wheel at index 0, and the districts of that first
			// city with it.
			cityArray = provinceArray.get(newValue).getChild();
			cityAdapter = new ArrayWheelAdapter<String>(this,
					Area.getAllAreaName(cityArray));
			cityWheel.setViewAdapter(cityAdapter);
			cityWheel.setCurrentItem(0);
			// Calling onChanged directly for the city wheel also reloads the districts. For
			// example, choosing province 3 shows its cities from index 0, then the districts of
			// its first city, and sets districtArea to the first of them.
			onChanged(cityWheel, 0, 0);
		} else if (wheel == cityWheel) {
			districtArray = cityArray.get(newValue).getChild();
			String[] districts = Area.getAllAreaName(districtArray);
			// When the city has no district names, the district wheel and districtArea keep their
			// previous values.
			if (districts != null) {
				districtAdapter = new ArrayWheelAdapter<String>(this,
						Area.getAllAreaName(districtArray));
				districtWheel.setViewAdapter(districtAdapter);
				districtWheel.setCurrentItem(0);
				districtArea = districtArray.get(0);
				info_user_city.setText(districtArea.getJoinname());
			}
		} else if (wheel == districtWheel) {
			// districtArea is the value the save button sends as home.
			districtArea = districtArray.get(newValue);
			info_user_city.setText(districtArea.getJoinname());
		}

	}

}
