/*
 * Account and diary-sync helpers for an Android app: dialogs for registration, login and password
 * reset, a logout routine, and background upload and download of diary notes through the web
 * service. Login and registration run their network calls on a worker thread and report back
 * through a Handler built on the UI thread, whose message code picks a toast or a follow-up
 * dialog. The instance fields act as one shared profile buffer: getLoginInfo fills them,
 * userNeedUpdate and babyNeedUpdate read email and the s_key values, and setLoginInfo writes
 * everything to the "USER" preferences, so calls must keep that order. A successful upload hands
 * over to downloadDiary, and each direction is guarded by a static busy flag that its cancel path
 * clears.
 */
package com.renlavex.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.renlavex.babycommon.R;
import com.renlavex.common.entity.Diary;
import com.renlavex.common.entity.DiaryAdapter;
import com.renlavex.common.etc.RenlavexSettings;
import com.renlavex.common.web.BBPWebService;
import com.renlavex.common.web.BBPWebServiceWrapper;
import com.renlavex.common.web.MapEntity;
import com.renlavex.newapi.base.Baby;
import com.renlavex.newapi.base.TestReport;
import com.renlavex.newapi.base.User;
import com.renlavex.newapi.base.dao.BabyDaoImpl;
import com.renlavex.newapi.base.dao.TestReportDaoImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class CommonDialog {

	/**
	 * Handler message codes used only by the registration flow; they sit just above the shared
	 * codes 0 to 5 that the login and registration handlers both handle.
	 */
	private static final int REGISTER_FAILED = 7;

	private static final int REGISTER_SUCCESS = 6;

	/**
	 * Dialogs are kept in fields so that their own button listeners, built before the dialog
	 * object exists, can dismiss them later.
	 */
	AlertDialog dialog_loginReset;

	private AlertDialog dialog_fail;

	AlertDialog dialog_login;

	AlertDialog dialog_reset_success;

	AlertDialog dialog_reset_false;

	Dialog dialog;

	AlertDialog dialog_error;
	AlertDialog dialog_error_reset;

	/**
	 * Profile and credential buffer: getLoginInfo fills it from server results, the need-update
	 * pushes read email, s_key1 and s_key2 from it, and setLoginInfo copies all of it into the
	 * "USER" preferences.
	 */
	String uid;

	String email;

	String password;

	String nicename;

	String avatar_url;

	String sex;

	String mobile;

	String s_key1;

	String s_key2;

	String city_id;

	String province_id;

	String home;

	String channel;

	String groupId;

	/**
	 * Stays 0 until getLoginInfo sees at least one baby; setLoginInfo stores it as a decimal
	 * string.
	 */
	int baby_id;

	String b_nicename;

	String b_avatar_url;

	String b_sex;

	String birthday;

	String babyCount;

	String username;

	AlertDialog dialog_error_regist;

	ProgressDialog loginProgressDialog;

	/**
	 * Shows the registration dialog; validation runs in the positive-button listener on the UI
	 * thread, and only valid input starts the network thread.
	 */
	public void getRegist(final Activity activity) {


		LayoutInflater inflater = activity.getLayoutInflater();
		View loginRegister = inflater.inflate(R.layout.common_register, null);
		final EditText edt_regist_user = (EditText) loginRegister.findViewById(R.id.edt_regist_user);
		final EditText edt_regist_pwd = (EditText) loginRegister.findViewById(R.id.edt_regist_pwd);
		final EditText edt_regist_pwd2 = (EditText) loginRegister.findViewById(R.id.edt_regist_password);
		new AlertDialog.Builder(activity).setIcon(android.R.drawable.ic_dialog_info).setTitle("注册社区").setView(loginRegister).setPositiveButton("注册", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Built inside onClick, so it is bound to the UI thread's looper and its toasts
				// and dialogs can safely be raised from the worker's messages.
				final Handler handler = new Handler() {

					public void handleMessage(Message msg) {
						switch (msg.what) {
						case 0:
							Toast.makeText(activity, "登录成功！", Toast.LENGTH_LONG).show();
							break;
						case 1:
							Toast.makeText(activity, "用户名或者密码长度不能为空！", Toast.LENGTH_LONG).show();
							break;
						case 2:
							Toast.makeText(activity, "登录失败，用户名或者密码有误。", Toast.LENGTH_LONG).show();
							break;
						case 3:
							Toast.makeText(activity, "邮箱格式不正确，请输入正确的邮箱。", Toast.LENGTH_LONG).show();
							break;
						case 4:
							Toast.makeText(activity, "注册前修改的用户信息已经同步至服务器", Toast.LENGTH_LONG).show();
							break;
						case 5:
							Toast.makeText(activity, "注册前修改的宝宝信息已经同步至服务器", Toast.LENGTH_LONG).show();
							break;
						case REGISTER_SUCCESS:
							Toast.makeText(activity, "注册成功", Toast.LENGTH_SHORT).show();
							break;
						case REGISTER_FAILED:
							// msg.obj carries whatever non-numeric uid the server returned, so the
							// failure dialog shows it as the reason.
							dialog_reset_false = new AlertDialog.Builder(activity).setIcon(android.R.drawable.ic_dialog_info).setTitle("抱歉").setMessage("注册失败:" + msg.obj).setPositiveButton("确定", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									dialog_reset_false.dismiss();
								}
							}).show();
							break;
						}
					};
				};

				final String email = edt_regist_user.getText().toString();
				final String pwd = edt_regist_pwd.getText().toString();
				String pwd2 = edt_regist_pwd2.getText().toString();

				String emailPattern = "^[^@]+@[^.^@]+\\..+";

				// The password check comes first, so empty passwords get the mismatch toast; the
				// emptiness check below can then only fire for an empty email.
				if (pwd.length() == 0 || pwd2.length() == 0 || !pwd.equals(pwd2)) {
					Toast.makeText(activity, "您输入的密码不一致，请确保密码一致", Toast.LENGTH_LONG).show();
				} else {
					if (email.length() == 0 || pwd.length() == 0 || pwd2.length() == 0) {
						Toast.makeText(activity, "邮箱和密码不能为空", Toast.LENGTH_LONG).show();
					} else {
						if (!email.matches(emailPattern)) {
							Toast.makeText(activity, "邮箱格式不正确，请输入正确的邮箱", Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(activity, "正在注册，请稍后。", Toast.LENGTH_LONG).show();
							new Thread(new Runnable() {

								@Override
								public void run() {

									SharedPreferences settings = activity.getSharedPreferences("USER", Context.MODE_PRIVATE);
									// Falls back to a default new-user nickname when none is
									// stored, because registration always sends a nickname.
									String niceName = settings.getString("STRING_USERNAME", "");

									if (niceName == null || niceName.equals("")) {
										niceName = "新用户";
									}
									// The server replies with a uid; only an all-digit, non-empty
									// reply counts as success, and any other text is treated as an
									// error message.
									uid = User.getUserRegister(activity, niceName, pwd, email, "babyproject_android");

									Pattern pattern = Pattern.compile("[0-9]*");
									password = edt_regist_pwd.getText().toString();

									if (uid == null || uid.equals("") || !pattern.matcher(uid).matches()) {
										handler.sendMessage(handler.obtainMessage(REGISTER_FAILED, uid));
									} else {
										// Its result is not used here; the call comes before the
										// baby upload, and the user record is fetched separately
										// through getUserInfo.
										User.getCheckUserInfo(activity, email, pwd);
										Baby tmpBaby = new Baby(activity);
										// A local baby id of -1 means there is no server id yet,
										// so 0 is sent instead; the birthday gets a "-00:00:00"
										// time suffix.
										int babyId = tmpBaby.getBid();
										if (babyId == -1) {
											babyId = 0;
										}
										String bid = Baby.getUpdataBabyInfo(activity, babyId, tmpBaby.getB_nicename(), tmpBaby.getB_sex(), tmpBaby.getBirthday() + "-00:00:00");

										// A numeric reply is taken as the server's baby id and
										// saved locally, so later uploads attribute diaries to it.
										if (bid != null && !bid.equals("") && pattern.matcher(bid).matches()) {
											tmpBaby.setBid(Integer.parseInt(bid));
											tmpBaby.saveBabyToSharedPreferences(activity);
										}
										List<Baby> babyList = Baby.getBabysInfo(activity);
										List<User> userList = User.getUserInfo(activity, uid);
										// getLoginInfo must run before the two need-update calls,
										// because they send the email and s_key values that it
										// sets; setLoginInfo then persists the result.
										getLoginInfo(userList, babyList, activity);
										userNeedUpdate(activity, handler);
										babyNeedUpdate(activity, handler);
										setLoginInfo(activity);
										handler.sendMessage(handler.obtainMessage(REGISTER_SUCCESS));
									}
								}
							}).start();
						}
					}
				}
			}
		}).setNegativeButton("不，谢谢", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		}).show();
	}

	/**
	 * Shows the password-reset dialog; the request runs on a worker thread and reports through
	 * code 8 (mail sent) or 9 (failure with a message).
	 */
	public void getReset(final Activity activity) {

		LayoutInflater inflater = activity.getLayoutInflater();
		final View loginReset = inflater.inflate(R.layout.common_reset, null);
		final EditText reset_email = (EditText) loginReset.findViewById(R.id.common_edt_reset);

		dialog_loginReset = new AlertDialog.Builder(activity).setIcon(android.R.drawable.ic_dialog_info).setTitle("是否重置密码？").setView(loginReset).setPositiveButton("好，马上重置", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				// Same email shape as in registration and login.
				final String emailPattern = "^[^@]+@[^.^@]+\\..+";

				final String email = reset_email.getText().toString();

				if (email.length() == 0) {
					Toast.makeText(activity, "邮箱不能为空，请重新输入", Toast.LENGTH_LONG).show();
				} else {
					if (!email.matches(emailPattern)) {
						Toast.makeText(activity, "邮箱格式不对，请重新输入", Toast.LENGTH_LONG).show();
					} else {

						final Handler handler = new Handler() {

							public void handleMessage(Message msg) {
								switch (msg.what) {
								case 8:
									dialog_reset_success = new AlertDialog.Builder(activity).setIcon(android.R.drawable.ic_dialog_info).setTitle("注意").setMessage("重置邮件已发送，请注意查看注册邮箱").setPositiveButton("确定", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
											dialog_reset_success.dismiss();
										}
									}).show();
									break;

								case 9:
									dialog_reset_false = new AlertDialog.Builder(activity).setIcon(android.R.drawable.ic_dialog_info).setTitle("抱歉").setMessage("重置密码失败，请重试：" + msg.obj).setPositiveButton("确定", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
											dialog_reset_false.dismiss();
										}
									}).show();

									break;

								}
							};
						};

						new Thread(new Runnable() {
							@Override
							public void run() {
								// A null reply means success; any returned string is shown to the
								// user as the failure reason.
								String str = BBPWebServiceWrapper.doLastPwd(email);
								if (str != null) {
									handler.sendMessage(handler.obtainMessage(9, str));
									return;
								}
								handler.sendMessage(handler.obtainMessage(8));
							}
						}).start();

						// Dismissed right after the thread starts, so the outcome appears later as
						// a separate dialog.
						dialog_loginReset.dismiss();
					}
				}

			}
		}).setNegativeButton("不，以后再说", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog_loginReset.dismiss();
			}
		}).show();

	}

	/**
	 * Asks for confirmation, then marks the diary for deletion in the local database; the upload
	 * methods later read these ids through getReadyDeleteNoteID and pass them to doDelNote.
	 */
	public static AlertDialog deleteDiary(final Activity activity, final int id) {
		return new AlertDialog.Builder(activity).setTitle("删除日记").setMessage("您确定删除该篇日记吗？").setPositiveButton("确认删除", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				

					DiaryAdapter da = new DiaryAdapter(activity);
					da.openForWrite();
					int resultNum = da.setReadyDeleteNoteId(id);
					da.close();
					
					// setReadyDeleteNoteId returns the number of rows it affected, so zero means
					// no diary with that id was marked.
					if(resultNum >= 1){
						Toast.makeText(activity, "日记删除成功", Toast.LENGTH_LONG).show();
					}else{
						Toast.makeText(activity, "日记删除失败", Toast.LENGTH_LONG).show();
					}
					

					// The calling activity is closed whether or not the delete succeeded.
					activity.finish();
				
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).show();
	}

	/**
	 * Shows the login dialog; the worker runs validate, then getdata, then the pending profile
	 * pushes, the test-report download and finally the preference write, and each step runs only
	 * if the previous one succeeded.
	 */
	public void login(final Activity activity) {
		LayoutInflater factory = LayoutInflater.from(activity);
		final View dialogView = factory.inflate(R.layout.common_login, null);

		dialog_login = new AlertDialog.Builder(activity).setTitle("登录框").setView(dialogView).setPositiveButton("登录", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				final TextView tvUsername = (TextView) dialogView.findViewById(R.id.info_center_et_username);
				final TextView tvPassword = (TextView) dialogView.findViewById(R.id.info_center_et_password);

				// The progress dialog is dismissed in the worker's finally block, or earlier by
				// message 2.
				loginProgressDialog = ProgressDialog.show(activity, "请稍等...", "正在登录...", true);

				final Handler handler = new Handler() {
					public void handleMessage(Message msg) {
						switch (msg.what) {
						case 0:
							Toast.makeText(activity, "登录成功！", Toast.LENGTH_LONG).show();
							break;
						case 1:
							// Codes 1 and 3 open an error dialog that also offers the reset flow,
							// not just a toast.
							loginError(activity, "用户名或者密码长度不能为空！");
							break;
						case 2:
							Toast.makeText(activity, "登录失败，用户名或者密码有误。", Toast.LENGTH_LONG).show();
							if (loginProgressDialog != null) {
								loginProgressDialog.dismiss();
							}
							// A rejected login goes straight on to offer a password reset.
							getReset(activity);
							break;
						case 3:
							loginError(activity, "邮箱格式不正确，请输入正确的邮箱。");
							break;
						case 4:
							Toast.makeText(activity, "早前修改的用户信息已经同步至服务器", Toast.LENGTH_LONG).show();
							break;
						case 5:
							Toast.makeText(activity, "早前修改的宝宝信息已经同步至服务器", Toast.LENGTH_LONG).show();
							break;
						case 6:
							Toast.makeText(activity, "获取测评报告失败", Toast.LENGTH_LONG).show();
							break;

						}
					};
				};
				new Thread(new Runnable() {
					public void run() {
						try {
							if (validate()) {
								if (getdata()) {
									userNeedUpdate(activity, handler);
									babyNeedUpdate(activity, handler);
									getTestreport();
									setSharePre();
								}
							}
						} catch (Exception e) {
							// Any exception in the chain is reported as a failed login (code 2),
							// which also opens the reset dialog.
							handler.sendMessage(handler.obtainMessage(2));
							e.printStackTrace();
						} finally {
							if (loginProgressDialog != null) {
								loginProgressDialog.dismiss();
							}
						}
					}
					
					// Runs after getdata, which sets the email field through getLoginInfo; a
					// failure here is only reported with code 6 and does not stop setSharePre.
					public void getTestreport() {
						try {
							CommonDialog.insertTestReportByUser(activity, email);
						} catch (Exception e) {
							handler.sendMessage(handler.obtainMessage(6));
							e.printStackTrace();
						}
					}

					private boolean validate() {
						boolean flag = true;
						int usernameLenth = tvUsername.length();
						int passwordLength = tvPassword.length();
						// An empty field gives code 1; otherwise the username must pass the email
						// pattern or code 3 is sent.
						if (usernameLenth == 0 || passwordLength == 0) {
							handler.sendMessage(handler.obtainMessage(1));
							flag = false;
						} else {
							String emailPattern = "^[^@]+@[^.^@]+\\..+";
							if (usernameLenth == 0 || !tvUsername.getText().toString().matches(emailPattern)) {
								flag = false;
								handler.sendMessage(handler.obtainMessage(3));
							}
						}
						return flag;
					}

					private boolean getdata() {
						boolean flag = false;
						String email = tvUsername.getText().toString();
						String pwd = tvPassword.getText().toString();
						List<User> userList = User.getCheckUserInfo(activity, email, pwd);
						// An empty result means the credentials were rejected; the local databases
						// are wiped only after a match, before the server's baby list is loaded.
						if (userList.size() == 0) {
							handler.sendMessage(handler.obtainMessage(2));
						} else {
							CommonUtil.deleteAllDataBase(activity);
							List<Baby> babyList = Baby.getBabysInfo(activity);
							// Stored in the field so that setLoginInfo persists the password with
							// the profile.
							password = tvPassword.getText().toString();
							try {
								getLoginInfo(userList, babyList, activity);
								flag = true;
							} catch (Exception e) {
								handler.sendMessage(handler.obtainMessage(2));
								e.printStackTrace();
							}
						}
						return flag;
					}

					private void setSharePre() {
						setLoginInfo(activity);
						handler.sendMessage(handler.obtainMessage(0));
					}

				}).start();

			}
		}).setNegativeButton("没有账号", new DialogInterface.OnClickListener() {
			// "No account" opens registration and closes the login dialog.
			public void onClick(DialogInterface dialog, int which) {
				getRegist(activity);
				if (dialog_login != null) {
					dialog_login.dismiss();
				}

			}
		}).create();

		dialog_login.show();
	}

	/**
	 * Error dialog with an acknowledge button and a second button that opens the reset flow.
	 */
	private void loginError(final Activity activity, String msg) {
		dialog_fail = new AlertDialog.Builder(activity).setIcon(android.R.drawable.ic_dialog_alert).setTitle("错误").setMessage(msg).setPositiveButton("知道了", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog_fail.dismiss();
			}
		}).setNegativeButton("忘记了密码", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				getReset(activity);
			}
		}).show();
	}

	/**
	 * Clears the stored account only when an EMAIL is present, so calling it while logged out does
	 * nothing. Writing null removes a key from SharedPreferences; BABY_ID is set to "-1" instead,
	 * the value Baby code here reads as no server id. Local databases are then wiped.
	 */
	public static void logout(Context mContext) {

		SharedPreferences preferences = mContext.getSharedPreferences("USER", Context.MODE_PRIVATE);

		String email = preferences.getString("EMAIL", null);
		if (email != null) {

			SharedPreferences.Editor se = preferences.edit();
			se.putString("STRING_USERNAME", null);
			se.putString("EMAIL", null);
			se.putString("PASSWORD", null);
			se.putString("AVATAR_URL", null);
			se.putString("SEX", null);
			se.putString("MOBILE", null);
			se.putString("S_KEY1", null);
			se.putString("S_KEY2", null);
			se.putString("CITY_ID", null);
			se.putString("PROVINCE_ID", null);
			se.putString("HOME", null);
			se.putString("STR_CHANNEL", null);
			se.putString("STR_GROUPID", null);
			se.putString("BABY_ID", "-1");
			se.putString("B_NICENAME", null);
			se.putString("B_AVATAR_URL", null);
			se.putString("B_SEX", null);
			se.putString("BIRTHDAY", null);
			se.putString("BABYCOUNT", null);
			se.putString("notifyReadAge", null);
			se.commit();

			CommonUtil.deleteAllDataBase(mContext);
			Toast.makeText(mContext, "用户登出成功", Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Logs in again with the stored EMAIL and PASSWORD and refreshes the profile fields, the local
	 * baby table and the preferences; if the server returns no user it returns without changing
	 * anything. It runs on the caller's thread.
	 */
	public void loginForRefresh(final Activity activity) {
		SharedPreferences setting = activity.getSharedPreferences("USER", Context.MODE_PRIVATE);
		email = setting.getString("EMAIL", "");
		password = setting.getString("PASSWORD", "");
		List<User> resultEntity = User.getCheckUserInfo(activity, email, password);
		if (resultEntity.isEmpty()) {
			return;
		}
		uid = resultEntity.get(0).getUid();

		List<Baby> babyList = Baby.getBabysInfo(activity);

		getLoginInfo(resultEntity, babyList, activity);

		setLoginInfo(activity);
	}

	/**
	 * STR_NEEDUPDATE holds any value other than "0" while profile edits are still waiting to be
	 * sent; absent counts as "0".
	 */
	private void userNeedUpdate(final Context activity, Handler handler) {
		SharedPreferences preferences = activity.getSharedPreferences("USER", Context.MODE_PRIVATE);
		if (!preferences.getString("STR_NEEDUPDATE", "0").equals("0")) {

			nicename = preferences.getString("STRING_USERNAME", "");
			sex = preferences.getString("SEX", "1");
			mobile = preferences.getString("MOBILE", "");
			city_id = preferences.getString("CITY_ID", "");
			province_id = preferences.getString("PROVINCE_ID", "");
			avatar_url = preferences.getString("AVATAR_URL", "");
			// The stored avatar is a local file path; an empty path sends no file.
			File file = null;
			if (avatar_url != null && !avatar_url.equals("")) {
				file = new File(avatar_url);
			}

			boolean isUpdateInfo = BBPWebServiceWrapper.userInfo(email, s_key1, s_key2, nicename, sex, mobile, city_id, province_id, file);

			// The flag is cleared and code 4 sent only on success, so a failed push is retried at
			// the next login or registration.
			if (isUpdateInfo) {
				SharedPreferences.Editor se = preferences.edit();
				se.putString("STR_NEEDUPDATE", "0");
				se.commit();
				handler.sendMessage(handler.obtainMessage(4));
			}
		}
	}

	/**
	 * Same pattern as userNeedUpdate, keyed on STR_B_NEEDUPDATE, and it reports code 5 on success.
	 */
	private void babyNeedUpdate(final Context activity, Handler handler) {
		SharedPreferences preferences = activity.getSharedPreferences("USER", Context.MODE_PRIVATE);

		if (!preferences.getString("STR_B_NEEDUPDATE", "0").equals("0")) {

			// BABY_ID is stored as a decimal string; parseInt throws if it holds anything else.
			baby_id = Integer.parseInt(preferences.getString("BABY_ID", "-1"));
			b_nicename = preferences.getString("B_NICENAME", "");
			b_sex = preferences.getString("B_SEX", "1");
			birthday = preferences.getString("BIRTHDAY", "");

			b_avatar_url = preferences.getString("B_AVATAR_URL", "");
			File file = null;
			if (b_avatar_url != null && !b_avatar_url.equals("")) {
				file = new File(b_avatar_url);
			}
			boolean isUpdateInfo = BBPWebServiceWrapper.babyInfo(Integer.toString(baby_id), email, s_key1, s_key2, b_nicename, b_sex, birthday, file);

			if (isUpdateInfo) {
				SharedPreferences.Editor se = preferences.edit();
				se.putString("STR_B_NEEDUPDATE", "0");
				se.commit();
				handler.sendMessage(handler.obtainMessage(5));
			}
		}

	}

	/**
	 * Copies the first user into the fields and, when babies exist, the first baby; userList must
	 * not be empty when it is not null, because element 0 is read unconditionally. Every baby in
	 * the list then replaces the local baby table.
	 */
	public void getLoginInfo(List<User> userList, List<Baby> babyList, Context context) {

		if (userList != null) {
			uid = userList.get(0).getUid();
			nicename = userList.get(0).getUsername();
			email = userList.get(0).getEmail();
			avatar_url = userList.get(0).getIcon();
			sex = userList.get(0).getGender();
			mobile = userList.get(0).getMobile();

			city_id = userList.get(0).getCity_id();
			province_id = userList.get(0).getProvince_id();
			home = userList.get(0).getHome();
			channel = userList.get(0).getChannel();
			groupId = userList.get(0).getGroupid();
			s_key1 = userList.get(0).getS_key1();
			s_key2 = userList.get(0).getS_key2();

			if (babyList != null && babyList.size() > 0) {
				baby_id = babyList.get(0).getBid();
				b_nicename = babyList.get(0).getB_nicename();
				b_avatar_url = babyList.get(0).getIcon();
				b_sex = babyList.get(0).getB_sex();
				birthday = babyList.get(0).getBirthday();
				if (birthday != null) {
					// Only the first 10 characters are kept, so a 19-character date-time value
					// becomes a plain date; shorter values pass through unchanged.
					birthday = birthday.length() > 10 ? birthday.substring(0, 10) : birthday;
				}
				babyCount = String.valueOf(babyList.size());

				
				BabyDaoImpl babyDaoImpl = new BabyDaoImpl(context);
				// The local table is cleared before the insert loop, so it ends up holding exactly
				// the server's list.
				babyDaoImpl.deleteAll();
				
				
				
				Logger.d("babyDaoImpl.find().size():"+babyDaoImpl.find().size());
				
				for (Baby baby : babyList) {
					Logger.d("baby:"+baby);
					babyDaoImpl.insert(baby);
				}


			} else {
				babyCount = "0";
			}
		}

	}

	/**
	 * Writes every buffered field to the "USER" preferences in one commit; call it after
	 * getLoginInfo, or it stores the defaults or stale values left from earlier use.
	 */
	public void setLoginInfo(Activity activity) {
		SharedPreferences setting = activity.getSharedPreferences("USER", Context.MODE_PRIVATE);
		SharedPreferences.Editor se = setting.edit();
		se.putString("STRING_USERNAME", nicename);
		se.putString("EMAIL", email);
		se.putString("PASSWORD", password);
		se.putString("AVATAR_URL", avatar_url);
		se.putString("SEX", sex);
		se.putString("STR_UID", uid);
		se.putString("MOBILE", mobile);
		se.putString("S_KEY1", s_key1);
		se.putString("S_KEY2", s_key2);
		se.putString("CITY_ID", city_id);
		se.putString("PROVINCE_ID", province_id);
		se.putString("HOME", home);
		se.putString("STR_CHANNEL", channel);
		se.putString("STR_GROUPID", groupId);
		se.putString("BABY_ID", Integer.toString(baby_id));
		se.putString("B_NICENAME", b_nicename);
		se.putString("B_AVATAR_URL", b_avatar_url);
		se.putString("B_SEX", b_sex);
		se.putString("BIRTHDAY", birthday);
		se.putString("BABYCOUNT", babyCount);
		se.commit();
	}

	/**
	 * Called on the handler's thread after downloadDiary finishes inserting notes; it is not
	 * called when nothing needed downloading, on cancel, or when the id list could not be fetched.
	 */
	public interface ResyncListener {
		void onResyncDone();
	}

	/**
	 * Busy flags for the two sync directions; the worker loops check them before each note, so
	 * clearing one from the cancel handler stops its loop.
	 */
	static boolean isUploadIng = false;

	static boolean isDownloadIng = false;

	/**
	 * Uploads pending diary deletions and new or changed diaries, showing a progress dialog, then
	 * starts downloadDiary on finish or when nothing needs uploading; a second call while one is
	 * running returns at once.
	 */
	public static void uploadDiaryDialog(final String email, final String s_key1, final String s_key2, final Context context, final ResyncListener listener) {
		if (isUploadIng) {
			return;
		}
		isUploadIng = true;
		new Thread(new Runnable() {

			final int UPLOAD_PROGRESS = 0;

			final int UPLOAD_INIT = 1;

			final int UPLOAD_FINISH = 2;

			final int UPLOAD_NOTNEED = 3;

			final int UPLOAD_CANCEL = 4;

			final int UPLOAD_FAIL = 5;

			// Runnable field initializers run when the Runnable is constructed on the calling
			// thread, so this dialog and the handler belong to that thread's looper; the caller
			// must be on a looper thread such as the UI thread.
			ProgressDialog progressDialog = new ProgressDialog(context);

			Handler handler = new Handler() {
				public void handleMessage(Message msg) {
					Context context = (Context) msg.obj;
					switch (msg.what) {
					case UPLOAD_PROGRESS:
						progressDialog.incrementProgressBy(1);
						break;
					case UPLOAD_INIT:
						progressDialog.setMax(msg.arg1);
						progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
						progressDialog.setTitle("正在上传日记");
						progressDialog.setMessage("一共需要上传日记篇数:" + msg.arg1);
						progressDialog.setCancelable(true);
						progressDialog.setCanceledOnTouchOutside(false);
						// When the user backs out of the dialog, this message runs the
						// UPLOAD_CANCEL case.
						progressDialog.setCancelMessage(obtainMessage(UPLOAD_CANCEL, context));
						progressDialog.show();
						break;
					case UPLOAD_FINISH:
						Toast.makeText(context, "日记已经上传完毕", Toast.LENGTH_LONG).show();
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}

						isUploadIng = false;

						downloadDiary(email, s_key1, s_key2, context, listener);
						break;
					case UPLOAD_NOTNEED:
						isUploadIng = false;

						downloadDiary(email, s_key1, s_key2, context, listener);
						break;
					case UPLOAD_CANCEL:
						// Progress counts uploaded notes: with max 10 and progress 4, the toast
						// reports 4 done and 6 left.
						int sum = progressDialog.getProgress();
						int diff = progressDialog.getMax() - progressDialog.getProgress();
						Toast.makeText(context, "日记上传被取消，已上传：" + sum + " 篇，还有：" + diff + " 篇未被上传", Toast.LENGTH_LONG).show();
						isUploadIng = false;
						break;

					// Failure and cancel do not start downloadDiary; only finish and not-needed
					// do.
					case UPLOAD_FAIL:
						Toast.makeText(context, "日记上传失败", Toast.LENGTH_SHORT).show();
						isUploadIng = false;
						break;
					}
				};
			};

			@Override
			public void run() {
				DiaryAdapter da = new DiaryAdapter(context);
				da.openForWrite();
				// Both pending sets are read and the adapter closed before any network call, so
				// the database is not held open during uploads.
				String diaryDelete = da.getReadyDeleteNoteID();
				Diary[] diaryUpdate = da.getReadyUploadNoteIDs();
				da.close();
				if (!diaryDelete.equals("")) {
					BBPWebServiceWrapper.doDelNote(diaryDelete, email, s_key1, s_key2);
				}
				// A null array means there is nothing to upload; an empty array still opens a
				// dialog with max 0 and finishes at once.
				if (diaryUpdate != null) {
					handler.sendMessage(handler.obtainMessage(UPLOAD_INIT, diaryUpdate.length, 0, context));
					for (Diary diary : diaryUpdate) {
						if (!isUploadIng) {
							return;
						}
						Baby tmpBaby = new Baby(context);
						// Every diary is attributed to the baby currently stored locally, read
						// again for each note.
						int bid = tmpBaby.getBid();
						File file = (diary.photoPath == null || diary.photoPath.equals("")) ? null : new File(diary.photoPath);
						diary.noteId = BBPWebServiceWrapper.doCreateNote(email, Integer.toString(bid), s_key1, s_key2, diary.diarydetails, diary.diarydate, diary.getHeight(), diary.getWeight(),
								diary.temperature, diary.symptom, diary.type, file);
						// The first failed upload ends the loop; notes already sent keep their new
						// server ids, so a retry does not send them again.
						if (diary.noteId == null || diary.noteId.equals("")) {
							handler.sendMessage(handler.obtainMessage(UPLOAD_FAIL, context));
							return;
						}
						DiaryAdapter dia = new DiaryAdapter(context);
						dia.openForWrite();
						dia.updateWebNoteId(diary.id, diary.noteId, String.valueOf(bid));
						dia.close();
						Logger.d("diary:" + diary);
						handler.sendMessage(handler.obtainMessage(UPLOAD_PROGRESS, context));
					}
					handler.sendMessage(handler.obtainMessage(UPLOAD_FINISH, context));
				} else { 
					handler.sendMessage(handler.obtainMessage(UPLOAD_NOTNEED, context));
				}
			}

		}).start();
	}

	/**
	 * Fetches the server's note ids, downloads those the device does not already list, and inserts
	 * them as local diaries. It is synchronized on the class so that two concurrent calls cannot
	 * both pass the busy check.
	 */
	public synchronized static void downloadDiary(final String email, final String s_key1, final String s_key2, final Context context, final ResyncListener listener) {
		if (isDownloadIng) {
			return;
		}
		isDownloadIng = true;
		new Thread(new Runnable() {

			final int DOWNLOAD_PROGRESS = 0;

			final int DOWNLOAD_INIT = 1;

			final int DOWNLOAD_FINISH = 2;

			final int DOWNLOAD_NOTNEED = 3;

			final int DOWNLOAD_CANCEL = 4;

			ProgressDialog progressDialog = new ProgressDialog(context);

			Handler handler = new Handler() {
				public void handleMessage(Message msg) {
					Context context = (Context) msg.obj;
					switch (msg.what) {
					case DOWNLOAD_PROGRESS:
						progressDialog.incrementProgressBy(1);
						break;
					case DOWNLOAD_INIT:
						progressDialog.setMax(msg.arg1);
						progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
						progressDialog.setTitle("正在下载日记");
						progressDialog.setMessage("一共需要下载日记篇数:" + msg.arg1);
						progressDialog.setCancelable(true);
						progressDialog.setCanceledOnTouchOutside(false);
						progressDialog.setCancelMessage(obtainMessage(DOWNLOAD_CANCEL, context));
						progressDialog.show();
						break;
					case DOWNLOAD_FINISH:
						Toast.makeText(context, "日记已经下载完毕", Toast.LENGTH_LONG).show();
						if (listener != null) {
							listener.onResyncDone();
						}
						// Synchronized on the handler itself; it runs only on the handler's
						// thread.
						synchronized (this) {
							if (progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
						}
						isDownloadIng = false;
						break;
					case DOWNLOAD_NOTNEED:
						Toast.makeText(context, "日记已经是最新的了，不需要再次下载", Toast.LENGTH_LONG).show();
						isDownloadIng = false;
						break;
					case DOWNLOAD_CANCEL:
						int sum = progressDialog.getProgress();
						int diff = progressDialog.getMax() - progressDialog.getProgress();
						Toast.makeText(context, "日记下载被取消，已下载：" + sum + " 篇，还有：" + diff + " 篇未被下载", Toast.LENGTH_LONG).show();
						isDownloadIng = false;
					}
				};
			};

			@Override
			public void run() {
				DiaryAdapter da = new DiaryAdapter(context);
				da.openForWrite();
				// Server note ids already stored in the local database; these are removed from the
				// server's list below.
				int[] ids = da.getNoteIdIsNotNullList();
				da.close();
				int[] diaryIds = BBPWebServiceWrapper.doGetUserAllNoteid(email, s_key1, s_key2);
				if (diaryIds != null) {
					// remote note ids that the device does not hold yet, without duplicates
					List<Object> list = new ArrayList<Object>();
					for (int id : diaryIds) {
						list.add(id);
					}

					for (int id : ids) {
						// Boxed with Integer.valueOf so that remove(Object) is called instead of
						// remove(int index); remote [5, 7, 9] with local [7] leaves [5, 9] and a
						// dialog max of 2.
						list.remove(Integer.valueOf(id));
					}

					CommonUtil.removeDuplicateWithOrder(list);

					if (list.size() == 0) {
						handler.sendMessage(handler.obtainMessage(DOWNLOAD_NOTNEED, context));
						return;
					}

					handler.sendMessage(handler.obtainMessage(DOWNLOAD_INIT, list.size(), 0, context));
					for (int j = 0; j < list.size(); j++) {
						if (!isDownloadIng) {
							return;
						}
						Object id = list.get(j);

						MapEntity alldownload = BBPWebServiceWrapper.doGetNote(email, s_key1, s_key2, id + "");
						// A note that cannot be fetched is skipped without a progress message, so
						// the bar can end below its max.
						if (alldownload == null)
							continue;

						try {
							String note_id = alldownload.getString(BBPWebService.EUM_NOTE_ID);
							String content = alldownload.getString(BBPWebService.EUM_CONTENT);
							String img_url = alldownload.getString(BBPWebService.EUM_IMG_URL);

							String height = alldownload.getString(BBPWebService.EUM_HEIGHT);
							String weight = alldownload.getString(BBPWebService.EUM_WEIGHT);
							String note_time = alldownload.getString(BBPWebService.EUM_NOTE_TIME);
							String temperature = alldownload.getString(BBPWebService.EUM_TEMPERATURE);
							String symptoms = alldownload.getString(BBPWebService.EUM_SYMPTOMS);
							String type = alldownload.getString(BBPWebService.EUM_TYPE);
							String babyId = alldownload.getString(BBPWebService.EUM_BABY_ID);

							Diary diary = new Diary();
							diary.diarydate = note_time;
							diary.diarydetails = content;
							diary.noteId = note_id;
							diary.type = type;
							diary.temperature = temperature;
							diary.symptom = symptoms;
							diary.babyId = babyId;

							// "0", "-1" and "-2" are all stored as "0"; any other value is kept,
							// and a type of "0" becomes "3".
							if (height.equals("0") || height.equals("-1") || height.equals("-2")) {
								diary.height = "0";
							} else {
								if (type.equals("0")) {
									diary.type = "3";
								}
								diary.height = height;
							}

							if (weight.equals("0") || weight.equals("-1") || weight.equals("-2")) {
								diary.weight = "0";
							} else {
								if (type.equals("0")) {
									diary.type = "3";
								}
								diary.weight = weight;
							}

							// Every type check here reads the server's original type, not
							// diary.type, so an original "0" always ends as "1": this image step
							// runs last and sets "1" on both branches, overriding any "3" set
							// above.
							if (img_url.length() == 0 || img_url.length() == 1) {
								diary.photoPath = "";
								if (type.equals("0")) {
									diary.type = "1";
								}
							} else {
								String uriPic = "http://api.diaryhost.example/" + img_url;
								if (type.equals("0")) {
									diary.type = "1";
								}
								// The picture is saved under the photo directory with a file name
								// built from the current date and time, and its local path is
								// stored in the diary.
								diary.photoPath = CommonUtil.saveURLToFile(RenlavexSettings.PHOTO_FILE_PATH + CommonUtil.getFileNameByDatetime(), uriPic);
							}
							// Downloaded notes are inserted with flag "0", unlike the local edits
							// that the upload methods pick up.
							diary.flag = "0";
							diary.babyId = babyId;
							DiaryAdapter dia = new DiaryAdapter(context);
							dia.openForWrite();
							dia.insert(diary);
							dia.close();

						} catch (Exception e) {
							e.printStackTrace();
						}
						handler.sendMessage(handler.obtainMessage(DOWNLOAD_PROGRESS, context));
					}
					handler.sendMessage(handler.obtainMessage(DOWNLOAD_FINISH, context));
				} else {
					// When the id list cannot be fetched, the flag is cleared from the worker
					// without any message or toast.
					isDownloadIng = false;
				}
			}
		}).start();
	}

	/**
	 * Same upload as uploadDiaryDialog but synchronous and without UI: it runs on the caller's
	 * thread, stops silently at the first failed note and does not start a download.
	 */
	public static void uploadDiary(String email, String s_key1, String s_key2, Context context) {

		DiaryAdapter da = new DiaryAdapter(context);
		da.openForWrite();
		String diaryDelete = da.getReadyDeleteNoteID();
		Diary[] diaryUpdate = da.getReadyUploadNoteIDs();
		da.close();
		if (!diaryDelete.equals("")) {
			BBPWebServiceWrapper.doDelNote(diaryDelete, email, s_key1, s_key2);
		}
		if (diaryUpdate != null) {
			for (Diary diary : diaryUpdate) {
				Baby tmpBaby = new Baby(context);
				int bid = tmpBaby.getBid();
				File file = (diary.photoPath == null || diary.photoPath.equals("")) ? null : new File(diary.photoPath);
				diary.noteId = BBPWebServiceWrapper.doCreateNote(email, Integer.toString(bid), s_key1, s_key2, diary.diarydetails, diary.diarydate, diary.getHeight(), diary.getWeight(),
						diary.temperature, diary.symptom, diary.type, file);
				if (diary.noteId == null || diary.noteId.equals("")) {
					return;
				}
				DiaryAdapter dia = new DiaryAdapter(context);
				dia.openForWrite();
				dia.updateWebNoteId(diary.id, diary.noteId, String.valueOf(bid));
				dia.close();
				Logger.d("\tdiary.noteId :" + diary.noteId);
			}
		}
	}

	/**
	 * Clears the local test-report table, then inserts every report the server returns for this
	 * email; if the fetch throws, the table stays empty and the exception reaches the caller.
	 */
	public static void insertTestReportByUser(Activity activity, String email) {


		TestReportDaoImpl testReportDao = new TestReportDaoImpl(activity);
		testReportDao.deleteAll();

		List<TestReport> testHisRepoList = TestReport.getTestAllByUser(email);

		Logger.d("email:" + email);
		for (TestReport testReport : testHisRepoList) {
			Logger.d("testReport:" + testReport);
			testReportDao.insert(testReport);
		}

	}
}
