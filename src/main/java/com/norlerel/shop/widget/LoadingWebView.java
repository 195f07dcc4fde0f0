/*
 * Abstract loading container that fetches page content through a model supplied by a subclass and
 * shows it in a WebView widget, switching between the loading, successful, blank and error states.
 * getLayoutView builds the WebView in code as the content view, and onApplyData calls
 * getWebViewData. That method creates the model on first use, shows the loading state and handles
 * the model's callback. Activity results and key presses go straight to the WebView, and destroy
 * releases it.
 */
package com.norlerel.shop.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.norlerel.shop.Application;
import com.norlerel.shop.R;
import com.norlerel.shop.app.entity.IWebViewEntity;
import com.norlerel.shop.app.model.BaseWebViewModel;
import com.bralaren.framework.data.model.PageType;
import com.bralaren.framework.net.http.Callback;
import com.bralaren.framework.net.http.Entity;
import com.bralaren.framework.utils.OSUtils;

public abstract class LoadingWebView<T extends IWebViewEntity> extends
		LoadingLayout {

	protected WebView mWebView;
	protected BaseWebViewModel<T> mModel;
	public interface ICallback {
		void onFinish(IWebViewEntity entity); 
	}
	
	protected ICallback mCallback;
	public void setCallback(ICallback cb) {
		mCallback = cb;
	}

	public LoadingWebView(Context context) {
		super(context);
	}

	public LoadingWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected View getLayoutView() {
		mWebView = new WebView(mContext);
		return mWebView;
	}

	@Override
	protected int getLayoutResId() {
		return 0;
	}

	@Override
	public void onApplyData() {
		super.onApplyData();
		getWebViewData();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		mWebView.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return mWebView.onKeyDown(keyCode, event);
	}
	/**
	 * A subclass can return 0 or a negative id to suppress the toast shown when a refresh fails
	 * over content that is already on screen.
	 */
	protected int getLoadErrResId() {
		return R.string.get_data_err;
	}

	public void destroy() {
		removeAllViews();
		if (mWebView != null) {
			mWebView.destroy();
			mWebView = null;
		}
	}
	
	public void getWebViewData() {
		// The model is created only while the field is null, then reused on every later refresh.
		if (mModel == null)
			mModel = createModel();
		
		// If createModel returns null, every call fails here with a RuntimeException before
		// anything is shown.
		if (mModel == null)
			throw new RuntimeException("mModel is null");
		
		OSUtils.hideSoftInput(getContext());
		gotoLoading();
		mModel.getWebViewData(new Callback<IWebViewEntity>() {
			@Override
			public void onFinish(Entity<IWebViewEntity> entity) {
				boolean isok = true;
				// Results for a cache page skip the parser's ok flag and always count as
				// successful.
				if (getPageType() != PageType.CachePage) {
					isok = entity.getParser().getIsOk();
				}
				
				if (isok) {
					IWebViewEntity data = entity.getParsedData();
					if(mCallback!=null){
						mCallback.onFinish(data);
					}
					// mCallback gets the data before any content check. Empty content shows the
					// blank state, and non-empty content goes through WebView.loadData, which
					// wraps it as HTML.
					if (!TextUtils.isEmpty(data.getContent())) {
						gotoSuccessful();
						mWebView.loadData(data.getContent());
					} else {
						gotoBlank();
					}
				} else {
					// When the WebView already holds earlier content, that content stays visible
					// and only a toast reports the failure, instead of the error view replacing
					// the page.
					if (!mWebView.getIsLoaded()) {
						gotoError();
					} else {
						gotoSuccessful();
						int resid = getLoadErrResId();
						if (resid > 0)
							Toast.makeText(Application.get(), resid, Toast.LENGTH_SHORT).show();
					}
				}
			}

			@Override
			public void onError(Entity<IWebViewEntity> entity) {
				if (!mWebView.getIsLoaded()) {
					gotoError();
				} else {
					gotoSuccessful();
					// An entity status of -2 keeps the existing content but shows no toast.
					if (entity.getEntityStatus() != -2) {
						int resid = getLoadErrResId();
						if (resid > 0)
							Toast.makeText(Application.get(), resid, Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}

	protected abstract BaseWebViewModel<T> createModel();
}
