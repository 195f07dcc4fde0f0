/*
 * WebView with JavaScript enabled that routes page file inputs to an Activity-launched picker. Its
 * client keeps http/https navigation inside the view, and its download listener hands URLs to the
 * system. The pending file callback is stored when the picker opens and is answered once through
 * handlerActivityResultForFileChooser, which then clears it.
 */
package com.bralaren.framework.widget;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bralaren.framework.utils.LogUtils;

/**
 * 开启JavaScript的WebView，网页中的文件选择通过startActivityForResult完成，
 * 结果需由Activity的onActivityResult交给handlerActivityResultForFileChooser
 *
 */
public class MWebView extends WebView {
	/** 文件选择的请求码 */
	private static final int FILECHOOSER_REQUESTCODE = 0x4D57;
	/** 等待文件选择结果的回调 */
	private ValueCallback<Uri[]> mFilePathCallback;

	public MWebView(Context context) {
		super(context);
		initializeWebView();
	}

	public MWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initializeWebView();
	}

	public MWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initializeWebView();
	}

	private void initializeWebView() {
		getSettings().setJavaScriptEnabled(true);
		setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onShowFileChooser(WebView webView,
					ValueCallback<Uri[]> filePathCallback,
					FileChooserParams fileChooserParams) {
				// Only an Activity can start the picker and receive its result, so any other
				// context declines the request by returning false.
				if (!(getContext() instanceof Activity)) {
					return false;
				}
				// 上一次未返回的选择视为取消
				if (mFilePathCallback != null) {
					mFilePathCallback.onReceiveValue(null);
				}
				// Kept until the Activity's result arrives. The request code lets unrelated
				// activity results pass through untouched.
				mFilePathCallback = filePathCallback;
				((Activity) getContext()).startActivityForResult(
						fileChooserParams.createIntent(), FILECHOOSER_REQUESTCODE);
				return true;
			}
		});
	}

	/**
	 * 把文件选择的结果交回网页，取消时交回null
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	public void handlerActivityResultForFileChooser(int requestCode,
			int resultCode, Intent data) {
		// Ignores other request codes and any result that arrives with no pending callback, such
		// as a second delivery after the callback was cleared.
		if (requestCode != FILECHOOSER_REQUESTCODE || mFilePathCallback == null) {
			return;
		}
		Uri[] result = null;
		// A cancelled, empty or data-less result is answered as null, which the page treats as no
		// file chosen.
		if (resultCode == Activity.RESULT_OK && data != null
				&& data.getData() != null) {
			result = new Uri[] { data.getData() };
		}
		mFilePathCallback.onReceiveValue(result);
		// Cleared so the next chooser request starts fresh and a repeated result is ignored.
		mFilePathCallback = null;
	}

	/**
	 * http/https链接在本控件中打开，其它协议交给系统（ACTION_VIEW）
	 */
	public static class MWebViewClient extends WebViewClient {
		protected MWebView mWebView;
		protected Activity mActivity;

		public MWebViewClient(MWebView webview, Activity activity) {
			mWebView = webview;
			mActivity = activity;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			String scheme = Uri.parse(url).getScheme();
			// The scheme is compared case-insensitively, so HTTPS links stay in this view. Other
			// schemes, such as tel: or mailto:, go to an external app.
			if ("http".equalsIgnoreCase(scheme)
					|| "https".equalsIgnoreCase(scheme)) {
				mWebView.loadUrl(url);
			} else {
				startViewActivity(mActivity, url);
			}
			// Always returns true, because both branches load or hand off the URL themselves.
			return true;
		}
	}

	/**
	 * 下载链接交给系统（ACTION_VIEW）处理，网页保持不变
	 */
	public static class MDownloadListener implements DownloadListener {
		protected Activity mActivity;

		public MDownloadListener(MWebView webview, Activity activity) {
			mActivity = activity;
		}

		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			// The WebView does not download anything; the URL is opened by whichever app handles
			// ACTION_VIEW.
			startViewActivity(mActivity, url);
		}
	}

	private static void startViewActivity(Activity activity, String url) {
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			LogUtils.error(MWebView.class.getSimpleName(), e);
		}
	}
}
