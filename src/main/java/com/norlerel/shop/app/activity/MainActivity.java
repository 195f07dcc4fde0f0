/*
 * Home screen with a keyword search box and a brand list indexed by a letter bar. A search trims
 * the keyword and rejects empty input. It then builds a search URL with the keyword URL-encoded,
 * opens it in WebviewActivity and posts a search statistic. Opening the screen posts an app-open
 * statistic, and the back key needs two presses within two seconds to stop ShareSDK and end the
 * process.
 */
package com.norlerel.shop.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.norlerel.shop.R;
import com.norlerel.shop.app.context.ContextConstant;
import com.norlerel.shop.app.model.StatisticModel;
import com.norlerel.shop.app.view.BrandView;
import com.norlerel.shop.widget.LetterListView;
import com.bralaren.framework.activity.BaseActivity;
import com.bralaren.framework.utils.OSUtils;
import com.bralaren.framework.widget.base.MEditText;
import com.bralaren.framework.widget.base.MImageView;

import java.net.URLEncoder;

public class MainActivity extends BaseActivity {

	private MEditText tvKeyword;
	private MImageView imgSearch;
	
	private LetterListView mLetterListView;
	private BrandView mBrandView;
	
	/**
	 * Created on the first search and reused for later ones; the app-open event in onCreate uses
	 * its own instance.
	 */
	private StatisticModel mModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		new StatisticModel().postOpenApp();
	}

	@Override
	protected void onFindView() {
		super.onFindView();
		tvKeyword = findViewById(R.id.tvkeyword);
		imgSearch = findViewById(R.id.imgsearch);
		mBrandView = findViewById(R.id.uvbrand);
		mLetterListView = findViewById(R.id.letterview);
	}

	@Override
	protected void onBindListener() {
		super.onBindListener();

		mLetterListView.setOnTouchingLetterChangedListener(new LetterListView.OnTouchingLetterChangedListener() {
			
			@Override
			public void onTouchingLetterChanged(String s, float y, float x) {
				// The letter bar drives the brand list; the touch coordinates are not used here.
				mBrandView.setSelectionKey(s);
			}
		});
		
		tvKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The keyboard's search action goes through the search icon's click path, so both
				// share the same validation and tracking.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					imgSearch.performClick();
					return false;
				}
				// Returning true marks other editor actions as handled, so their default handling
				// is skipped.
				return true;
			}
		});
		
		imgSearch.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String keyword = tvKeyword.getText().toString().trim();
				if (TextUtils.isEmpty(keyword)) {
					showToastMessage("请输入品牌或关键字再搜索");
					tvKeyword.requestFocus();
					return;
				}
				// The box is cleared only after the keyword is held in a local, so the statistic
				// below still receives it.
				tvKeyword.setText(null);
				// URLEncoder.encode without a charset uses the platform default; for example "nike
				// shoes" becomes "nike+shoes".
				String url = new StringBuilder("http://www.shop.example/search/?m=2&word=").append(URLEncoder.encode(keyword)).toString();
				OSUtils.hideSoftInput(MainActivity.this);
				Intent intent = new Intent(MainActivity.this, WebviewActivity.class);
				intent.putExtra(ContextConstant.WEBVIEW_URL, url);
				startActivity(intent);
				
				if (mModel == null) {
					mModel = new StatisticModel();
				}
				mModel.postSearchBar(keyword);
			}
		});
	}

	private long prevPressedTime = 0;// 上次按下退出键时间 

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {

			long curPressedTime = System.currentTimeMillis();

			// For example, presses at 10000 and 11500 ms differ by 1500 ms, so the app exits; the
			// first press compares against 0 and always just shows the toast.
			if ((curPressedTime - prevPressedTime) <= 2000) {

				ShareSDK.stopSDK(this);
				finish();

				// Ends the whole process rather than only this activity.
				System.exit(0);
			} else {

				Toast.makeText(getApplicationContext(), R.string.confirmexitapp,
						Toast.LENGTH_SHORT).show();
				prevPressedTime = curPressedTime;
			}
			// Back-key down events are consumed in both branches, so the default back handling
			// never runs for them.
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

}
