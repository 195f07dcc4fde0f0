/*
 * Sets drawables and reads colors by resource id through the application instance from
 * BaseApplication.get(), which must be set before any call.
 */
package com.bralaren.framework.manager;

import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bralaren.framework.BaseApplication;

/**
 * 按当前主题读取资源
 */
public class ThemeHelper {

	public static void setImageDrawable(ImageView view, int resId) {
		view.setImageDrawable(BaseApplication.get().getDrawable(resId));
	}

	public static void setIndeterminateDrawable(ProgressBar view, int resId) {
		view.setIndeterminateDrawable(BaseApplication.get().getDrawable(resId));
	}

	/**
	 * 获取颜色，资源id为0时返回0
	 * 
	 * @param resId
	 * @return
	 */
	public static int getResourceColor(int resId) {
		// Example: getResourceColor(0) gives 0 without a resource lookup.
		return resId == 0 ? 0 : BaseApplication.get().getColor(resId);
	}
}
