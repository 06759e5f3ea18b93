/*
 * Keeps one baby's profile, reads and writes it in the "USER" shared preferences, and forwards
 * profile requests to the remote user service. It also derives the baby's age from a "yyyy-MM-dd"
 * birthday. The annotations map the fields to the "baby" table of the ahibernate ORM. Every age
 * helper goes through getBabyCalendar, which builds a Baby from preferences when given a context
 * and reads the static baby field when given null. Only getProperDurationOfBaby assigns that
 * field, so the null form must be called after it.
 */
package com.renlavex.newapi.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.renlavex.common.utils.Logger;
import com.renlavex.newapi.ParseJson;
import com.renlavex.newapi.UrlValue;
import com.tgb.lk.ahibernate.annotation.Column;
import com.tgb.lk.ahibernate.annotation.Id;
import com.tgb.lk.ahibernate.annotation.Table;

import java.util.Calendar;
import java.util.List;

@Table(name="baby")
public class Baby {
	/**
	 * Shared by every instance and assigned by getProperDurationOfBaby, so the static age helpers
	 * can read a birthday without a context.
	 */
	private static Baby baby;
	
	
	@Column(name="id")
	@Id
	private int id;
	
	@Column(name="bid")
	private int bid;
	
	@Column(name="b_nicename")
	private String b_nicename;
	
	@Column(name="b_sex")
	private String b_sex;
	
	@Column(name="birthday")
	private String birthday;
	
	@Column(name="icon")
	private String icon;
	
	@Column(name="notifyReadAge")
	private String notifyReadAge;
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getBid() {
		return bid;
	}

	public void setBid(int bid) {
		this.bid = bid;
	}
	
	public String getB_nicename() {
		return b_nicename;
	}

	public void setB_nicename(String b_nicename) {
		this.b_nicename = b_nicename;
	}

	public String getB_sex() {
		return b_sex;
	}

	public void setB_sex(String b_sex) {
		this.b_sex = b_sex;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getNotifyReadAge() {
		return notifyReadAge;
	}

	public void setNotifyReadAge(String notifyReadAge) {
		this.notifyReadAge = notifyReadAge;
	}

	@Override
	public String toString() {
		return "Baby [bid=" + bid + ", b_nicename=" + b_nicename + ", b_sex="
				+ b_sex + ", birthday=" + birthday + ", icon=" + icon
				+ ", notifyReadAge=" + notifyReadAge + "]";
	}

	public Baby() {

	}
	
	/**
	 * 获取宝宝信息
	 * 
	 * @param mContext
	 */
	public Baby(Context mContext) {
		// A missing BABY_ID yields -1 as the bid, and a stored value that isn't a whole number
		// makes parseInt throw NumberFormatException. A missing sex defaults to "1"; the other
		// strings default to empty.
		SharedPreferences sp = mContext.getSharedPreferences("USER", Context.MODE_PRIVATE);
		bid = Integer.parseInt(sp.getString("BABY_ID", "-1")); // id
		b_nicename = sp.getString("B_NICENAME", "");
		b_sex = sp.getString("B_SEX", "1");
		birthday = sp.getString("BIRTHDAY", "");
		icon = sp.getString("B_AVATAR_URL", "");
		notifyReadAge = sp.getString("notifyReadAge", ""); // 消息推送设置的阅读年龄
	}
	
	public Baby(int bid, String b_nicename, String b_sex, String birthday,
			String icon) {
		super();
		this.bid = bid;
		this.b_nicename = b_nicename;
		this.b_sex = b_sex;
		this.birthday = birthday;
		this.icon = icon;
	}

	/**
	 * 保存宝宝信息
	 * 
	 * @param mContext
	 */
	public void saveBabyToSharedPreferences(Context mContext) {
		// Writes the same keys the Context constructor reads, so a saved Baby loads back with the
		// same values. commit writes synchronously before returning.
		SharedPreferences setting = mContext.getSharedPreferences("USER", Context.MODE_PRIVATE);
		SharedPreferences.Editor se = setting.edit();
		se.putString("BABY_ID", Integer.toString(bid));
		se.putString("B_NICENAME", b_nicename);
		se.putString("B_AVATAR_URL", icon);
		se.putString("B_SEX", b_sex);
		se.putString("BIRTHDAY", birthday);
		se.putString("notifyReadAge", notifyReadAge);
		se.commit();
	}

	public static boolean havBabyInfo(Context mContext) {
		SharedPreferences sp = mContext.getSharedPreferences("USER", Context.MODE_PRIVATE);
		// A stored non-empty nickname is the only sign checked that baby info exists; the other
		// keys are not looked at.
		String nicename = sp.getString("B_NICENAME", "");
		if (nicename.equals("")) {
			return false;
		} else {
			return true;
		}
	}
	
	/**************获取宝宝信息***************/
	public static List<Baby> getBabysInfo(Context mContext) {
		String result = UrlValue.getDataAccordingUrl(mContext, "user", "getBabys");
		Logger.d("getBabysInfo result :" + result);
		List<Baby> babys = ParseJson.parseBabyInfo(result);
		return babys;
	}
	
	/**
	 * bid=宝宝bid/nicename=宝宝昵称/birthday=宝宝生日/sex=性别
	 * @param mContext
	 * @param params
	 * @return
	 */
	public static String getUpdataBabyInfo(Context mContext, Object... params) {
		// Returns the server's error message when ParseJson finds one, otherwise whatever
		// parseBabyIdAfterUpdate extracts, so both kinds of value arrive through the same String.
		String result = UrlValue.getDataAccordingUrl(mContext, "user", "updatebaby", params);
		String errMsg = ParseJson.parseErrMsg(result);
		if(errMsg==null) {
			errMsg = ParseJson.parseBabyIdAfterUpdate(result);
		}
		
		return errMsg;
	}
	
	/**
	 * bid = 宝宝bid
	 * @param params
	 * @return
	 */
	public static String getUpdataBabyAvatar(Object... params) {
		String result = UrlValue.getAvatorUpload("user", "uploadbabyicon", params);
		return result;
	}
	
	public static String deleteBabyByBid(Context mContext, String bid) {
		String result = UrlValue.getDataAccordingUrl(mContext, "user", "delBaby", bid);
		return result;
	}
	
	/**
	 * 转换成时间格式
	 * 
	 * @param mContext
	 * @return
	 */
	public static Calendar getBabyCalendar(Context mContext) {
		// With a null context the birthday comes from the static baby, which must already be set.
		// Otherwise the birthday is reloaded from preferences on every call.
		Baby b;
		if (mContext == null) {
			b = baby;
		} else {
			b = new Baby(mContext);
		}
		Calendar cl = null;
		// Birthday must start with "yyyy-MM-dd": year from chars 0-4, month 5-7, day 8-10, e.g.
		// "2013-04-09" gives 2013, 3 (April), 9. Shorter or empty values return null, and the age
		// helpers below then give 0.
		if (!b.getBirthday().equals("") && b.getBirthday().length() >= 10) {
			cl = Calendar.getInstance(); // 获得一个日历的实例
			String year = b.getBirthday().substring(0, 4);
			String month = b.getBirthday().substring(5, 7);
			String day = b.getBirthday().substring(8, 10);
			// Calendar 的月份从 0 开始
			cl.set(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day));
		}
		return cl;
	}
	
