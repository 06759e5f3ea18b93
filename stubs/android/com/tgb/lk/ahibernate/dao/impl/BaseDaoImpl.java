/* Small replacement for the AHibernate ORM, which no registry serves: annotated classes map to SQLite tables. */
package com.tgb.lk.ahibernate.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tgb.lk.ahibernate.annotation.Column;
import com.tgb.lk.ahibernate.annotation.Id;
import com.tgb.lk.ahibernate.util.MyDBHelper;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

/** Reads and writes the objects of one annotated class; rows map to fields by column name. */
public class BaseDaoImpl<T> {
	private final SQLiteOpenHelper helper;
	private final Class<T> clazz;
	private final String table;

	public BaseDaoImpl(SQLiteOpenHelper helper) {
		this(helper, null);
	}

	public BaseDaoImpl(SQLiteOpenHelper helper, Class<T> clazz) {
		this.helper = helper;
		this.clazz = clazz != null ? clazz : entityClass();
		this.table = MyDBHelper.tableName(this.clazz);
	}

	@SuppressWarnings("unchecked")
	private Class<T> entityClass() {
		return (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
	}

	public List<T> find() {
		return rawQuery("SELECT * FROM " + table, null);
	}

	public List<T> rawQuery(String sql, String[] args) {
		List<T> list = new ArrayList<T>();
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, args);
		try {
			while (cursor.moveToNext()) {
				T entity = clazz.newInstance();
				for (Field field : clazz.getDeclaredFields()) {
					Column column = field.getAnnotation(Column.class);
					int index = column == null ? -1 : cursor.getColumnIndex(column.name());
					if (index < 0 || cursor.isNull(index)) {
						continue;
					}
					field.setAccessible(true);
					if (field.getType() == int.class || field.getType() == Integer.class) {
						field.set(entity, cursor.getInt(index));
					} else if (field.getType() == long.class || field.getType() == Long.class) {
						field.set(entity, cursor.getLong(index));
					} else {
						field.set(entity, cursor.getString(index));
					}
				}
				list.add(entity);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			cursor.close();
			db.close();
		}
		return list;
	}

	public long insert(T entity) {
		ContentValues values = new ContentValues();
		try {
			for (Field field : clazz.getDeclaredFields()) {
				Column column = field.getAnnotation(Column.class);
				if (column == null || field.isAnnotationPresent(Id.class)) {
					continue;
				}
				field.setAccessible(true);
				Object value = field.get(entity);
				values.put(column.name(), value == null ? null : String.valueOf(value));
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			return db.insert(table, null, values);
		} finally {
			db.close();
		}
	}

	public void delete(int id) {
		String key = null;
		for (Field field : clazz.getDeclaredFields()) {
			if (field.isAnnotationPresent(Id.class)) {
				key = field.getAnnotation(Column.class).name();
			}
		}
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			db.delete(table, key + " = ?", new String[] { String.valueOf(id) });
		} finally {
			db.close();
		}
	}
}
