/*
 * Opens user.db at version 1 with Baby as its only registered entity; BabyDaoImpl builds on it.
 */
package com.renlavex.newapi.base.dbhelp;

import android.content.Context;

import com.renlavex.newapi.base.Baby;
import com.tgb.lk.ahibernate.util.MyDBHelper;

public class UserDBHelper extends MyDBHelper {
	
	private static final String DBNAME = "user.db";
	
	private static final int DBVERSION = 1;
	
	private static final Class<?>[] clazz = {Baby.class};

	public UserDBHelper(Context context) {
		super(context, DBNAME, null, DBVERSION, clazz);
	}

}
