/*
 * Gives access to level-three keyword rows in the shared test database, adding a lookup of all
 * rows tied to one test game.
 */
package com.renlavex.newapi.base.dao;

import android.content.Context;

import com.renlavex.newapi.base.TestKeyword3;
import com.renlavex.newapi.base.dbhelp.TestDBHelper;
import com.tgb.lk.ahibernate.dao.impl.BaseDaoImpl;

import java.util.List;

public class TestKeyword3DaoImpl extends BaseDaoImpl<TestKeyword3>{

	public TestKeyword3DaoImpl(Context context) {
		super(new TestDBHelper(context));
	}
	
	public List<TestKeyword3> findByTestGameId(String testGameId) {
		// Returns all rows whose testGameId equals the bound argument; an unmatched id yields an
		// empty result.
		List<TestKeyword3> t = rawQuery("select * from testkeyword3 where testGameId = ?", new String[]{testGameId});
		
		return  t;
	}

}
