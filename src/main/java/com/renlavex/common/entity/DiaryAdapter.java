/*
 * Wraps one SQLite table, diarydetails in diary.db, holding baby diary entries that share one
 * table and differ by their type column. A caller first opens the connection with openForWrite or
 * openForRead, which sets the db field that every query and update uses, and ends with close. Row
 * readers either copy whole rows into Diary objects through ConvertToPeoples or
 * ConvertToPeopleList, or read one column by _id. The flag and webnoteid columns carry sync state:
 * setReadyDeleteNoteId, getReadyDeleteNoteID, getReadyUploadNoteIDs and updateWebNoteId read and
 * write them.
 */
package com.renlavex.common.entity;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renlavex.common.utils.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DiaryAdapter
{

	/**
	 * Kept so each open call can build a new helper for the same file.
	 */
	private final Context context;

	private DiaryOpenHelper diaryOpenHelper;

	/**
	 * The one connection all methods use; it is null until an open call succeeds and again after
	 * close.
	 */
	private SQLiteDatabase db;

	

	/**
	 * Opens nothing; any query or update called before openForWrite or openForRead hits a null db
	 * and throws NullPointerException.
	 */
	public DiaryAdapter(Context context)
	{
		this.context = context;

	}

	/**
	 * open database at first use
	 */
	public void openForWrite()
	{
		// A failure while building the helper or getting the database is printed and swallowed,
		// then close drops any earlier connection, so db ends null and later calls throw.
		try
		{
			diaryOpenHelper = new DiaryOpenHelper(context,
					"diary.db", null, 8);
			db = diaryOpenHelper.getWritableDatabase();
			Logger.d("db is open:" + db);
		} catch (Exception e)
		{
			e.printStackTrace();
			close();
		}
	}

	/**
	 * Same as openForWrite but asks the helper for a readable database; each call replaces helper
	 * and db without closing the previous connection first.
	 */
	public void openForRead()
	{
		try
		{
			diaryOpenHelper = new DiaryOpenHelper(context,
					"diary.db", null, 8);
			db = diaryOpenHelper.getReadableDatabase();
			Logger.d("db is open:" + db);
		} catch (Exception e)
		{
			e.printStackTrace();
			close();
		}
	}

	/**
	 * close the database connection
	 */
	public void close()
	{
		// The null check makes a second close, or a close after a failed open, do nothing;
		// clearing db marks the adapter as not open.
		if (db != null)
		{
			Logger.d("db is close:" + db);
			db.close();
			Logger.d("db is closed");
			db = null;
		}
	}

	/**
	 * insert a new diary row
	 * 
	 * @param diary
	 * @return the row id of the new row
	 */
	public long insert(Diary diary)
	{
		// _id is not put, so the database assigns it; SQLiteDatabase.insert returns -1 instead of
		// throwing when the row cannot be inserted.
		ContentValues newValues = new ContentValues();

		newValues.put("diarydate", diary.diarydate);

		newValues.put("diarydetails", diary.diarydetails);

		newValues.put("flag", diary.flag);

		newValues.put("photoname", diary.photoPath);
		
		newValues.put("webnoteid", diary.noteId);
		
		newValues.put("baby_height", diary.height);
		
		newValues.put("baby_weight", diary.weight);
		
		newValues.put("symptom", diary.symptom);
		
		newValues.put("temperature", diary.temperature);
		
		newValues.put("type", diary.type);
		
		newValues.put("fifty_index", diary.fifty_index);
		
		newValues.put("baby_id", diary.babyId);

		return db.insert("diarydetails", null, newValues);

	}

	/**
	 * delete one data
	 * 
	 * @param rowIndex
	 * @return the number of rows deleted
	 */
	public int deleteOneDate(long rowIndex)
	{
		// The row id is appended into the WHERE text; the result is 0 when no row has that _id.
		return db.delete("diarydetails", "_id=" + rowIndex, null);
	}

	public void deleteAllData()
	{
		db.execSQL("DELETE FROM  diarydetails;");
	}
	
	/**
	 * @return show all data in DB
	 */
	public Diary[] showAllDatas()
	{
		// Returns null, not an empty array, when the table is empty, because ConvertToPeoples does
		// so.
		Cursor result = db.rawQuery("SELECT * FROM diarydetails;", null);
		return ConvertToPeoples(result);
	}

	@Deprecated
	public Diary[] getDiaryPhotos()
	{
		// Rows of type '1' or '2' whose flag is not '2', newest diarydate first; null when none
		// match.
		Cursor result = db
				.rawQuery(
						"SELECT * FROM diarydetails  WHERE (type = '1' OR  type = '2') AND flag !='2' ORDER BY diarydate DESC;",
						null);

		return ConvertToPeoples(result);

	}
	
	public ArrayList<Diary> getDiaryPhotoList(String baby_id){
		// Same filter and order as getDiaryPhotos but as a list; the result is null, not an empty
		// list, when nothing matches.
		Cursor result = db
				.rawQuery(
						"SELECT * FROM diarydetails  WHERE (type = '1' OR  type = '2') AND flag != '2'  ORDER BY diarydate DESC;",
						null);

		return ConvertToPeopleList(result);
	}

	public Diary[] getDiaryHWs(String baby_id)
	{
		// The id is bound twice, once cast to a number and once as text, so a stored 7 and a
		// stored '7' both match "7"; rows whose baby_id is null, 0 or '0' are also returned. A
		// null baby_id becomes the text "null" through String.valueOf.
		Cursor result = db
				.rawQuery(
						"SELECT * FROM diarydetails  WHERE (type = '3' AND flag != '2') AND (baby_id == CAST(? AS NUMERIC) OR baby_id == ?" + " OR baby_id IS NULL OR baby_id == 0 OR baby_id == '0') order by diarydate desc;",
						new String[]{String.valueOf(baby_id), String.valueOf(baby_id)});
		return ConvertToPeoples(result);
	}

	public Diary[] getDiarySymptoms(String baby_id)
	{
		// Uses the same baby filter as getDiaryHWs but keeps rows of type '4'.
		Cursor result = db
				.rawQuery(
						"SELECT * FROM diarydetails  WHERE (type = '4' AND flag != '2')" +
						" AND (baby_id == CAST(? AS NUMERIC) OR baby_id == ?" + " OR baby_id IS NULL OR baby_id == 0 OR baby_id == '0') order by diarydate desc;",
						new String[]{String.valueOf(baby_id), String.valueOf(baby_id)});
		return ConvertToPeoples(result);
	}
	
	public Diary[] getDiaryFiftyThings()
	{
		// Unlike the type '3' and '4' readers, this one applies no baby filter.
		Cursor result = db
				.rawQuery(
						"SELECT * FROM diarydetails  WHERE (type = '5' AND flag != '2') order by diarydate desc;",
						null);
		return ConvertToPeoples(result);
	}
	
	public ArrayList<Diary> getDiaryFiftyThingList(){
		// List form of getDiaryFiftyThings; null when no row matches.
		Cursor result = db
				.rawQuery(
						"SELECT * FROM diarydetails  WHERE (type = '5' AND flag != '2') order by diarydate desc;",
						null);
		return ConvertToPeopleList(result);
	}

	public Diary[] getDiaryIDs()
	{
		// Rows of type '1', or any row with a non-empty photoname, excluding flag '2'. The array
		// is sized from getCount, so each row gets one slot.
		Cursor result = db
				.rawQuery(
						"SELECT * FROM diarydetails  WHERE (type = '1' OR photoname !='' ) AND flag != '2' ;",
						null);

		int resultCounts = result.getCount();
		Diary[] diarys = new Diary[resultCounts];

		if (result != null)
		{
			int i = 0;
			while (result.moveToNext())
			{
				// Only diarydetails and photoPath are filled; id, date and the other fields keep
				// the defaults of a new Diary.
				diarys[i] = new Diary();

				diarys[i].diarydetails = (result.getString(result
						.getColumnIndex("diarydetails")));
				diarys[i].photoPath = (result.getString(result
						.getColumnIndex("photoname")));
				i++;

			}

		}
		result.close();
		return diarys;

	}
	
	public ArrayList<Diary> getDiaryIDList(){
		Cursor result = db
				.rawQuery(
						"SELECT * FROM diarydetails  WHERE (type = '1' OR photoname !='' ) AND flag != '2' ;",
						null);
		
		// Unlike ConvertToPeopleList, this returns an empty list when nothing matches, and it also
		// fills diarydate.
		ArrayList<Diary> diaryList = new ArrayList<Diary>();
		if (result != null)
		{
			int i = 0;
			while (result.moveToNext())
			{
				Diary diary = new Diary();
				diary.diarydate = (result.getString(result
						.getColumnIndex("diarydate")));
				diary.diarydetails = (result.getString(result
						.getColumnIndex("diarydetails")));
				diary.photoPath = (result.getString(result
						.getColumnIndex("photoname")));
				diaryList.add(diary);
				i++;

			}

		}
		result.close();
		return diaryList;
	}
	

	public String getReadyDeleteNoteID()
	{
		// Builds a comma-separated string of webnoteid values from rows whose flag is '2', the
		// value setReadyDeleteNoteId writes. For webnoteid values 12 and 15 the loop yields
		// "12,15," and the trim below gives "12,15"; with no rows the result stays "".
		Cursor result = db
				.rawQuery(
						"SELECT * FROM diarydetails  WHERE flag =='2' ;",
						null);

		String diarys = "";

		if (result != null)
		{
			int i = 0;
			while (result.moveToNext())
			{
				diarys = diarys+ result.getString(result
						.getColumnIndex("webnoteid")) + ",";
				i++;

			}
			result.close();
		}
		// drop the trailing comma
		if(!diarys.equals(""))
		diarys = diarys.substring(0,diarys.length()-1);
		return diarys;
	}

	public Diary[] getReadyUploadNoteIDs()
	{
		// Selects rows that have an empty webnoteid and a flag of '' or '0', plus every row whose
		// flag is '1'. A null webnoteid does not equal '', so such rows match only through the
		// flag '1' branch.
		Cursor result = db
				.rawQuery(
						"SELECT * FROM diarydetails  WHERE (webnoteid == '' and ( flag == '' or flag == '0')) or flag == '1' ;",
						null);
		return ConvertToPeoples(result);
	}
	
	/**
	 * Writes flag 2, which hides the row from the photo, height/weight, symptom, fifty and ID
	 * readers and adds it to getReadyDeleteNoteID; returns the number of rows changed.
	 */
	public int setReadyDeleteNoteId(int id){
		ContentValues newValues = new ContentValues();

		newValues.put("flag", 2);

		return db.update("diarydetails", newValues, "_id=" + id, null);
	}

	/**
	 * assign the given baby id to all rows that have none yet
	 */
	public void setBabyId(String babyid){
		// Only NULL baby_id values are replaced; rows holding 0 or '0' keep them.
		db.execSQL("update diarydetails SET baby_id = ? WHERE baby_id is null ", new Object[]{babyid});
	}
	
	public int[] getNoteIdIsNotNullList()
	{
		// A NULL webnoteid makes the != test NULL rather than true, so only rows with a non-empty,
		// non-null webnoteid are counted.
		Cursor result = db
				.rawQuery(
						"SELECT * FROM diarydetails  WHERE webnoteid != '' ;",
						null);

		int resultCounts = result.getCount();
		Logger.d("resultCounts:"+resultCounts);
		int[] ids = new int[resultCounts];

		if (result != null)
		{
			int i = 0;
			while (result.moveToNext())
			{
				// getInt reads the stored text as an integer, so the array holds the note ids as
				// numbers.
				ids[i] = result.getInt(result.getColumnIndex("webnoteid"));
				i++;

			}

		}
		result.close();
		return ids;
	}
	
	/**
	 * update by new data
	 * 
	 * @param diary
	 * @return the number of rows affected
	 */
	public int update(Diary diary)
	{
		// Every column is overwritten, so fields left null on the Diary clear the stored values;
		// _id is rewritten with the same value it is matched on.
		ContentValues newValues = new ContentValues();

		newValues.put("_id", diary.id);

		newValues.put("diarydate", diary.diarydate);

		newValues.put("diarydetails", diary.diarydetails);

		newValues.put("flag", diary.flag);

		newValues.put("photoname", diary.photoPath);
		
		newValues.put("webnoteid", diary.noteId);
		
		newValues.put("baby_height", diary.height);
		
		newValues.put("baby_weight", diary.weight);
		
		newValues.put("symptom",diary.symptom);
		
		newValues.put("temperature",diary.temperature);
		
		newValues.put("type", diary.type);
		
		newValues.put("fifty_index", diary.fifty_index);
		
		newValues.put("baby_id", diary.babyId);

		// Returns how many rows matched diary.id, 0 when none did.
		return db.update("diarydetails", newValues, "_id=" + diary.id, null);
	}

	/**
	 * if the cursor isn't empty, convert cursor to diarys
	 * 
	 * @param cursor
	 * @return if cursor isn't empty return the diary values else return null
	 */
	private Diary[] ConvertToPeoples(Cursor cursor)
	{
		// Columns are looked up by name, so the cursor must come from a SELECT * on diarydetails.
		// The cursor is closed on both paths, so callers must not use it afterwards.
		int resultCounts = cursor.getCount();
		if (resultCounts == 0 || !cursor.moveToFirst())
		{
			cursor.close();
			return null;
		}
		Diary[] diarys = new Diary[resultCounts];
		// The loop runs getCount times and advances with moveToNext at the end of each pass, after
		// moveToFirst placed it on row one.
		for (int i = 0; i < resultCounts; i++)
		{
			diarys[i] = new Diary();
			diarys[i].id = (cursor.getInt(cursor.getColumnIndex("_id")));
			diarys[i].diarydate = (cursor.getString(cursor
					.getColumnIndex("diarydate")));
			diarys[i].diarydetails = (cursor.getString(cursor
					.getColumnIndex("diarydetails")));
			diarys[i].flag = (cursor.getString(cursor
					.getColumnIndex("flag")));
			diarys[i].height = (cursor.getString(cursor
					.getColumnIndex("baby_height")));
			diarys[i].weight = (cursor.getString(cursor
					.getColumnIndex("baby_weight")));
			diarys[i].photoPath = (cursor.getString(cursor
					.getColumnIndex("photoname")));
			diarys[i].noteId = (cursor.getString(cursor
					.getColumnIndex("webnoteid")));
			diarys[i].symptom = (cursor.getString(cursor
					.getColumnIndex("symptom")));
			diarys[i].temperature =(cursor.getString(cursor
					.getColumnIndex("temperature")));
			diarys[i].type =(cursor.getString(cursor
					.getColumnIndex("type")));
			diarys[i].fifty_index =(cursor.getString(cursor
					.getColumnIndex("fifty_index")));
			
			diarys[i].babyId=(cursor.getString(cursor
					.getColumnIndex("baby_id")));

			cursor.moveToNext();

		}
		cursor.close();
		return diarys;

	}
	
	/**
	 * Same mapping as ConvertToPeoples, but the rows are added to an ArrayList; an empty cursor
	 * still gives null.
	 */
	private ArrayList<Diary> ConvertToPeopleList(Cursor cursor){
		int resultCounts = cursor.getCount();
		if (resultCounts == 0 || !cursor.moveToFirst())
		{
			cursor.close();
			return null;
		}
		ArrayList<Diary> list = new ArrayList<Diary>();
		for (int i = 0; i < resultCounts; i++){
			Diary diary = new Diary();
			diary.id = (cursor.getInt(cursor.getColumnIndex("_id")));
			diary.diarydate = (cursor.getString(cursor
					.getColumnIndex("diarydate")));
			diary.diarydetails = (cursor.getString(cursor
					.getColumnIndex("diarydetails")));
			diary.flag = (cursor.getString(cursor
					.getColumnIndex("flag")));
			diary.height = (cursor.getString(cursor
					.getColumnIndex("baby_height")));
			diary.weight = (cursor.getString(cursor
					.getColumnIndex("baby_weight")));
			diary.photoPath = (cursor.getString(cursor
					.getColumnIndex("photoname")));
			diary.noteId = (cursor.getString(cursor
					.getColumnIndex("webnoteid")));
			diary.symptom = (cursor.getString(cursor
					.getColumnIndex("symptom")));
			diary.temperature =(cursor.getString(cursor
					.getColumnIndex("temperature")));
			diary.type =(cursor.getString(cursor
					.getColumnIndex("type")));
			diary.fifty_index =(cursor.getString(cursor
					.getColumnIndex("fifty_index")));
			
			diary.babyId=(cursor.getString(cursor
					.getColumnIndex("baby_id")));
			list.add(diary);
			cursor.moveToNext();
		}
		cursor.close();
		return list;
	}
	/**
	 * Resetting flag to 0 with a non-empty webnoteid takes the row out of both branches of
	 * getReadyUploadNoteIDs.
	 */
	public void updateWebNoteId(int id, String webnoteid, String babyId) {
		ContentValues newValues = new ContentValues();
		newValues.put("webnoteid", webnoteid);
		newValues.put("flag",0);
		newValues.put("baby_id", babyId);
		db.update("diarydetails", newValues, "_id=" + id, null);
	}
	/**
	 * 用于获取日记内容创建时间
	 * 格式如 2012年06月25日14时31分30秒
	 * @return String
	 */
	public static String getFormateCreatedDate() {
		// Calendar.MONTH counts from 0, hence the +1. At 9:07:03 on 5 March each part is padded by
		// format, giving the pieces 03月05日09时07分03秒 after the year.
		Calendar c = Calendar.getInstance();
		String createdDate = format(c.get(Calendar.YEAR)) + "年"
				+ format((c.get(Calendar.MONTH) + 1)) + "月"
				+ format(c.get(Calendar.DAY_OF_MONTH)) + "日"
				+ format(c.get(Calendar.HOUR_OF_DAY)) + "时"
				+ format(c.get(Calendar.MINUTE)) + "分"
				+ format(c.get(Calendar.SECOND)) + "秒";
		return createdDate;
	}
	
	/**
	 * 用于获取日记内容创建时间中使用的格式化数字
	 * 一位数前面补0，例如6变为06，5变为05
	 * @param x
	 * @return String
	 */
	private static String format(int x) {
		// Only a one-character result gets a leading 0, so 6 becomes "06" while 12 and a
		// four-digit year are unchanged.
		String s = "" + x;
		if (s.length() == 1) {
			s = "0" + s;
		}
		return s;
	}
	   public Diary[] showDifferentData(String formateDate)
	   {
		   // Filters on the formatdate and photo_litle columns and maps the rows with
		   // ConvertToPeoples, so the result is null when nothing matches.
		   Cursor cursor = db.rawQuery("SELECT * FROM diarydetails  WHERE formatdate = ? and photo_litle is not null"+";", new String[]{formateDate});
	         return ConvertToPeoples(cursor);
	   }
	   
	   /**
	    * Writes only diarydetails, flag and photoname; the int count from update is widened to
	    * long.
	    */
	   public long updateOneDate(long rowIndex, Diary diary)
		{
			ContentValues newValues = new ContentValues();
			newValues.put("diarydetails", diary.diarydetails);
			newValues.put("flag", diary.flag);
			newValues.put("photoname", diary.photoPath);
			return db.update("diarydetails", newValues, "_id=" + rowIndex, null);
		}
	   
	   /**
	    * Writes date, flag, photo name, height and weight for one _id and returns nothing, so a
	    * miss goes unnoticed.
	    */
	   public void updateWeightHeight(long rowIndex, Diary diary)
		{
			ContentValues newValues = new ContentValues();
			newValues.put("diarydate", diary.diarydate);
			newValues.put("flag", diary.flag);
			newValues.put("photoname", diary.photoPath);
			newValues.put("baby_height", diary.height);
			newValues.put("baby_weight", diary.weight);
			db.update("diarydetails", newValues, "_id=" + rowIndex, null);

		}
	   
	   /**
	    * If several rows share the date, the loop keeps the _id of the last one read; 0 is
	    * returned when none match.
	    */
	   public int queryId(String diaryDate){
		   Cursor cursor = db.rawQuery("SELECT _id FROM diarydetails WHERE diarydate = ?", new String[]{diaryDate});
		   int value = 0;
		   if (cursor!=null) {
			    while (cursor.moveToNext()) {
				   value = cursor.getInt(cursor.getColumnIndex("_id")); 
			    }
		   }
		   cursor.close();
		   return value;
	   }
	   
	   /**
	    * Returns null when no row has the id, or when the stored photoname is null.
	    */
	   public String queryPhotoName(int diaryId){
		   Cursor cursor = db.rawQuery("SELECT photoname FROM diarydetails WHERE _id = ?", new String[]{Integer.toString(diaryId)});
		   String value = null;
		   if (cursor!=null) {
			    while (cursor.moveToNext()) {
				   value = cursor.getString(cursor.getColumnIndex("photoname")); 
			    }
		   }
		   cursor.close();
		   return value;
	   }
	   
	   /**
	    * Writes diarydate and flag only.
	    */
	   public void updateDiaryDate(int updateId,String date,String formatDate,String flag) {
			ContentValues newValues = new ContentValues();
			newValues.put("diarydate", date);
			newValues.put("flag", flag);
			db.update("diarydetails", newValues, "_id=" + updateId, null);
		}
	   
	   /**
	    * Returns the number of rows updated, 0 if the id is not found.
	    */
	   public long updateHeightWeight(int updateId,String height,String weight,String flag){
				ContentValues newValues = new ContentValues();
				
					newValues.put("baby_height", height);
					newValues.put("baby_weight", weight);
					newValues.put("flag", flag);
				
				return db.update("diarydetails", newValues, "_id=" + updateId, null);
	   }
	   
	   public void updateFlag(int updateId ,String flag){
		   ContentValues newValues = new ContentValues();
		   newValues.put("flag", flag);
		   db.update("diarydetails", newValues, "_id=" + updateId, null);
		   
	   }
	   
	   /**
	    * The text flag is read with getInt; 0 comes back both for a missing row and for a stored
	    * flag of '0'.
	    */
	   public int queryFlag(String string){
		   Cursor cursor = db.rawQuery("SELECT flag FROM diarydetails WHERE _id = ?", new String[]{string});
		   int value = 0;
		   if (cursor!=null) {
			    while (cursor.moveToNext()) {
				   value = cursor.getInt(cursor.getColumnIndex("flag")); 
			    }
		   }
		   cursor.close();
		   return value;
	   }
	   /**
	    * When several rows share the webnoteid, the flag of the last row read is returned.
	    */
	   public int queryFlagByWebNoteId(String string){
		   Cursor cursor = db.rawQuery("SELECT flag FROM diarydetails WHERE webnoteid = ?", new String[]{string});
		   int value = 0;
		   if (cursor!=null) {
			    while (cursor.moveToNext()) {
				   value = cursor.getInt(cursor.getColumnIndex("flag")); 
			    }
		   }
		   cursor.close();
		   return value;
	   }
	   /**
	    * Returns 0L when no row has the given _id.
	    */
	   public Long queryWebNoteId(String diaryId){
		   Cursor cursor = db.rawQuery("SELECT webnoteid FROM diarydetails WHERE _id = ?", new String[]{diaryId});
		   Long value = 0L;
		   if (cursor!=null) {
			    while (cursor.moveToNext()) {
				   value = cursor.getLong(cursor.getColumnIndex("webnoteid")); 
			    }
		   }
		   cursor.close();
		   return value;
	   }
	   /**
	    * Returns one entry per row in cursor order, including null for rows with no webnoteid.
	    */
	   public List<String> queryWebNoteId() {
		   List<String> values = new ArrayList<String>(); 
		   Cursor cursor = db.rawQuery("SELECT webnoteid FROM diarydetails ", null);
		   if (cursor!=null) {
			    while (cursor.moveToNext()) {
				   String item = cursor.getString(cursor.getColumnIndex("webnoteid")); 
				   values.add(item);
			    }
		   }
		   cursor.close();
		   return values;
		}
	   /**
	    * Each _id is read back as a string.
	    */
	   public List<String> queryLocalId() {
		   List<String> values = new ArrayList<String>(); 
		   Cursor cursor = db.rawQuery("SELECT _id FROM diarydetails ", null);
		   if (cursor!=null) {
			    while (cursor.moveToNext()) {
				   String item = cursor.getString(cursor.getColumnIndex("_id")); 
				   values.add(item);
			    }
		   }
		   cursor.close();
		   return values;
		}
	   /**
	    * Collects every _id at or above the given one.
	    */
	   public List<String> queryGrowthId(String id) {
		   List<String> values = new ArrayList<String>(); 
		   Cursor cursor = db.rawQuery("SELECT _id FROM diarydetails WHERE _id >= ?", new String[]{id});
		   if (cursor!=null) {
			    while (cursor.moveToNext()) {
				   String item = cursor.getString(cursor.getColumnIndex("_id")); 
				   values.add(item);
			    }
		   }
		   cursor.close();
		   return values;
		}
	   /**
	    * The comparison is on the stored text. For strings shaped like getFormateCreatedDate
	    * output, zero padding makes text order match time order, e.g. "…03月05日…" sorts before
	    * "…11月01日…".
	    */
	   public List<String> queryDiaryDateListFrom(String date){
		   List<String> values = new ArrayList<String>(); 
		   Cursor cursor = db.rawQuery("SELECT diarydate FROM diarydetails WHERE diarydate >= ?", new String[]{date});
		   if (cursor!=null) {
			    while (cursor.moveToNext()) {
			    	 String item = cursor.getString(cursor.getColumnIndex("diarydate"));
			    	 values.add(item);
			    }
		   }
		   cursor.close();
		   return values;
		}
	   /**
	    * Collects every _id at or below the given one.
	    */
	   public List<String> queryReviewId(String id) {
		   List<String> values = new ArrayList<String>(); 
		   Cursor cursor = db.rawQuery("SELECT _id FROM diarydetails WHERE _id <= ?", new String[]{id});
		   if (cursor!=null) {
			    while (cursor.moveToNext()) {
				   String item = cursor.getString(cursor.getColumnIndex("_id")); 
				   values.add(item);
			    }
		   }
		   cursor.close();
		   return values;
		}
	   /**
	    * Returns the photo_litle bytes of the row, or null when no row has the id.
	    */
	   public byte[] queryPicture(String diaryId) {
		   byte[] bte = null; 
		   Cursor cursor = db.rawQuery("SELECT photo_litle FROM diarydetails WHERE _id = ?", new String[]{diaryId});
		   if (cursor!=null) {
			    while (cursor.moveToNext()) {
				   bte = cursor.getBlob(cursor.getColumnIndex("photo_litle")); 
			    }
		   }
		   cursor.close();
		   return bte;	
		}
	   /**
	    * One flag string per row, null entries included, in cursor order.
	    */
	   public List<String> queryFlag() {
		   List<String> values = new ArrayList<String>(); 
		   Cursor cursor = db.rawQuery("SELECT flag FROM diarydetails ", null);
		   if (cursor!=null) {
			    while (cursor.moveToNext()) {
				   String item = cursor.getString(cursor.getColumnIndex("flag")); 
				   values.add(item);
			    }
		   }
		   cursor.close();
		   return values;
		}
	   
	   /**
	    * Returns the diarydetails text for one _id, or null when the row is missing.
	    */
	   public String queryContent(String diaryId){
		   Cursor cursor = db.rawQuery("SELECT diarydetails FROM diarydetails WHERE _id = ?", new String[]{diaryId});
		   String value = null;
		   if (cursor!=null) {
			    while (cursor.moveToNext()) {
				   value = cursor.getString(cursor.getColumnIndex("diarydetails")); 
			    }
		   }
		   cursor.close();
		   return value;
	   }
	   
	   /**
	    * Returns the diarydate text for one _id, or null when absent.
	    */
	   public String queryNoteTime(String diaryId){
		   Cursor cursor = db.rawQuery("SELECT diarydate FROM diarydetails WHERE _id = ?", new String[]{diaryId});
		   String value = null;
		   if (cursor!=null) {
			    while (cursor.moveToNext()) {
				   value = cursor.getString(cursor.getColumnIndex("diarydate")); 
			    }
		   }
		   cursor.close();
		   return value;
	   }
	   
	   /**
	    * Height is stored and returned as text; null when the row is missing.
	    */
	   public String queryHeight(String diaryId){
		   Cursor cursor = db.rawQuery("SELECT baby_height FROM diarydetails WHERE _id = ?", new String[]{diaryId});
		   String value = null;
		   if (cursor!=null) {
			    while (cursor.moveToNext()) {
				   value = cursor.getString(cursor.getColumnIndex("baby_height")); 
			    }
		   }
		   cursor.close();
		   return value;
	   }
	   
	   /**
	    * Weight is stored and returned as text; null when the row is missing.
	    */
	   public String queryWeight(String diaryId){
		   Cursor cursor = db.rawQuery("SELECT baby_weight FROM diarydetails WHERE _id = ?", new String[]{diaryId});
		   String value = null;
		   if (cursor!=null) {
			    while (cursor.moveToNext()) {
				   value = cursor.getString(cursor.getColumnIndex("baby_weight")); 
			    }
		   }
		   cursor.close();
		   return value;
	   }
	   
}
