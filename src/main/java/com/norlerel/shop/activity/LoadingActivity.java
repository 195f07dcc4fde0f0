/*
 * Plugs the app's own loading, error and blank views into the framework's loading activity. It
 * also makes a tap on the blank view reload data by calling onApplyData, so an empty result can be
 * retried.
 */
package com.norlerel.shop.activity;

import android.view.View;

import com.norlerel.shop.widget.BlankView;
import com.norlerel.shop.widget.ErrorView;
import com.norlerel.shop.widget.LoadingView;

public class LoadingActivity extends com.bralaren.framework.activity.LoadingActivity {

	@Override
	protected View getLoadingView() {
		return new LoadingView(this);
	}

	@Override
	protected View getErrorView() {
		return new ErrorView(this);
	}
	
	@Override
	protected View getBlankView() {
		return new BlankView(this);
	}

	@Override
	protected void onBindListener() {
		super.onBindListener();
		
		// BlankView here is the blank view field inherited from the framework activity
		if (BlankView != null) {
			BlankView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Retries through the same data entry point as the first load.
					onApplyData();
				}
			});
		}
	}
	
	@Override
	public void onApplyTheme(String theme) {
		super.onApplyTheme(theme);
	}
	
	
	
}
