/*
 * Gives ORM access to Areas rows kept in the area database; the entity class is passed to the base
 * DAO explicitly.
 */
package com.renlavex.newapi.base.dao;

import android.content.Context;

import com.renlavex.newapi.base.Areas;
import com.renlavex.newapi.base.dbhelp.AreasDBHelper;
import com.tgb.lk.ahibernate.dao.impl.BaseDaoImpl;

/**
 * 地区数据表访问实现类
 *
 */
public class AreasDaoImpl extends BaseDaoImpl<Areas> {

    public AreasDaoImpl(Context context) {
        super(new AreasDBHelper(context), Areas.class);
    }

}
