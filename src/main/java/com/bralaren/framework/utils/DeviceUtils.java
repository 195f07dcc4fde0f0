/*
 * Reads a device identifier, preferring the telephony device id and falling back to the secure
 * Android id.
 */
package com.bralaren.framework.utils;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.bralaren.framework.BaseApplication;

/**
 * 设备相关
 */
public class DeviceUtils {

	/**
	 * 设备号；读不到时用 ANDROID_ID，都没有时为 ""
	 */
	public static String getIMEI() {
		Context context = BaseApplication.get();
		String imei = null;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			imei = tm.getDeviceId();
		} catch (SecurityException e) {
			// Without READ_PHONE_STATE (or on Android 10+) the device id is not readable.
		}
		// This check handles a denied read and a null or empty id alike, because imei is still
		// null after the catch.
		if (TextUtils.isEmpty(imei)) {
			imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return imei != null ? imei : "";
	}
}
