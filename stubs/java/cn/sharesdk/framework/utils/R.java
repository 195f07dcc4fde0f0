/*
 * Stand-in for the Share SDK (cn.sharesdk), which no package registry serves.
 * Written from the app's calls only: WebView keeps its default share picture in this cache folder.
 */
package cn.sharesdk.framework.utils;

import android.content.Context;

import java.io.File;

public class R {

	/**
	 * 分享用的缓存目录（已创建），以"/"结尾
	 * @param category 子目录名，null时为应用缓存目录本身
	 */
	public static String getCachePath(Context context, String category) {
		File dir = category == null ? context.getCacheDir() : new File(context.getCacheDir(), category);
		dir.mkdirs();
		return dir.getAbsolutePath() + "/";
	}
}
