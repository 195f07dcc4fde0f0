/*
 * Typed getters and setters over the framework's key-value preference store. It holds three debug
 * and log flags that default to false, a push flag that defaults to true, and the saved user's id,
 * password and name. Each call goes straight to the store, and nothing is cached here.
 */
package com.norlerel.shop.app;

import com.norlerel.shop.app.entity.UserEntity;
import com.bralaren.framework.utils.PreferenceUtils;

public class Preference {

	private static final String KEY_USER_NAME = "user_name";
	private static final String KEY_USER_ID = "user_id";
	private static final String KEY_USER_PASSWORD = "user_password";
	
	private static final String KEY_PUSH = "open_push";
	
	private static final String KEY_ISDEBUG = "isdebug";
	private static final String KEY_ISSTORAGELOG = "isstoragelog";
	private static final String KEY_ISSTORAGEDBLOG = "isstoragedblog";

	public static boolean getIsDebug() {
		return PreferenceUtils.getBoolean(KEY_ISDEBUG, false);
	}
	
	public static void setIsDebug(boolean value) {
		PreferenceUtils.putBoolean(KEY_ISDEBUG, value);
	}
	
	public static boolean getIsStorageLog() {
		return PreferenceUtils.getBoolean(KEY_ISSTORAGELOG, false);
	}
	
	public static void setIsStorageLog(boolean value) {
		PreferenceUtils.putBoolean(KEY_ISSTORAGELOG, value);
	}
	
	public static boolean getIsStorageDBLog() {
		return PreferenceUtils.getBoolean(KEY_ISSTORAGEDBLOG, false);
	}
	
	public static void setIsStorageDBLog(boolean value) {
		PreferenceUtils.putBoolean(KEY_ISSTORAGEDBLOG, value);
	}
	
	/**
	 * Always returns a new entity, even when nothing was saved; the fields then hold whatever
	 * PreferenceUtils.getString returns for a missing key.
	 */
	public static UserEntity getUserEntity() {
		UserEntity model = new UserEntity();
		model.id = PreferenceUtils.getString(KEY_USER_ID);
		model.password = PreferenceUtils.getString(KEY_USER_PASSWORD);
		model.name = PreferenceUtils.getString(KEY_USER_NAME);
		return model;
	}
	
	/**
	 * The model must not be null, since its fields are read directly; all three stored values are
	 * overwritten together.
	 */
	public static void setUserEntity(UserEntity model) {
		
		PreferenceUtils.putString(KEY_USER_ID, model.id);
		PreferenceUtils.putString(KEY_USER_PASSWORD, model.password);
		PreferenceUtils.putString(KEY_USER_NAME, model.name);
	}

	public static boolean getPushOpened() {
		// Defaults to true, so push counts as opened until it is turned off.
		return PreferenceUtils.getBoolean(KEY_PUSH, true);
	}
	
	public static void setPushOpened(boolean open) {
		PreferenceUtils.putBoolean(KEY_PUSH, open);
	}

}
