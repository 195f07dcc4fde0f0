/*
 * Checks for a connected active network and maps file names to MIME types.
 */
package com.bralaren.framework.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.URLConnection;

/**
 * 网络相关
 */
public class HttpUtils {

	/**
	 * 是否有已连接的网络
	 */
	public static boolean isNetWorkConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// When there is no active network, info is null and the method reports not connected.
		return info != null && info.isConnected();
	}

	/**
	 * 按文件扩展名给出 MIME 类型；不认识时为 application/octet-stream
	 */
	public static String getContentType(String filename) {
		String type = URLConnection.guessContentTypeFromName(filename);
		// The guess uses only the file name and never the content. A null guess becomes the
		// generic binary type.
		return type != null ? type : "application/octet-stream";
	}
}
