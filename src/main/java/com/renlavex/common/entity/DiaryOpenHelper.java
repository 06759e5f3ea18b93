/*
 * Defines and migrates the SQLite table that stores diary entries, one row per entry keyed by an
 * autoincrement id. SQLiteOpenHelper calls onCreate for a fresh database, which builds the table
 * with all current columns at once. It calls onUpgrade for an older one, which picks the run of
 * single-step migrations for the exact old and new version pair and applies them in ascending
 * order. The KEY_ constants name the columns both in the create statement and for callers, and the
 * sort-order strings are ORDER BY clauses over those columns.
 */
package com.renlavex.common.entity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renlavex.common.utils.Logger;

/**
 * 日记数据库
 */
public class DiaryOpenHelper extends SQLiteOpenHelper {
	public static final String KEY_ID = "_id";
	public static final String KEY_DATE = "diarydate";
	public static final String KEY_DETAILS = "diarydetails";
	public static final String KEY_PHOTONAME = "photoname";
	public static final String KEY_FLAG = "flag";
	public static final String KEY_HEIGHT = "baby_height";
	public static final String KEY_WEIGHT = "baby_weight";
	public static final String KEY_SYMPTOM = "symptom";
	public static final String KEY_TEMPERATURE = "temperature";
	public static final String KEY_TYPE = "type";
	public static final String KEY_WEBNOTEID = "webnoteid";
	public static final String KEY_FIFTY_INDEX = "fifty_index";
	public static final String KEY_BABY_ID = "baby_id";
	
	public static final String DB_NAME = "diary.db";
	public static final String DB_TABLE = "diarydetails";
	
	/**
	 * Both sort strings spell the column names literally, so they would not follow a rename of
	 * KEY_DATE or KEY_ID.
	 */
	public static final String DEFAULT_SORT_ORDER = "diarydate DESC"; // 默认的排序方式，按日期降序排序
	public static final String DEFAULT_SORT_ORDER1 = "_id DESC"; // 按id降序排序
	// 标识数据库版本及升级
	public static final int DB_VERSION = 8;
	/**
	 * Holds the full current schema, so a new install never runs the migration steps, and a column
	 * added by a later migration must also appear here.
	 */
	private static final String DB_CREATE = "CREATE TABLE " + DB_TABLE
			+ " (" + KEY_ID + " integer primary key autoincrement, "
			+ KEY_DATE + " text," + KEY_DETAILS + " text," + KEY_FLAG + " text," + KEY_PHOTONAME + " text," + KEY_HEIGHT + " text," + KEY_WEIGHT + " text," + KEY_SYMPTOM + " text," + KEY_TEMPERATURE + " text," + KEY_TYPE + " text," + KEY_WEBNOTEID + " text," + KEY_FIFTY_INDEX + " text," + KEY_BABY_ID + " text" + ");";

