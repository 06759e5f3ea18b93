/*
 * Gives access to level-four keyword rows in the shared test database, adding a lookup of all rows
 * tied to one test game.
 */
package com.renlavex.newapi.base.dao;

import android.content.Context;

import com.renlavex.newapi.base.TestKeyword4;
import com.renlavex.newapi.base.dbhelp.TestDBHelper;
import com.tgb.lk.ahibernate.dao.impl.BaseDaoImpl;

import java.util.List;

public class TestKeyword4DaoImpl extends BaseDaoImpl<TestKeyword4> {

	TestKeyword4DaoImpl mDao;
	
	public TestKeyword4DaoImpl(Context context) {
		super(new TestDBHelper(context));
	}

	
	public List<TestKeyword4> findByTestGameId(String testGameId) {
		// SQLite treats table names without regard to case, so TestKeyword4 here names the same
		// table as a lowercase spelling would.
		List<TestKeyword4> t = rawQuery("select * from TestKeyword4 where testGameId = ?", new String[]{testGameId});
		
		return  t;
	}


}
