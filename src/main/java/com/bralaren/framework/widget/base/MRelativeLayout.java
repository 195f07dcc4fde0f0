/*
 * RelativeLayout that applies a theme only when it differs from the last one applied. An inner
 * proxy remembers the last theme name and decides when onApplyTheme runs.
 */
package com.bralaren.framework.widget.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 支持主题的RelativeLayout
 *
 */
public class MRelativeLayout extends RelativeLayout {

	/** 主题代理，只在主题改变时应用主题 */
	protected final ThemeProxy mProxy = new ThemeProxy();

	public MRelativeLayout(Context context) {
		super(context);
	}

	public MRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 应用主题，子类按需重写
	 * 
	 * @param type
	 */
	public void onApplyTheme(String type) {
	}

	/**
	 * 记住上次应用的主题，主题不同时才调用布局的onApplyTheme
	 */
	protected class ThemeProxy {
		private String mTheme;

		public void onChangeTheme(String type) {
			// The first call always applies, because nothing is remembered yet. Passing the same
			// type twice in a row applies it only once.
			if (mTheme == null || !mTheme.equals(type)) {
				mTheme = type;
				onApplyTheme(type);
			}
		}
	}
}
