/*
 * Process-wide SQLite helper for database.db at version 1, obtained through get(). Its create and
 * upgrade hooks run no statements, and its clear step walks an empty table list.
 */
package com.norlerel.shop.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.norlerel.shop.Application;
import com.bralaren.framework.database.BaseDataBaseHelper;

public class DataBaseHelper extends BaseDataBaseHelper {

    private static final String DataBaseName = "database.db";
    private static final int DataBaseVersion = 1;

    private static final byte[] mLock = new byte[0];
    private static DataBaseHelper mInstance = null;

    /**
     * Lazily creates the single instance with the application context; locking on mLock makes
     * concurrent first calls share one instance.
     */
    public static final DataBaseHelper get() {
        synchronized (mLock) {
            if (mInstance == null) {
                mInstance = new DataBaseHelper(Application.getContext());
            }
            return mInstance;
        }
    }

    protected DataBaseHelper(Context context) {
        super(context);
    }

    @Override
    protected String getDataBaseName() {
        return DataBaseName;
    }

    @Override
    protected int getDataBaseVersion() {
        return DataBaseVersion;
    }

    @Override
    protected void createDataBase(SQLiteDatabase db) {
    }

    @Override
    protected void updateDataBase(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    protected void clearDataBase(SQLiteDatabase db) {
        // Each table named here is truncated on clear; the array is empty, so clearing truncates
        // nothing.
        final String[] tables = new String[0];
        for (String table : tables) {
            truncate(db, table);
        }
    }
}
