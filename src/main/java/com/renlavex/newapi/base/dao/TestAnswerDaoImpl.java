/*
 * Gives access to test answer rows in the shared test database, adding a row-by-row delete of
 * everything and a lookup by month.
 */
package com.renlavex.newapi.base.dao;

import android.content.Context;

import com.renlavex.newapi.base.TestAnswer;
import com.renlavex.newapi.base.dbhelp.TestDBHelper;
import com.tgb.lk.ahibernate.dao.impl.BaseDaoImpl;

import java.util.List;

/**
 * 测试游戏答案表访问实现类
 *
 */
public class TestAnswerDaoImpl extends BaseDaoImpl<TestAnswer> {

    public TestAnswerDaoImpl(Context context) {
        super(new TestDBHelper(context));
    }

    /**
     * Issues one delete per row returned by find(), keyed by getId(); with no rows nothing runs.
     */
    public void deleteAll() {
        List<TestAnswer> testAnswers = find();
        for (TestAnswer testAnswer : testAnswers)
            delete(testAnswer.getId());
    }

    public List<TestAnswer> findByBabyAgeOfMonth(String month) {
        // The month value is bound to the placeholder rather than spliced into the SQL text.
        List<TestAnswer> t = rawQuery("select * from testanswer where month = ?",new String[]{month});

        return  t;
    }

}
