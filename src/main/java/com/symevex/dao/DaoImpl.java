/*
 * Builds a new DaoConfig on each call and asks xUtils for the matching database manager; callers
 * must check the result for null.
 */
package com.symevex.dao;

import android.content.Context;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * 本地数据库(xUtils DbManager)
 */
public class DaoImpl {

    private static final String DB_NAME = "symevex.db";
    private static final int DB_VERSION = 1;

    /**
     * 获取数据库操作对象,打开失败返回null
     */
    public static DbManager getDaoImpl(Context context) {
        DbManager.DaoConfig config = new DbManager.DaoConfig()
                .setDbName(DB_NAME)
                .setDbVersion(DB_VERSION)
                .setAllowTransaction(true);
        try {
            return x.getDb(config);
        } catch (DbException e) {
            e.printStackTrace();
            // The exception is printed, not rethrown, so the null return is the only sign of
            // failure.
            return null;
        }
    }
}
