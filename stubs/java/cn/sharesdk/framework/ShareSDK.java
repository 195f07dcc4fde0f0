/*
 * Stand-in for the Share SDK (cn.sharesdk), which no package registry serves.
 * Written from the app's calls only: MainActivity stops it when the app exits.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	/**
	 * 停止分享SDK；本替身不持有任何资源（分享走系统选择器），无需释放
	 */
	public static void stopSDK(Context context) {
	}
}
