/*
 * Horizontal browser toolbar whose buttons act on an MWebView. Home finishes the hosting Activity,
 * back, forward and refresh drive the MWebView, and share opens a one-key share dialog. setWebView
 * must run before any share click, because that handler uses both references directly; WebView
 * calls it in its onBindListener. The owning WebView turns the back, forward and share buttons on
 * and off through the set…Enabled methods.
 */
package com.norlerel.shop.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.norlerel.shop.R;
import com.bralaren.framework.widget.MWebView;
import com.bralaren.framework.widget.layoutview.MLinearLayout;

public class WebViewToolBar extends MLinearLayout<Void> {

	protected View btnHome;
	protected View btnBackward;
	protected View btnForward;
	protected View btnRefresh;
	protected View btnShare;
	
	protected MWebView mMWebView;
	protected WebView mWebView;

	public void setWebView(WebView webview, MWebView mwebview) {
		mWebView = webview;
		mMWebView = mwebview;
	}

	public WebViewToolBar(Context context) {
		super(context);
	}

	public WebViewToolBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public WebViewToolBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.widget_webview_toolbar;
	}

	@Override
	protected void onFindView() {
		setOrientation(HORIZONTAL);

		btnHome = findViewById(R.id.btnhome);
		btnBackward = findViewById(R.id.btnbackward);
		btnForward = findViewById(R.id.btnforward);
		btnRefresh = findViewById(R.id.btnrefresh);
		btnShare = findViewById(R.id.btnshare);
	}

	@Override
	protected void onBindListener() {
		btnHome.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Only an Activity context can be finished. With any other context the button does
				// nothing.
				if (mContext instanceof Activity)
					((Activity) mContext).finish();
			}
		});

		btnBackward.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// These null checks cover clicks made before setWebView has run.
				if (mMWebView != null && mMWebView.canGoBack()) {
					mMWebView.goBack();
				}
			}
		});

		btnForward.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mMWebView != null && mMWebView.canGoForward()) {
					mMWebView.goForward();
				}
			}
		});

		btnRefresh.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mMWebView != null) {
					mMWebView.reload();
				}
			}
		});

		btnShare.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				OnekeyShare oks = new OnekeyShare();
				oks.setNotification(R.drawable.app_icon, getContext().getString(R.string.app_name));
				oks.setTitle("优选商城");// 标题
				oks.setText(mMWebView.getTitle());// 分享文本
				// The online picture fetched for the current page is preferred. When there is
				// none, the cached default file path is used, and that path may itself be null if
				// writing the file failed.
				if (TextUtils.isEmpty(mWebView.getSharePicture())) {
					oks.setImagePath(mWebView.getShareLocalPicture());
				} else {
					oks.setImageUrl(mWebView.getSharePicture());
				}
				oks.setUrl(mMWebView.getUrl());// 网友点击链接后的跳转地址
				oks.setSilent(false); // 点击分享按钮是否不显示快捷分享列表
				oks.setDialogMode(); // 以对话框形式呈现分享列表
				oks.disableSSOWhenAuthorize(); // 禁用SSO授权
				oks.show(getContext());
			}
		});
	}

	@Override
	protected void onApplyData() {

	}

	@Override
	public void onApplyTheme(String theme) {

	}

	/**
	 * Enabled and clickable are set together so that a disabled button also ignores clicks.
	 */
	public void setBackwardEnabled(boolean enable) {
		btnBackward.setEnabled(enable);
		btnBackward.setClickable(enable);
	}

	public void setForwardEnabled(boolean enable) {
		btnForward.setEnabled(enable);
		btnForward.setClickable(enable);
	}

	/**
	 * WebView disables this button at each page start and enables it again once its share-picture
	 * request ends.
	 */
	public void setShareEnabled(boolean enable) {
		btnShare.setEnabled(enable);
		btnShare.setClickable(enable);
	}
}
