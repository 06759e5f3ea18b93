/*
 * Lets the user pick a year, month and day on three wheels and returns the choice to the caller as
 * a "yyyy/MM/dd" string under the "datetime" extra, with result code DATETIMEWHEEL_CODE. onChanged
 * rebuilds the Calendar selected from the wheel positions and shrinks the day wheel to the chosen
 * month's length, and the finish button formats selected. onCreate sets the layout before initView
 * looks up the wheels, and setListener runs last so the adapters exist before changes fire.
 */
package com.renlavex.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import com.renlavex.babycommon.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

public class DateTimeWheel extends UmengActivity implements OnWheelChangedListener, View.OnClickListener {

	public static final int DATETIMEWHEEL_CODE = 5;

	public static final String[] YEARS;
	public static final String[] MONTHS;
	public static final String[] DAYS;

	static {
		Calendar today = Calendar.getInstance();

		// YEARS runs from the current year down to 2005, so index 0 is the current year and the
		// length is current year minus 2005 plus 1. Each label, like the month and day labels,
		// ends in a one-character suffix that onChanged strips off.
		YEARS = new String[today.get(Calendar.YEAR) - 2005 + 1];
		MONTHS = new String[12];
		DAYS = new String[31];
		int i = 0;
		for (i = 0; i <= today.get(Calendar.YEAR) - 2005; i++) {
			YEARS[i] = (today.get(Calendar.YEAR) - i) + "年";
		}
		for (i = 0; i < 12; i++) {
			MONTHS[i] = (i + 1) + "月";
		}
		for (i = 0; i < 31; i++) {
			DAYS[i] = (i + 1) + "日";

		}
		
	}

	private WheelView year;
	private WheelView month;
	private WheelView day;
	private PopupWindow pop_clockdialog;
	private Button clockBtnBack, clockBtnFinish;

	private final Calendar selected = Calendar.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initPopupWindow();
		initView();
		setListener();
	}

	private void initPopupWindow() {
		setContentView(R.layout.common_date_change);
	}

	private void initView() {
		year = (WheelView) findViewById(R.id.my_wheel_year);
		month = (WheelView) findViewById(R.id.my_wheel_month);
		day = (WheelView) findViewById(R.id.my_wheel_day);
		clockBtnBack = (Button) findViewById(R.id.clock_back);
		clockBtnFinish = (Button) findViewById(R.id.clock_finish);

		// Each adapter starts with its array's full length; only the day wheel is cut short later.
		year.setViewAdapter(new DateTimeAdapter(DateTimeWheel.this, YEARS, YEARS.length));
		month.setViewAdapter(new DateTimeAdapter(DateTimeWheel.this, MONTHS, MONTHS.length));
		day.setViewAdapter(new DateTimeAdapter(DateTimeWheel.this, DAYS, DAYS.length));
		// The wheels start on today, the date that selected holds.
		month.setCurrentItem(selected.get(Calendar.MONTH));
		day.setCurrentItem(selected.get(Calendar.DAY_OF_MONTH) - 1);

	}

	private void setListener() {

		year.addChangingListener(this);
		month.addChangingListener(this);
		day.addChangingListener(this);
		clockBtnBack.setOnClickListener(this);
		clockBtnFinish.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == clockBtnBack) {
			if (pop_clockdialog != null && pop_clockdialog.isShowing()) {
				pop_clockdialog.dismiss();
			}
			// Back finishes without setting a result, so the caller gets no datetime extra.
			finish();
		}
		if (v == clockBtnFinish) {
			// selected keeps today's date, which the wheels show, until a wheel changes.
			long enterAge = selected.getTimeInMillis();
			Date myDate = new Date(enterAge);
			SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy/MM/dd");
			String datetime = sDateFormat.format(myDate);
			setResult(DATETIMEWHEEL_CODE, new Intent().putExtra("datetime", datetime));
			finish();
		}
		
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// The year is parsed after its last character is dropped. The month index is used as it
		// is, because Calendar months are zero-based like the wheel. The day is set to 1 first so
		// that the lenient Calendar cannot roll, say, day 31 of a 30-day month into the next month
		// before that month's length is read.
		selected.set(
				Integer.parseInt(YEARS[year.getCurrentItem()].substring(0,
						YEARS[year.getCurrentItem()].length() > 1 ? YEARS[year.getCurrentItem()].length() - 1 : 0)),
				month.getCurrentItem(), 1);
		// A February in a leap year gives 29, so the day wheel offers the first 29 labels.
		int maxDay = selected.getActualMaximum(Calendar.DAY_OF_MONTH);
		day.setViewAdapter(new DateTimeAdapter(DateTimeWheel.this, DAYS, maxDay));
		// Keeps the chosen day if it still fits, otherwise clamps it to the last day: the 31st
		// becomes the 30th after a switch to a 30-day month.
		int curDay = Math.min(maxDay, day.getCurrentItem() + 1);
		day.setCurrentItem(curDay - 1);
		selected.set(Calendar.DAY_OF_MONTH, curDay);
	}

}
