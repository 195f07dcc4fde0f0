/*
 * Pager adapter that keeps each page's fragment in the FragmentManager under a tag built from the
 * pager id and position. The pager's instantiate and destroy calls are collected into one
 * transaction, which finishUpdate commits and runs at once.
 */
package com.bralaren.framework.fragment;

import android.view.View;

import com.bralaren.framework.widget.viewpager.PagerAdapter;

/**
 * 每页一个Fragment的ViewPager适配器：Fragment只add一次，之后随页面进出attach/detach
 */
public abstract class FragmentPagerAdapter extends PagerAdapter {
	private final FragmentManager mFragmentManager;
	private FragmentTransaction mCurTransaction = null;

	public FragmentPagerAdapter(FragmentManager fm) {
		mFragmentManager = fm;
	}

	/**
	 * 获取第position页的Fragment
	 * 
	 * @param position
	 * @return
	 */
	public abstract Fragment getItem(int position);

	@Override
	public Object instantiateItem(View container, int position) {
		// Begun lazily, then shared by every instantiate and destroy call until finishUpdate.
		if (mCurTransaction == null) {
			mCurTransaction = mFragmentManager.beginTransaction();
		}
		// A page already added under its tag is only attached again; getItem is asked once.
		String tag = makeFragmentName(container.getId(), position);
		Fragment fragment = mFragmentManager.findFragmentByTag(tag);
		if (fragment != null) {
			mCurTransaction.attach(fragment);
		} else {
			fragment = getItem(position);
			mCurTransaction.add(container.getId(), fragment, tag);
		}
		return fragment;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		if (mCurTransaction == null) {
			mCurTransaction = mFragmentManager.beginTransaction();
		}
		// Detach keeps the fragment and its tag in the manager, so the next instantiateItem for
		// this position finds it and attaches it again.
		mCurTransaction.detach((Fragment) object);
	}

	@Override
	public void finishUpdate(View container) {
		if (mCurTransaction != null) {
			mCurTransaction.commitAllowingStateLoss();
			mCurTransaction = null;
			// Runs the commit now, so the fragment views exist when the pager calls
			// isViewFromObject.
			mFragmentManager.getPlatformManager().executePendingTransactions();
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return ((Fragment) object).getView() == view;
	}

	/**
	 * For pager id 7 and position 2 this gives "android:switcher:7:2".
	 */
	private static String makeFragmentName(int viewId, int position) {
		return "android:switcher:" + viewId + ":" + position;
	}
}
