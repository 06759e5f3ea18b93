/*
 * Holds one diary entry for a baby as public string fields, with getters that normalise height,
 * weight and date for display. Two comparators order entries by the date part of diarydate,
 * accepting either dash or slash separators. The static insert and update methods save an entry
 * through DiaryAdapter, opening it for writing and closing it after each call. Update shows a
 * toast with the outcome, and insert sends analytics events.
 */
package com.renlavex.common.entity;

import android.content.Context;
import android.widget.Toast;

import com.renlavex.common.utils.DateUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

public class Diary implements Serializable {

	private static final long serialVersionUID = 1L;
	public int id = -1;
	public String diarydate = "";		//备忘录上传时间
	public String diarydetails = "";	//日记内容
	public String photoPath = "";		//照片URL
	public String noteId = "";			//NOTEID
	public String height = "";			//宝宝身高
	public String weight = "";			//宝宝体重
	public String symptom = "";			//症状
	public String temperature = "";		//宝宝体温
	public String flag = "";			//1：日记，2：疾病问诊，3：照片，4：体温，5：日记+疾病问诊，6：日记+照片，7:测量
	public String type = "";			//2号段自定义：1 吃饭carduser;2 睡觉bedsleep;3 便便pooed;4 玩耍playtype;5 课程course;6 感冒hot;7 其他content，3号段其他定义为：8
	public String fifty_index = "";		//是否超过50张照片
	public String babyId = "";			//所属宝宝id
	
	
	public String getHeight() {
		// A null or "0" value is shown as "0.0"; any other stored text, such as "72.5", is
		// returned unchanged.
		if(height==null||height.equals("0")){
			return "0.0";
		}
		return height;
	}

	public String getWeight() {
		if(weight==null||weight.equals("0")){
			return "0.0";
		}
		return weight;
	}

	public String getDiarydate() {
		// Keeps only the first ten characters, so "yyyy-MM-dd HH:mm" becomes "yyyy-MM-dd". A value
		// shorter than ten characters gives an empty string.
		if(diarydate.length()>=10){
			return diarydate.substring(0, 10);
		}
		return "";
	}
	
	public static final Comparator<Diary> SORT_BY_DATE_DESC = new Comparator<Diary>() {
		public int compare(Diary lhs, Diary rhs) {
			SimpleDateFormat startDateFormatter;
			// Each side picks its own pattern by looking for a slash, so dash and slash dates can
			// be compared. Parsing stops after the day, so entries on the same day compare equal.
			if (lhs.diarydate.indexOf("/") == -1) {
				startDateFormatter = new SimpleDateFormat("yyyy-MM-dd");
			} else {
				startDateFormatter = new SimpleDateFormat("yyyy/MM/dd");
			}
			SimpleDateFormat endDateFormatter;
			if (rhs.diarydate.indexOf("/") == -1) {
				endDateFormatter = new SimpleDateFormat("yyyy-MM-dd");
			} else {
				endDateFormatter = new SimpleDateFormat("yyyy/MM/dd");
			}
			try {
				Date date1 = startDateFormatter.parse(lhs.diarydate);
				Date date2 = endDateFormatter.parse(rhs.diarydate);
				// Returns 1 when rhs is later, which puts newer entries first.
				if(date2.getTime()>date1.getTime()){
					return 1;
				}else if(date2.getTime()<date1.getTime()){
					return -1;
				}else{
					return 0;
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
			return 0;
		}
	};
	
	public static final Comparator<Diary> SORT_BY_DATE_ASC = new Comparator<Diary>() {
		public int compare(Diary lhs, Diary rhs) {
			SimpleDateFormat startDateFormatter;
			if (lhs.diarydate.indexOf("/") == -1) {
				startDateFormatter = new SimpleDateFormat("yyyy-MM-dd");
			} else {
				startDateFormatter = new SimpleDateFormat("yyyy/MM/dd");
			}
			SimpleDateFormat endDateFormatter;
			if (rhs.diarydate.indexOf("/") == -1) {
				endDateFormatter = new SimpleDateFormat("yyyy-MM-dd");
			} else {
				endDateFormatter = new SimpleDateFormat("yyyy/MM/dd");
			}
			try {
				Date date1 = startDateFormatter.parse(lhs.diarydate);
				Date date2 = endDateFormatter.parse(rhs.diarydate);
				// The signs are the reverse of SORT_BY_DATE_DESC, which puts older entries first.
				if(date2.getTime()>date1.getTime()){
					return -1;
				}else if(date2.getTime()<date1.getTime()){
					return 1;
				}else{
					return 0;
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
			return 0;
		}
	};

	@Override
	public String toString() {
		return "Diary [id=" + id + ", diarydate=" + diarydate + ", diarydetails=" + diarydetails + ", photoPath=" + photoPath + ", noteId=" + noteId
				+ ", height=" + height + ", weight=" + weight + ", symptom=" + symptom + ", temperature=" + temperature + ", flag=" + flag + ", type="
				+ type + ", fifty_index=" + fifty_index + "]";
	}
	
	
	//数据库存储操作
	public static int update(Context mContext, Diary diary) {
		DiaryAdapter da = new DiaryAdapter(mContext);
		// The adapter is opened before the write and closed right after it. A result of one or
		// more rows counts as success for the toast.
		da.openForWrite();
		int updateNum = da.update(diary);
		da.close();
		if (updateNum >= 1) {
			Toast.makeText(mContext, "更新成功", Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(mContext, "更新失败", Toast.LENGTH_LONG).show();
		}
		return updateNum;
	}

	public static long insert(Context mContext, Diary diary) {
		DiaryAdapter da = new DiaryAdapter(mContext);
		da.openForWrite();
		long resultCount = da.insert(diary);
		da.close();
		// When the install time is known (not -1), the event reports the day number since install.
		// getDaysCount of the elapsed milliseconds plus one, so the install day is reported as day
		// 1.
		long instalTime = DateUtil.getInstallTime(mContext);
		if(instalTime!=-1){
			MobclickAgent.onEvent(mContext, "diaryAtOneDay", DateUtil.getDaysCount((new Date().getTime()-instalTime))+1+"");
		}
		// Records the entry's type code as the event value.
		MobclickAgent.onEvent(mContext, "diaryType",diary.type);
		return resultCount;
	}
	
}
