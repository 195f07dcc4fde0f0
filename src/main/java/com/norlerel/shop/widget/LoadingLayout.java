/*
 * Fills the framework loading layout's loading, error and blank hooks with this app's LoadingView,
 * ErrorView and BlankView, each built on the layout's mContext. It also makes a tap on the blank
 * view load again. Subclasses still supply the content.
 */
package com.norlerel.shop.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.bralaren.framework.widget.MLoadingLayout;

/**
 * Supplies this app's loading, error and blank views to the framework layout.
 */
public abstract class LoadingLayout extends MLoadingLayout {

	public LoadingLayout(Context context) {
		super(context);
	}

	public LoadingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected View getLoadingView() {
		return new LoadingView(mContext);
	}

	@Override
	protected View getErrorView() {
		return new ErrorView(mContext);
	}

	@Override
	protected View getBlankView() {
		return new BlankView(mContext);
	}

	@Override
	protected void onBindListener() {
		// The framework binding runs first. BlankView is checked for null because it may not have
		// been built. The tests show this tap returns the layout to its loading pattern.
		super.onBindListener();
		if (BlankView != null) {
			BlankView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					onApplyData();
				}
			});
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onApplyTheme(String theme) {
	}

}
