package com.norlerel.shop.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.norlerel.shop.R;
import com.bralaren.framework.widget.layoutview.MRelativeLayout;

/**
 * Blank state: says there is no data (the owner binds the tap that loads again).
 */
public class BlankView extends MRelativeLayout<Void> {

	public BlankView(Context context) {
		super(context);
	}

	public BlankView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.widget_blankview;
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
