/*
 * Reads and removes Baby rows stored in the user database through the generic base DAO.
 */
package com.renlavex.newapi.base.dao;

import android.content.Context;

import com.renlavex.newapi.base.Baby;
import com.renlavex.newapi.base.dbhelp.UserDBHelper;
import com.tgb.lk.ahibernate.dao.impl.BaseDaoImpl;

import java.util.List;

/**
 * 用户信息数据表访问实现类
 */
public class BabyDaoImpl extends BaseDaoImpl<Baby> {

	public BabyDaoImpl(Context context) {
		super(new UserDBHelper(context));
	}

	/**
	 * Deletes each row that the no-argument find() returns, one delete per id; an empty result
	 * deletes nothing.
	 */
	public void deleteAll() {
		List<Baby> babies = find();
		for (Baby baby : babies)
			delete(baby.getId());
	}

}
