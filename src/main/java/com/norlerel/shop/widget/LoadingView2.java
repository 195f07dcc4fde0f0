/*
 * A full-screen loading overlay that inflates its own layout, paints a fixed background color,
 * gives its progress bar a theme-specific indeterminate drawable, and consumes every touch so
 * nothing beneath it can be tapped while it is shown.
 */
package com.norlerel.shop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.norlerel.shop.R;
import com.bralaren.framework.manager.ThemeHelper;
import com.bralaren.framework.widget.base.MProgressBar;
import com.bralaren.framework.widget.layoutview.MRelativeLayout;

public class LoadingView2 extends MRelativeLayout<Void> {

	private MProgressBar mProgressBar;

	public LoadingView2(Context context) {
		super(context);
	}

	public LoadingView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.widget_loadingview2;
	}

	@Override
	protected void initializeLayout(Context context) {
		super.initializeLayout(context);
		setBackgroundResource(R.color.widget_loadingview2_bg);
	}

	@Override
	protected void onFindView() {
		mProgressBar = findViewById(R.id.loadingview_prg);
	}

	@Override
	protected void onBindListener() {

	}

	@Override
	protected void onApplyData() {

	}

	@Override
	public void onApplyTheme(String theme) {
		// Applies the overlay's own indeterminate drawable on each theme change, so mProgressBar
		// must already have been set by onFindView.
		ThemeHelper.setIndeterminateDrawable(mProgressBar,
				R.drawable.widget_loadingview_prg_overly);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true claims every touch, which blocks interaction with the page underneath
		// until the overlay is hidden.
		return true;
	}

}
