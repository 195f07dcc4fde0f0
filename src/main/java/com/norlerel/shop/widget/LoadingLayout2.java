/*
 * Same as LoadingLayout, but with LoadingView2 as the loading view. The content also stays visible
 * while loading, so the loading view shows together with it.
 */
package com.norlerel.shop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public abstract class LoadingLayout2 extends LoadingLayout {

	public LoadingLayout2(Context context) {
		super(context);
	}

	public LoadingLayout2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected View getLoadingView() {
		return new LoadingView2(mContext);
	}

	@Override
	protected boolean hideContentOnAction() {
		return false;
	}

}
