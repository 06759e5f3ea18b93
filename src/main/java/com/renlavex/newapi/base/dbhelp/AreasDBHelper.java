/*
 * Opens the area database holding the Areas entity and can report where that database file sits on
 * the device. The create and upgrade hooks are overridden with empty bodies, and the static path
 * pieces combine into the file's absolute location.
 */
package com.renlavex.newapi.base.dbhelp;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.renlavex.newapi.base.Areas;
import com.tgb.lk.ahibernate.util.MyDBHelper;

public class AreasDBHelper extends MyDBHelper {

    public static final String DBFOLDER = "/databases/"; //数据库存放文件夹
    public static final String DBNAME = "area.db"; //数据库名称
    /**
     * Environment.getDataDirectory() is normally /data, giving /data/data/ as the base.
     */
    public static final String DBPATH = Environment
            .getDataDirectory().getAbsolutePath() + "/data/";

    private static final int DBVERSION = 1; //数据库版本

    private static final Class<?>[] clazz = {Areas.class}; //ORM对象列表

    public AreasDBHelper(Context context) {
        super(context, DBNAME, null, DBVERSION, clazz);
    }

    /**
     * Empty override, so this class creates no tables when the file is first made.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    /**
     * Empty override, so a version change runs no migration here.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * 获取数据库存放路径
     */
    public static String getFullPath(Context cxt) {
        // For package a.b this yields /data/data/a.b/databases/area.db.
        return DBPATH + cxt.getPackageName() + DBFOLDER + DBNAME;
    }
}
