/*
 * Opens test.db, which holds the tables for all five test entity classes shared by the test DAOs.
 */
package com.renlavex.newapi.base.dbhelp;

import android.content.Context;

import com.renlavex.newapi.base.TestAnswer;
import com.renlavex.newapi.base.TestGame;
import com.renlavex.newapi.base.TestKeyword3;
import com.renlavex.newapi.base.TestKeyword4;
import com.renlavex.newapi.base.TestReport;
import com.tgb.lk.ahibernate.util.MyDBHelper;

public class TestDBHelper extends MyDBHelper {

    private static final String DBNAME = "test.db";

    /**
     * Passed to the base helper; raising it marks the schema as changed.
     */
    private static final int DBVERSION = 5;


    /**
     * Every DAO built on this helper must use one of these entity classes.
     */
    private static final Class<?>[] clazz = {TestGame.class, TestReport.class, TestKeyword3.class, TestKeyword4.class, TestAnswer.class};

    public TestDBHelper(Context context) {
        super(context, DBNAME, null, DBVERSION, clazz);
    }

}
