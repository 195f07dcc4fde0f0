/*
 * Composite browser widget made of an MWebView, a navigation toolbar and two loading overlays,
 * with this object exposed to page JavaScript as "WebView". Its data item is a URL, loaded in
 * onApplyData, which also writes a default share image to the cache on a background thread. The
 * web view client shows an overlay at page start, fades it out at page finish, and updates the
 * toolbar's back and forward state. It also asks SharePicModel for an online share picture, and
 * the toolbar's share button stays disabled until that request ends.
 */
package com.norlerel.shop.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebBackForwardList;

import com.norlerel.shop.R;
import com.norlerel.shop.activity.ZoomImageActivity;
import com.norlerel.shop.app.model.SharePicModel;
import com.norlerel.shop.utils.StringUtils;
import com.bralaren.framework.net.ITaskContext;
import com.bralaren.framework.net.http.Callback;
import com.bralaren.framework.net.http.Entity;
import com.bralaren.framework.widget.MWebView;
import com.bralaren.framework.widget.layoutview.MRelativeLayout;

import java.io.File;
import java.io.FileOutputStream;

public class WebView extends MRelativeLayout<String> {

	protected MWebView mWebview;
	protected WebViewToolBar mToolbar;

	protected LoadingView mLoadingView;
	protected LoadingView2 mLoadingView2;

	/**
	 * Any non-empty load call sets this to true and it is never reset. LoadingWebView reads it to
	 * choose between the error view and keeping the content with a toast.
	 */
	protected boolean isLoaded;
	
	protected String shareLocalPic;//分享的本地图片路径
	protected String sharePic;//分享的在线图片
	protected SharePicModel mModel;

	public String getShareLocalPicture() {
		return shareLocalPic;
	}
	public String getSharePicture() {
		return sharePic;
	}

	public boolean getIsLoaded() {
		return isLoaded;
	}

	public WebView(Context context) {
		super(context);
	}

