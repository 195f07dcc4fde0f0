/*
 * Works like the loading activity but uses a second loading view, and keeps content visible while
 * an action runs.
 */
package com.norlerel.shop.activity;

import android.view.View;

import com.norlerel.shop.widget.LoadingView2;

public class LoadingActivity2 extends LoadingActivity {
	
	@Override
	protected View getLoadingView() {
		return new LoadingView2(this);
	}
	
	@Override
	protected boolean hideContentOnAction() {
		return false;
	}

}
