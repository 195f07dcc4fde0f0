/*
 * Base activity that reads the launch intent in onCreate, then finds views, binds listeners and
 * applies the current theme after every setContentView. It also forwards each lifecycle callback
 * to every IViewCycle view inside its content. The view tree is walked again on each callback, so
 * views added or removed at run time are followed without any registration.
 */
package com.bralaren.framework.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bralaren.framework.manager.ThemeManager;
import com.bralaren.framework.net.ITaskContext;
import com.bralaren.framework.widget.IViewCycle;

import java.util.ArrayList;

/**
 * Activity基类：读取参数、查找View、绑定事件、应用主题，并把生命周期转给内容中的IViewCycle
 */
public abstract class BaseActivity extends Activity implements ITaskContext {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs right after super, before the rest of a subclass's onCreate, so arguments are ready
		// before it calls setContentView and its views are found.
		onQueryArguments(getIntent());
	}

	/**
	 * Runs after every setContentView, so views are looked up and bound against the new content.
	 */
	@Override
	public void onContentChanged() {
		super.onContentChanged();
		// Views are found before listeners are bound to them, and the theme is applied last.
		onFindView();
		onBindListener();
		onApplyTheme(ThemeManager.get().getTheme());
	}

	/**
	 * 读取启动参数
	 * 
	 * @param intent
	 */
	protected void onQueryArguments(Intent intent) {

	}

	/**
	 * 查找View
	 */
	protected void onFindView() {

	}

	/**
	 * 绑定事件
	 */
	protected void onBindListener() {

	}

	/**
	 * 应用主题
	 * 
	 * @param theme
	 */
	public void onApplyTheme(String theme) {

	}

	/**
	 * 显示短提示
	 * 
	 * @param msg
	 */
	public void showToastMessage(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Each forward runs after super, so the activity's own state change comes first; every
		// callback below follows the same order.
		for (IViewCycle view : getViewCycles()) {
			view.onStart();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		for (IViewCycle view : getViewCycles()) {
			view.onRestart();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		for (IViewCycle view : getViewCycles()) {
			view.onResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		for (IViewCycle view : getViewCycles()) {
			view.onPause();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		for (IViewCycle view : getViewCycles()) {
			view.onStop();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Views write to and read from the same Bundle the activity saves, so their keys share one
		// namespace.
		for (IViewCycle view : getViewCycles()) {
			view.onSaveInstanceState(outState);
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		for (IViewCycle view : getViewCycles()) {
			view.onRestoreInstanceState(savedInstanceState);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		for (IViewCycle view : getViewCycles()) {
			view.onNewIntent(intent);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		for (IViewCycle view : getViewCycles()) {
			view.onDestroy();
		}
	}

	/**
	 * The IViewCycle views under the content, parents before children. A list is taken first, so a
	 * callback that changes the tree does not disturb the walk.
	 */
	private ArrayList<IViewCycle> getViewCycles() {
		ArrayList<IViewCycle> list = new ArrayList<IViewCycle>();
		addViewCycles(findViewById(android.R.id.content), list);
		return list;
	}

	/**
	 * Depth-first, with each parent before its children: a view that is both an IViewCycle and a
	 * ViewGroup is added, and then its children are searched too. A null view matches neither
	 * check and adds nothing.
	 */
	private static void addViewCycles(View view, ArrayList<IViewCycle> list) {
		if (view instanceof IViewCycle) {
			list.add((IViewCycle) view);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				addViewCycles(group.getChildAt(i), list);
			}
		}
	}
}
