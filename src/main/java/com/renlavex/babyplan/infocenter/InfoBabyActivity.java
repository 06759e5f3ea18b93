/*
 * Edits the baby's nickname, birthday and sex, stored by Baby in shared preferences. The form is
 * filled from the saved Baby; tapping the birthday opens the date wheel, whose answer is written
 * back into the field. Saving writes locally first, then, when logged in, sends the data on a
 * worker thread and stores the id the server gives back; otherwise it sets a flag in the USER
 * preferences.
 */
package com.renlavex.babyplan.infocenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.renlavex.babycookbook.R;
import com.renlavex.common.activity.DateTimeWheel;
import com.renlavex.common.activity.UmengActivity;
import com.renlavex.newapi.base.Baby;
import com.renlavex.newapi.base.User;

/**
 * 宝宝资料：昵称、生日（日期滚轮）和性别，保存在本地；登录后也同步到服务器。
 */
public class InfoBabyActivity extends UmengActivity {

	private EditText etName;
	private EditText etBirthday;
	private RadioGroup rgSex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info_baby);
		etName = (EditText) findViewById(R.id.et_baby_name);
		etBirthday = (EditText) findViewById(R.id.et_baby_birthday);
		rgSex = (RadioGroup) findViewById(R.id.rg_baby);

		Baby baby = new Baby(this);
		etName.setText(baby.getB_nicename());
		etBirthday.setText(baby.getBirthday());
		// Sex "2" checks the women button; any other value, even none, checks the man button.
		rgSex.check("2".equals(baby.getB_sex()) ? R.id.rb_baby_women : R.id.rb_baby_man);

		etBirthday.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(InfoBabyActivity.this, DateTimeWheel.class), 0);
			}
		});
		findViewById(R.id.iv_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The wheel is recognised by its result code, not the request code; each '/' of its text
		// becomes '-'.
		if (resultCode == DateTimeWheel.DATETIMEWHEEL_CODE) {
			etBirthday.setText(data.getStringExtra("datetime").replace('/', '-'));
		}
	}

	private void save() {
		String name = etName.getText().toString().trim();
		if (name.length() == 0) {
			Toast.makeText(this, "宝宝昵称不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		final Baby baby = new Baby(this);
		baby.setB_nicename(name);
		baby.setBirthday(etBirthday.getText().toString());
		baby.setB_sex(rgSex.getCheckedRadioButtonId() == R.id.rb_baby_women ? "2" : "1");
		baby.saveBabyToSharedPreferences(this);
		if (User.isLogin(this)) {
			// finish() follows at once, so the thread holds the application context rather than
			// this activity.
			final Context context = getApplicationContext();
			new Thread(new Runnable() {
				@Override
				public void run() {
					// A negative bid is sent as 0, and the date gets a zero time appended.
					String bid = Baby.getUpdataBabyInfo(context, Math.max(baby.getBid(), 0), baby.getB_nicename(),
							baby.getB_sex(), baby.getBirthday() + "-00:00:00");
					// Only an all-digit reply is taken as the new bid and saved.
					if (bid != null && bid.matches("[0-9]+")) {
						baby.setBid(Integer.parseInt(bid));
						baby.saveBabyToSharedPreferences(context);
					}
				}
			}).start();
		} else {
			getSharedPreferences("USER", MODE_PRIVATE).edit().putString("STR_B_NEEDUPDATE", "1").commit();
		}
		finish();
	}
}
