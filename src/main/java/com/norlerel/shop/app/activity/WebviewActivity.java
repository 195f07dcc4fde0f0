/*
 * Shows a web page whose URL arrives in an intent extra. It appends an hmsr=android query
 * parameter before loading the page in the app's WebView widget. Activity results and key presses
 * go to the widget first, and the widget is destroyed with the activity. Subclasses can swap the
 * layout through getContentResID.
 */
package com.norlerel.shop.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.norlerel.shop.R;
import com.norlerel.shop.app.context.ContextConstant;
import com.norlerel.shop.widget.WebView;
import com.bralaren.framework.activity.BaseActivity;

public class WebviewActivity extends BaseActivity {

	protected WebView mWebview;

	protected String mUri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getContentResID());
	}

	protected int getContentResID() {
		return R.layout.activity_webview;
	}

	@Override
	protected void onQueryArguments(Intent intent) {
		super.onQueryArguments(intent);
		mUri = intent.getStringExtra(ContextConstant.WEBVIEW_URL);
		// A missing or empty URL ends the screen, and mUri stays empty so the check in
		// onBindListener skips loading.
		if (TextUtils.isEmpty(mUri)) {
			showToastMessage("url地址为空");
			finish();
			return;
		}
		
		mUri = new StringBuilder(mUri).append( (mUri.indexOf("?") > 0) ? "&" : "?" ).append("hmsr=android").toString();
	}

	@Override
	protected void onFindView() {
		super.onFindView();
		mWebview = findViewById(R.id.webview);
	}

	@Override
	protected void onBindListener() {
		super.onBindListener();

		if (!TextUtils.isEmpty(mUri)) {
			mWebview.setDataSource(mUri);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The widget sees every result first, and then the framework handles it as usual.
		mWebview.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The activity handles the key only when the widget does not consume it.
		return mWebview.onKeyDown(keyCode, event) ? true : super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Guarded because the view may not have been found if the screen finished early.
		if (mWebview != null) {
			mWebview.destroy();
		}
	}
	
}
