/*
 * Reads and writes booleans and strings in the app's default SharedPreferences.
 */
package com.bralaren.framework.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.bralaren.framework.BaseApplication;

/**
 * 应用默认 SharedPreferences 的读写
 */
public class PreferenceUtils {

	/**
	 * Uses the application context, so the preferences do not depend on any Activity's lifetime.
	 */
	private static SharedPreferences getPreferences() {
		return PreferenceManager.getDefaultSharedPreferences(BaseApplication.get());
	}

	public static boolean getBoolean(String key, boolean def) {
		return getPreferences().getBoolean(key, def);
	}

	public static void putBoolean(String key, boolean value) {
		// apply writes to disk asynchronously, but the next get in this process sees the new value
		// at once.
		getPreferences().edit().putBoolean(key, value).apply();
	}

	/**
	 * 没有时返回 null
	 */
	public static String getString(String key) {
		return getPreferences().getString(key, null);
	}

	public static void putString(String key, String value) {
		getPreferences().edit().putString(key, value).apply();
	}
}
