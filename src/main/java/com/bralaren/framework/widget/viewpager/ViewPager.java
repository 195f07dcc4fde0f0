/*
 * Remembers the listener passed to setOnPageChangeListener before handing it on to the support
 * ViewPager, so getOnPageChangeListener can later return that same listener, or null if none was
 * set.
 */
package com.bralaren.framework.widget.viewpager;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 可取回页面切换监听的ViewPager
 *
 */
public class ViewPager extends android.support.v4.view.ViewPager {
	private OnPageChangeListener mOnPageChangeListener;

	public ViewPager(Context context) {
		super(context);
	}

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setOnPageChangeListener(OnPageChangeListener listener) {
		mOnPageChangeListener = listener;
		super.setOnPageChangeListener(listener);
	}

	/**
	 * 获取通过setOnPageChangeListener设置的监听
	 * 
	 * @return
	 */
	public OnPageChangeListener getOnPageChangeListener() {
		return mOnPageChangeListener;
	}
}
