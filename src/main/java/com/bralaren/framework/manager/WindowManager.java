/*
 * Lazy singleton that reads screen facts from the application's display metrics.
 */
package com.bralaren.framework.manager;

import com.bralaren.framework.BaseApplication;

/**
 * 屏幕信息
 */
public class WindowManager {
	private static final byte[] mLock = new byte[]{};
	private static WindowManager mInstance = null;

	public static WindowManager get() {
		synchronized (mLock) {
			if (mInstance == null) {
				mInstance = new WindowManager();
			}
			return mInstance;
		}
	}

	private WindowManager() {
	}

	/**
	 * 获取屏幕宽度(像素)
	 * 
	 * @return
	 */
	public int getScreenWidth() {
		// Read on each call and not cached, so it follows the current configuration; needs
		// BaseApplication's instance set.
		return BaseApplication.get().getResources().getDisplayMetrics().widthPixels;
	}
}
