/*
 * Converts dp to whole pixels, rounding to nearest. For example, 3dp at density 1.5 gives 4.5 +
 * 0.5 = 5.
 */
package com.bralaren.framework.utils;

import android.content.Context;

/**
 * 单位换算
 */
public class UnitUtils {

	/**
	 * dp 转像素
	 */
	public static int dip2pix(Context context, int dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