	public WebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.widget_webview;
	}

	@Override
	protected void onFindView() {
		mWebview = findViewById(R.id.mwebview);

		mToolbar = findViewById(R.id.uvtoolbar);
		mLoadingView = findViewById(R.id.loadingview);
		mLoadingView2 = (LoadingView2) findViewById(R.id.loadingview2);

		mWebview.addJavascriptInterface(this, "WebView");
	}

	@Override
	protected void onBindListener() {
		mToolbar.setWebView(this, mWebview);
		// Both handlers cast the context, so this widget must be created with an Activity context
		// or a ClassCastException is thrown.
		mWebview.setDownloadListener(new MWebView.MDownloadListener(mWebview,
				(Activity) mContext));
		mWebview.setWebViewClient(new MWebView.MWebViewClient(mWebview,
				(Activity) mContext) {
			@Override
			public void onPageStarted(android.webkit.WebView view, String url,
					Bitmap favicon) {
				super.onPageStarted(view, url, favicon);

				// LoadingView2 covers navigation within existing history, while LoadingView covers
				// a first page.
				if (mWebview.canGoBack()) {
					mLoadingView2.setVisibility(View.VISIBLE);
				} else {
					mLoadingView.setVisibility(View.VISIBLE);
				}
				// Sharing stays off until this page's getSharePic request finishes.
				mToolbar.setShareEnabled(false);
			}

			@Override
			public void onPageFinished(android.webkit.WebView view, String url) {
				super.onPageFinished(view, url);

				if (mLoadingView.getVisibility() == View.VISIBLE) {
					hideViewInAnim(mLoadingView);
				}
				
				if (mLoadingView2.getVisibility() == View.VISIBLE) {
					hideViewInAnim(mLoadingView2);
				}
				
				mToolbar.setBackwardEnabled(mWebview.canGoBack());
				mToolbar.setForwardEnabled(mWebview.canGoForward());
				
				getSharePic(url);
			}

			@Override
			public boolean shouldOverrideUrlLoading(android.webkit.WebView view,
					String url) {
				// The URL is lower-cased and trimmed, so "Photo.JPG " still matches ".jpg".
				// Matching links open the zoom screen, and returning true stops the web view from
				// navigating to them.
				String str = url.toLowerCase().trim();

				if (str.endsWith(".jpg") || str.endsWith(".png") || str.endsWith(".bmp")) {
					zoomImage(url.trim());
					return true;
				}
				return super.shouldOverrideUrlLoading(view, url);
			}

		});
	}

	@Override
	protected void onApplyData() {
		loadUrl(mDataItem);

		// 创建默认分享图片
		new Thread() {
			@Override
			public void run() {
				// This runs off the UI thread. The file is written only when it does not exist,
				// and any failure sets shareLocalPic to null, which the share button then passes
				// on as the image path.
				try {
					String dstpath = cn.sharesdk.framework.utils.R.getCachePath(mContext, null);
					shareLocalPic = dstpath + "defaultsharepic.jpg";
					File file = new File(shareLocalPic);
					if (!file.exists()) {
						file.createNewFile();
						Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.defaultsharepic);
						FileOutputStream fos = new FileOutputStream(file);
						bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
						fos.flush();
						fos.close();						
					}
				} catch(Throwable e) {
					e.printStackTrace();
					shareLocalPic = null;
				}
			}
		}.start();
	}

	/**
	 * 获取分享小图片
	 * @param url 当前显示的链接
	 */
	private void getSharePic(String url) {
		// Cleared first so a picture found for an earlier page is never shared for this one.
		sharePic = null;
		if (mModel == null) {
			ITaskContext taskctx = null;
			if (mContext instanceof ITaskContext) {
				taskctx = (ITaskContext)mContext;
			}
			mModel = new SharePicModel(taskctx);
		}
		
		mModel.getSharePic(url, new Callback<String>() {
			@Override
			public void onFinish(Entity<String> entity) {
				// Share is re-enabled on success and on error. After an error, sharePic stays
				// null, so the toolbar falls back to shareLocalPic.
				sharePic = entity.getParsedData();
				mToolbar.setShareEnabled(true);
			}
			
			@Override
			public void onError(Entity<String> entity) {
				sharePic = null;
				mToolbar.setShareEnabled(true);
			}
		});
	}
	
	@Override
	public void onApplyTheme(String theme) {

	}

	public void loadUrl(String url) {
		// Null or empty URLs are ignored and leave isLoaded unchanged.
		if (!TextUtils.isEmpty(url)) {
			mWebview.loadUrl(url);

			isLoaded = true;
		}
	}

	public void loadData(String data) {
		if (!TextUtils.isEmpty(data)) {
			// The content is wrapped by StringUtils.wrapHTML and loaded as UTF-8 HTML with a null
			// base URL.
			loadDataWithBaseURL(StringUtils.wrapHTML(data), "text/html", "utf-8");
		}
	}

	public void loadData(String data, String mimeType, String encoding) {
		if (!TextUtils.isEmpty(data)) {
			mWebview.loadData(data, mimeType, encoding);
			isLoaded = true;
		}
	}

	public void loadDataWithBaseURL(String data, String mimeType,String encoding) {
		if (!TextUtils.isEmpty(data)) {
			mWebview.loadDataWithBaseURL(null, data, mimeType, encoding, null);
			isLoaded = true;
		}
	}

	public void zoomImage(String url) {
		if (!TextUtils.isEmpty(url) && (mContext instanceof Activity)) {
			Intent intent = new Intent(getContext(), ZoomImageActivity.class);
			intent.putExtra("intent_url", new String[] { url });
			intent.putExtra("intent_index", 0);
			((Activity) mContext).startActivity(intent);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		mWebview.handlerActivityResultForFileChooser(requestCode, resultCode,
				data);
	}

	public void destroy() {
		removeAllViews();
		// A second call skips the web view because the field is already null.
		if (mWebview != null) {
			mWebview.destroy();
			mWebview = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key consumes a history step only when one exists and isBadWebSite finds no
		// repeated adjacent URL. Otherwise the base class handles the key.
		if (keyCode == KeyEvent.KEYCODE_BACK && !isBadWebSite()&& mWebview.canGoBack()) {
			mWebview.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Compares each history entry with the next one, up to the current index. For example, [a, b,
	 * b] at index 2 compares a with b, then b with b, and returns true.
	 */
	private boolean isBadWebSite() {
		WebBackForwardList bflst = mWebview.copyBackForwardList();
		int idx = bflst.getCurrentIndex();
		for (int ii = 0; ii < idx; ++ii) {
			String url = bflst.getItemAtIndex(ii).getUrl();
			String url2 = bflst.getItemAtIndex(ii + 1).getUrl();
			if (url != null && url.equals(url2)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Holds only the animation created by the latest hideViewInAnim call.
	 */
	protected AlphaAnimation hideAnim;
	public void hideViewInAnim(final View view) {
		if (view != null) {
			// 每个View各用一个动画，否则后设的监听会替换前一个，前一个View不会隐藏
			hideAnim = new AlphaAnimation(1, 0);
			// The view fades from opaque to transparent over 1000 ms, and the listener then sets
			// it to GONE. This matters for LoadingView2, which would otherwise keep consuming
			// every touch.
			hideAnim.setDuration(1000);
		
			hideAnim.setAnimationListener(new Animation.AnimationListener() {
				public void onAnimationStart(Animation animation) {
				}
				public void onAnimationRepeat(Animation animation) {
				}
				public void onAnimationEnd(Animation animation) {
					view.setVisibility(View.GONE);
				}
			});
			view.startAnimation(hideAnim);
		}
	}
}
