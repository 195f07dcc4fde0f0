/*
 * Inflates the widget_loadingview layout through getLayoutResId for the MRelativeLayout base. Its
 * find-view, listener, data and theme hooks are all empty, so the view holds no data and no
 * behaviour of its own.
 */
package com.norlerel.shop.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.norlerel.shop.R;
import com.bralaren.framework.widget.layoutview.MRelativeLayout;

/**
 * Loading state: a progress spinner with a short note.
 */
public class LoadingView extends MRelativeLayout<Void> {

	public LoadingView(Context context) {
		super(context);
	}

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.widget_loadingview;
	}

	@Override
	protected void onFindView() {

	}

	@Override
	protected void onBindListener() {

	}

	@Override
	protected void onApplyData() {

	}

	@Override
	public void onApplyTheme(String theme) {

	}

}
