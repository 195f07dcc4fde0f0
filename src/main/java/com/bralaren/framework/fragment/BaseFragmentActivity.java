package com.bralaren.framework.fragment;

import com.bralaren.framework.activity.BaseActivity;

/**
 * 承载Fragment的Activity
 */
public abstract class BaseFragmentActivity extends BaseActivity {
	/** Set in the field initialiser, so subclass constructors can already configure it. */
	private final FragmentManager mFragmentManager = new FragmentManager(this);

	public FragmentManager getSupportFragmentManager() {
		return mFragmentManager;
	}

	/**
	 * 获取当前的fragment，有Tab的子类重写
	 * 
	 * @return
	 */
	public Fragment getCurrentFragment() {
		return null;
	}
}
