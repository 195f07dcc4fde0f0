/*
 * Lazy singleton holding the current theme name; it starts as "default" and nothing in the class
 * changes it.
 */
package com.bralaren.framework.manager;

/**
 * 主题管理
 */
public class ThemeManager {
	private static final byte[] mLock = new byte[]{};
	private static ThemeManager mInstance = null;

	public static ThemeManager get() {
		// The lock makes concurrent first calls share one instance.
		synchronized (mLock) {
			if (mInstance == null) {
				mInstance = new ThemeManager();
			}
			return mInstance;
		}
	}

	private String mTheme = "default";

	private ThemeManager() {
	}

	/**
	 * 获取当前主题名称
	 * 
	 * @return
	 */
	public String getTheme() {
		return mTheme;
	}
}
