/*
 * Gives access to test game rows in the shared test database, with a bulk delete and lookups by
 * month plus baby or by information id.
 */
package com.renlavex.newapi.base.dao;

import android.content.Context;

import com.renlavex.newapi.base.TestGame;
import com.renlavex.newapi.base.dbhelp.TestDBHelper;
import com.tgb.lk.ahibernate.dao.impl.BaseDaoImpl;

import java.util.List;

/**
 * 测试游戏表访问实现类
 *
 */
public class TestGameDaoImpl extends BaseDaoImpl<TestGame> {

    public TestGameDaoImpl(Context context) {
        super(new TestDBHelper(context));
    }

    public void deleteAll() {
        List<TestGame> testGame = find();
        for (TestGame testgame : testGame)
            delete(testgame.getTestgame_category_id());
    }


    /**
     * Matches on both month and baby_id, so callers must pass the baby id as well; both values are
     * bound as parameters.
     */
    public List<TestGame> findByBabyAgeOfMonth(String month, String babyId) {
        List<TestGame> t = rawQuery("select * from testgame where month = ? and baby_id = ?", new String[]{month, babyId});

        return t;
    }

    public List<TestGame> findByTestgame_information_id(String testgame_information_id) {
        // Returns every row whose testgame_information_id equals the bound value, possibly none.
        List<TestGame> t = rawQuery("select * from testgame where testgame_information_id = ?", new String[]{testgame_information_id});

        return t;
    }
}
