package com.norlerel.shop.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.norlerel.shop.R;
import com.bralaren.framework.widget.layoutview.MRelativeLayout;

/**
 * Error state: asks the user to tap to load again (the owner binds the tap).
 */
public class ErrorView extends MRelativeLayout<Void> {

	public ErrorView(Context context) {
		super(context);
	}

	public ErrorView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.widget_errorview;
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