	/**
	 * Name and version come from the caller; DB_NAME and DB_VERSION are not applied inside this
	 * class.
	 */
	public DiaryOpenHelper(Context context, String name,
                           SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(DB_CREATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Logger.d("onDatabaseUpgrade oldVersion" + oldVersion + " newVersion" + newVersion);
		// Only the listed pairs, with old version 3 to 7 and new version up to 8, are handled; any
		// other pair, such as an upgrade from 2, changes nothing. For example, 5 to 8 runs 5 to 6,
		// then 6 to 7, then 7 to 8, since each step relies on the columns added by the one before.
		if (oldVersion == 3 && newVersion == 4)
			updateDB_3_to_4(db);
		else if (oldVersion == 3 && newVersion == 5) {
			updateDB_3_to_4(db);
			updateDB_4_to_5(db);
		} else if (oldVersion == 3 && newVersion == 6) {
			updateDB_3_to_4(db);
			updateDB_4_to_5(db);
			updateDB_5_to_6(db);
		} else if (oldVersion == 3 && newVersion == 7) {
			updateDB_3_to_4(db);
			updateDB_4_to_5(db);
			updateDB_5_to_6(db);
			updateDB_6_to_7(db);
		} else if (oldVersion == 3 && newVersion == 8) {
			updateDB_3_to_4(db);
			updateDB_4_to_5(db);
			updateDB_5_to_6(db);
			updateDB_6_to_7(db);
			updateDB_7_to_8(db);
		} else if (oldVersion == 4 && newVersion == 5) {
			updateDB_4_to_5(db);
		} else if (oldVersion == 4 && newVersion == 6) {
			updateDB_4_to_5(db);
			updateDB_5_to_6(db);
		} else if (oldVersion == 4 && newVersion == 7) {
			updateDB_4_to_5(db);
			updateDB_5_to_6(db);
			updateDB_6_to_7(db);
		} else if (oldVersion == 4 && newVersion == 8) {
			updateDB_4_to_5(db);
			updateDB_5_to_6(db);
			updateDB_6_to_7(db);
			updateDB_7_to_8(db);
		} else if (oldVersion == 5 && newVersion == 6) {
			updateDB_5_to_6(db);
		} else if (oldVersion == 5 && newVersion == 7) {
			updateDB_5_to_6(db);
			updateDB_6_to_7(db);
		} else if (oldVersion == 5 && newVersion == 8) {
			updateDB_5_to_6(db);
			updateDB_6_to_7(db);
			updateDB_7_to_8(db);
		} else if (oldVersion == 6 && newVersion == 7) {
			updateDB_6_to_7(db);
		} else if (oldVersion == 6 && newVersion == 8) {
			updateDB_6_to_7(db);
			updateDB_7_to_8(db);
		}else if (oldVersion == 7 && newVersion == 8) {
			updateDB_7_to_8(db);
		}
	}

	// 由版本3升级到版本4
	private void updateDB_3_to_4(SQLiteDatabase db) {
		db.execSQL("ALTER TABLE diarydetails ADD COLUMN baby_weight TEXT DEFAULT '0' ;");
		db.execSQL("ALTER TABLE diarydetails ADD COLUMN baby_height TEXT DEFAULT '0' ;");
	}

	// 由版本4升级到版本5
	private void updateDB_4_to_5(SQLiteDatabase db) {
		// SQLite accepts a column with no declared type, so symptom, temperature and type start as
		// NULL on existing rows.
		db.execSQL("ALTER TABLE diarydetails ADD COLUMN symptom  ;");
		db.execSQL("ALTER TABLE diarydetails ADD COLUMN temperature  ;");
		db.execSQL("ALTER TABLE diarydetails ADD COLUMN type  ;");
		// These updates run in sequence, so each one sees flags already rewritten by the earlier
		// ones.
		db.execSQL("UPDATE diarydetails SET flag = '3' WHERE flag = '0';");
		db.execSQL("UPDATE diarydetails SET flag = '0' WHERE flag = '1';");
		db.execSQL("UPDATE diarydetails SET flag = '1' WHERE flag = '2';");
		db.execSQL("UPDATE diarydetails SET flag = '1' WHERE flag = '3';");
		db.execSQL("UPDATE diarydetails SET baby_height = '',baby_weight = '' WHERE baby_height = '-2' OR baby_height = '-1' OR baby_height = '0' ;");
		db.execSQL("UPDATE diarydetails SET baby_weight = '',baby_weight = '' WHERE baby_weight = '-2' OR baby_weight = '-1' OR baby_weight = '0' ;");
	}
	
	// 由版本5升级到版本6
	private void updateDB_5_to_6(SQLiteDatabase db) {
		db.execSQL("UPDATE diarydetails SET flag = '0' WHERE flag = '3';");
		// A NULL photoname does not satisfy != '', so only rows with a non-empty photo name are
		// marked. The growth update runs last, so a row with both a photo and a height or weight
		// ends with type '3'.
		db.execSQL("UPDATE diarydetails SET type = '1' WHERE photoname != '';");
		// Here diarydetails is the text column that shares the table's name.
		db.execSQL("UPDATE diarydetails SET type = '1' WHERE ( diarydetails != '' AND symptom IS NULL );");
		db.execSQL("UPDATE diarydetails SET type = '3' WHERE baby_height != '' OR baby_weight != '';");
		db.execSQL("UPDATE diarydetails SET webnoteid = '' WHERE webnoteid = '0';");
	}
	
	// 由版本6升级到版本7
	private void updateDB_6_to_7(SQLiteDatabase db) {
		// Added without a default, so existing rows read NULL here.
		db.execSQL("ALTER TABLE diarydetails ADD COLUMN fifty_index  ;");
	}
	
	// 由版本7升级到版本8
	private void updateDB_7_to_8(SQLiteDatabase db) {
		db.execSQL("ALTER TABLE diarydetails ADD COLUMN baby_id  ;");
	}
	
}
