/*
 * Base database helper that wraps a platform SQLiteOpenHelper and opens the database for writing
 * inside its constructor, so the subclass's create or upgrade hook runs before the constructor
 * returns.
 */
package com.bralaren.framework.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bralaren.framework.BaseApplication;
import com.bralaren.framework.utils.LogUtils;

/**
 * 数据库基类。构造时打开数据库；子类给出库名、版本和建表、升级、清空的语句。
 * 构造时子类的字段还未赋值，库名和版本应为常量。
 */
public abstract class BaseDataBaseHelper {

	private static final String TAG = BaseDataBaseHelper.class.getSimpleName();

	private SQLiteOpenHelper mHelper;

	public BaseDataBaseHelper(Context context) {
		mHelper = new SQLiteOpenHelper(context, getDataBaseName(), null, getDataBaseVersion()) {

			@Override
			public void onCreate(SQLiteDatabase db) {
				createDataBase(db);
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				updateDataBase(db, oldVersion, newVersion);
			}
		};
		// Opening here runs onCreate on a new file, or onUpgrade when the stored version is lower;
		// e.g. a stored 1 and getDataBaseVersion 2 give updateDataBase(db, 1, 2).
		mHelper.getWritableDatabase();
	}

	protected abstract String getDataBaseName();

	protected abstract int getDataBaseVersion();

	protected abstract void createDataBase(SQLiteDatabase db);

	protected abstract void updateDataBase(SQLiteDatabase db, int oldVersion, int newVersion);

	protected abstract void clearDataBase(SQLiteDatabase db);

	/**
	 * 清空表
	 */
	protected void truncate(SQLiteDatabase db, String table) {
		execSQL(db, "DELETE FROM " + table);
	}

	/**
	 * 执行语句；打开数据库日志时先记录它
	 */
	private void execSQL(SQLiteDatabase db, String sql) {
		// Needs BaseApplication's instance set and a non-null configure.
		if (BaseApplication.get().getBaseConfigure().getIsStorageDBLog()) {
			LogUtils.error(TAG, sql);
		}
		db.execSQL(sql);
	}

	public void closeDataBase() {
		mHelper.close();
	}
}