	/**
	 * 得到宝宝的年龄
	 * 
	 * @param birthday
	 * @return
	 */
	public String getProperDurationOfBaby(String birthday) {
		// Assigns the shared static baby so that the three helpers, called with null, read this
		// birthday rather than the stored one.
		baby = new Baby();
		baby.setBirthday(birthday);
		String age;
		// The largest unit that reaches at least one wins. A baby born fourteen months ago gives
		// "1年", one born eight months ago gives "8月", and under a month the day count with "天" is
		// used. A future birthday makes every count negative, so it ends up as a negative day
		// count.
		int ageOfTheYear = getBabyAgeOfYear(null);
		if (ageOfTheYear > 0) {
			age = ageOfTheYear + "年";
		} else {
			int ageOfTheMoon = getBabyAgeOfMonth(null);
			if (ageOfTheMoon > 0) {
				age = ageOfTheMoon + "月";
			} else {
				int days = getBabyAgeOfDay(null);
				age = days + "天";
			}
		}
		
		return age;
	}
	
	/**
	 * 年份的相差数
	 * 
	 * @param mContext
	 * @return
	 */
	public static int getBabyAgeOfYear(Context mContext) {
		Calendar currentCal = Calendar.getInstance();// 当前的时间
		Calendar babyCal = getBabyCalendar(mContext);
		if (babyCal == null) {
			return 0;
		}
		// Completed years: the year is counted once this year's birthday is reached.
		int ageOfTheYear = currentCal.get(Calendar.YEAR)
				- babyCal.get(Calendar.YEAR);
		if (currentCal.get(Calendar.MONTH) < babyCal.get(Calendar.MONTH)
				|| currentCal.get(Calendar.MONTH) == babyCal.get(Calendar.MONTH)
				&& currentCal.get(Calendar.DAY_OF_MONTH) < babyCal.get(Calendar.DAY_OF_MONTH)) {
			ageOfTheYear--;
		}
		return ageOfTheYear;
	}

	/**
	 * 月份的相差数
	 * 
	 * @param mContext
	 * @return
	 */
	public static int getBabyAgeOfMonth(Context mContext) {
		Calendar currentCal = Calendar.getInstance();// 当前的时间
		Calendar babyCal = getBabyCalendar(mContext);
		if (babyCal == null) {
			return 0;
		}
		// Month difference plus twelve per calendar year, less one before the day of the month is
		// reached, e.g. born 5 March last year, now 3 February: (1-2)+12-1 = 10.
		int ageOfTheMoon = (currentCal.get(Calendar.MONTH) - babyCal
				.get(Calendar.MONTH))
				+ (currentCal.get(Calendar.YEAR) - babyCal.get(Calendar.YEAR)) * 12;
		if (currentCal.get(Calendar.DAY_OF_MONTH) < babyCal.get(Calendar.DAY_OF_MONTH)) {
			ageOfTheMoon--;
		}
		return ageOfTheMoon;
	}

	/**
	 * 天数的相差数
	 * 
	 * @param mContext
	 * @return
	 */
	public static int getBabyAgeOfDay(Context mContext) {
		Calendar currentCal = Calendar.getInstance();// 当前的时间
		Calendar babyCal = getBabyCalendar(mContext);
		if (babyCal == null) {
			return 0;
		}
		// Day-of-year difference plus 365 per calendar year. For example, born on day 360 of one
		// year with today on day 5 of the next gives (5-360)+365 = 10.
		int days = (currentCal.get(Calendar.DAY_OF_YEAR) - babyCal
				.get(Calendar.DAY_OF_YEAR))
				+ (currentCal.get(Calendar.YEAR) - babyCal.get(Calendar.YEAR)) * 365;
		return days;
	}

}
