package com.bralaren.framework.fragment;

import android.app.Activity;

/**
 * Fragment管理器，操作其Activity的系统FragmentManager
 */
public class FragmentManager {
	private final Activity mActivity;
	private boolean mHideFragmentInBackStack;

	/**
	 * Made while the activity is still being constructed, so the platform manager is looked up at
	 * each call, not here.
	 */
	FragmentManager(Activity activity) {
		mActivity = activity;
	}

	/**
	 * 设置为true时，加入回退栈的add会隐藏同一容器中显示着的Fragment，回退时再显示
	 * 
	 * @param hide
	 */
	public void hideFragmentInBackStack(boolean hide) {
		mHideFragmentInBackStack = hide;
	}

	boolean isHideFragmentInBackStack() {
		return mHideFragmentInBackStack;
	}

	public Fragment findFragmentByTag(String tag) {
		return (Fragment) getPlatformManager().findFragmentByTag(tag);
	}

	public FragmentTransaction beginTransaction() {
		return new FragmentTransaction(this, getPlatformManager().beginTransaction());
	}

	android.app.FragmentManager getPlatformManager() {
		return mActivity.getFragmentManager();
	}
}
