/*
 * Hides the soft keyboard for whichever view currently has focus in an Activity.
 */
package com.bralaren.framework.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 系统相关
 */
public class OSUtils {

	/**
	 * 隐藏软键盘；context 是 Activity 时对其焦点视图隐藏，其他 context 没有焦点视图，不做处理
	 */
	public static void hideSoftInput(Context context) {
		if (context instanceof Activity) {
			View view = ((Activity) context).getCurrentFocus();
			// Without a focused view there is no window token to pass, so nothing is hidden.
			if (view != null) {
				InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
		}
	}
}
