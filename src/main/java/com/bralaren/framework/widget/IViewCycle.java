/*
 * Contract for views that receive an Activity's lifecycle, state-saving, new-intent and theme
 * callbacks. onChangeTheme is the entry point that decides whether onApplyTheme runs.
 */
package com.bralaren.framework.widget;

import android.content.Intent;
import android.os.Bundle;

/**
 * 跟随Activity生命周期的控件，BaseActivity会把生命周期转发给内容中实现此接口的控件
 *
 */
public interface IViewCycle {
	void onStart();

	void onRestart();

	void onResume();

	void onPause();

	void onStop();

	void onSaveInstanceState(Bundle outState);

	void onRestoreInstanceState(Bundle savedInstanceState);

	void onNewIntent(Intent intent);

	void onDestroy();

	/**
	 * 切换主题，主题与上次应用的不同时才执行onApplyTheme
	 * 
	 * @param type
	 */
	void onChangeTheme(String type);

	/**
	 * 应用主题
	 * 
	 * @param type
	 */
	void onApplyTheme(String type);
}
