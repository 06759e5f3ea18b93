/* Small replacement for the AHibernate ORM, which no registry serves: annotated classes map to SQLite tables. */
package com.tgb.lk.ahibernate.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import com.tgb.lk.ahibernate.annotation.Column;
import com.tgb.lk.ahibernate.annotation.Id;
import com.tgb.lk.ahibernate.annotation.Table;

import java.lang.reflect.Field;

/** Creates a table per class from its annotations; an upgrade drops and recreates them. */
public class MyDBHelper extends SQLiteOpenHelper {
	private final Class<?>[] classes;

	public MyDBHelper(Context context, String name, CursorFactory factory, int version, Class<?>[] classes) {
		super(context, name, factory, version);
		this.classes = classes;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (Class<?> clazz : classes) {
			StringBuilder sql = new StringBuilder();
			for (Field field : clazz.getDeclaredFields()) {
				Column column = field.getAnnotation(Column.class);
				if (column == null) {
					continue;
				}
				sql.append(sql.length() == 0 ? "" : ", ").append(column.name());
				if (field.isAnnotationPresent(Id.class)) {
					sql.append(" INTEGER PRIMARY KEY AUTOINCREMENT");
				} else {
					sql.append(isInteger(field.getType()) ? " INTEGER" : " TEXT");
				}
			}
			db.execSQL("CREATE TABLE IF NOT EXISTS " + tableName(clazz) + " (" + sql + ")");
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		for (Class<?> clazz : classes) {
			db.execSQL("DROP TABLE IF EXISTS " + tableName(clazz));
		}
		onCreate(db);
	}

	public static String tableName(Class<?> clazz) {
		return clazz.getAnnotation(Table.class).name();
	}

	public static boolean isInteger(Class<?> type) {
		return type == int.class || type == Integer.class || type == long.class || type == Long.class;
	}
}
