/*
 * Gives access to test report rows in the shared test database, with a row-by-row delete of
 * everything and lookups by baby, optionally narrowed to one category.
 */
package com.renlavex.newapi.base.dao;

import android.content.Context;

import com.renlavex.newapi.base.TestReport;
import com.renlavex.newapi.base.dbhelp.TestDBHelper;
import com.tgb.lk.ahibernate.dao.impl.BaseDaoImpl;

import java.util.List;

public class TestReportDaoImpl extends BaseDaoImpl<TestReport> {

    public TestReportDaoImpl(Context context) {
        super(new TestDBHelper(context));
    }

    /**
     * One delete per row from find(), keyed by getId(); the table ends empty only if every delete
     * succeeds.
     */
    public void deleteAll() {
        List<TestReport> testReports = find();
        for (TestReport testReport : testReports)
            delete(testReport.getId());
    }


    /**
     * Filters on category_id and baby_id, not on a month column; the first argument is the
     * category id.
     */
    public List<TestReport> findByBabyAgeOfMonth(String categoryId, String babyId) {
        List<TestReport> t = rawQuery("select * from testreport where category_id = ? and baby_id = ?", new String[]{categoryId, babyId});

        return t;
    }

    public List<TestReport> findByBabyId(String babyId) {
        // Returns every report for the baby across all categories.
        List<TestReport> t = rawQuery("select * from testreport where baby_id = ?", new String[]{babyId});

        return t;
    }

}
