/*
 * Computes ages and day spans from date strings written as year, month and day separated by '-' or
 * '/'. getAge subtracts the birth date from the current date by hand, borrowing days from the
 * month before the current month and months from the year. It uses isHave to tell 31-day months
 * from 30-day months. countDays instead parses both dates and divides the millisecond gap.
 */
package com.renlavex.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AgeUtil {

	/**
	 * 判断整数是否是一个数组中的值
	 * 
	 * @param arr
	 * @param targetValue
	 * @return boolean
	 */
	public static boolean isHave(int[] arr, int targetValue) {
		boolean flag = false;
		// Linear scan that stops at the first match; an empty array yields false.
		for (int i = 0; i < arr.length; i++) {
			if (arr[i] == targetValue) {
				flag = true;
				break;
			}
		}
		return flag;
	}

	/**
	 * 功能: 通过出生年月和当前年月得到宝贝年龄 阳历计算方法
	 * 
	 * @param birthday
	 *            String[ (2011 - 11 - 28) || (2011/11/28) ]
	 * @param currentTime
	 *            String[ (2012 - 01 - 03) || (2012/01/03) ]
	 * @return Object[] [age-->宝宝年龄, age_day-->距离天数, age_year-->宝宝年数,
	 *         age_month-->距离月数]
	 */
	public static Object[] getAge(String birthday, String currentTime) {
		Object[] obj = new Object[4];
		String[] birth;
		String[] current;
		String age_str = "";
		int day = 0;
		int month = 0;
		int year = 0;
		int age_day = 0;
		int age_month = 0;
		int birth_day = 0;
		int birth_month = 0;
		int birth_year = 0;
		int current_day = 0;
		int current_month = 0;
		int current_year = 0;
		int[] da = new int[] {1, 3, 5, 7, 8, 10, 12};
		int[] xiao = new int[] {4, 6, 9, 11};

		// The separator is chosen per string, so the two dates may use different ones, and trim
		// allows spaced forms like "2011 - 11 - 28".
		if (birthday.indexOf("/") == -1)
			birth = birthday.split("-");
		else
			birth = birthday.split("/");
		if (currentTime.indexOf("/") == -1)
			current = currentTime.split("-");
		else
			current = currentTime.split("/");
		// A date with fewer than three fields throws ArrayIndexOutOfBoundsException, and a
		// non-numeric field throws NumberFormatException.
		birth_day = Integer.parseInt(birth[2].trim());
		birth_month = Integer.parseInt(birth[1].trim());
		birth_year = Integer.parseInt(birth[0].trim());
		current_day = Integer.parseInt(current[2].trim());
		current_month = Integer.parseInt(current[1].trim());
		current_year = Integer.parseInt(current[0].trim());

		// A birth date after the current date yields "未出生" with every number left at 0.
		if (birth_year > current_year || birth_year == current_year
				&& birth_month > current_month || birth_year == current_year
				&& birth_month == current_month && birth_day > current_day) {
			age_str = "未出生";
		} else {
			if (birth_day <= current_day) {
				day = current_day - birth_day;
				if (birth_month <= current_month) {
					month = current_month - birth_month;
					year = current_year - birth_year;
				} else {
					month = 12 + current_month - birth_month;
					year = current_year - 1 - birth_year;
				}
			} else {
				// 先用day暂存上个月的月份，再换算出天数
				day = current_month - 1;
				if (day == 0)
					day = 12;
				// Example: birth 2011-11-28, current 2012-01-03. The previous month, 12, has 31
				// days, so day = 3 + 31 - 28 = 6; then month = 12 + 1 - 1 - 11 = 1 and year = 0,
				// giving "1月6天" and age_day 36.
				if (isHave(da, day)) {
					day = current_day + 31 - birth_day;
				} else if (isHave(xiao, day)) {
					day = current_day + 30 - birth_day;
				} else if (day == 2) {
					// February's length follows current_year, which is the year of that February,
					// since March's previous month falls in the same year.
					if (current_year % 4 == 0 && current_year % 100 != 0
							|| current_year % 400 == 0) {
						day = 29 + current_day - birth_day;
					} else {
						day = 28 + current_day - birth_day;
					}
				}
				if (birth_month < current_month) {
					month = current_month - 1 - birth_month;
					year = current_year - birth_year;
				} else {
					month = 12 + current_month - 1 - birth_month;
					year = current_year - 1 - birth_year;
				}
			}

			if (year == 0) {
				if (month == 0) {
					// Under one month the birth day counts as day 1, so equal dates give "1天".
					age_str = day + 1 + "天";
				} else if (day == 0) {
					age_str = month + "月";
				} else {
					age_str = month + "月" + day + "天";
				}
			} else {
				age_str = year + "岁" + month + "月" + day + "天";
			}

			age_month = year * 12 + month;
			if (year == 0 && month == 0) {
				age_day = day + 1;
			} else {
				// Approximate: every year counts as 365 days and every month as 30.
				age_day = year * 365 + month * 30 + day;
			}
		}
		obj[0] = age_str;
		obj[1] = age_day;
		obj[2] = year;
		obj[3] = age_month;
		return obj;
	}

	public static int countDays(String startDate, String endDate) {
		Long days = 0L;
		SimpleDateFormat smd1;
		SimpleDateFormat smd2;
		if (startDate.indexOf("/") == -1)
			smd1 = new SimpleDateFormat("yyyy-MM-dd");
		else
			smd1 = new SimpleDateFormat("yyyy/MM/dd");
		if (endDate.indexOf("/") == -1)
			smd2 = new SimpleDateFormat("yyyy-MM-dd");
		else
			smd2 = new SimpleDateFormat("yyyy/MM/dd");
		try {
			Date d1 = smd1.parse(startDate);
			Date d2 = smd2.parse(endDate);
			days = d2.getTime() - d1.getTime();
			days = days / (24L * 60L * 60L * 1000L);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Adds 1 so both end dates count; 2012-01-01 to 2012-01-03 gives 3. A parse failure leaves
		// days at 0 and returns 1.
		return days.intValue() + 1;
	}
}
