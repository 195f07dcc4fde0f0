/*
 * Shows a fixed array of fragments in a ViewPager with a tab bar, so tabs change by swiping or by
 * clicking. onFindView finds both views, and initializeViewPager then takes the array from
 * getFragmentList. It installs an adapter that serves that array and a listener that forwards page
 * selections to onTabChanged, sets curTabIndex to -1 and selects the initial tab. initializeTabBar
 * then links the tab bar to the pager and makes this activity its listener. No touch-based focus
 * clearing is done here.
 */
package com.bralaren.framework.activity;

import android.view.KeyEvent;

import com.bralaren.framework.fragment.BaseFragmentActivity;
import com.bralaren.framework.fragment.Fragment;
import com.bralaren.framework.fragment.FragmentManager;
import com.bralaren.framework.fragment.FragmentPagerAdapter;
import com.bralaren.framework.widget.MTabBar;
import com.bralaren.framework.widget.viewpager.ViewPager;

/**
 * 有tab切换的Activity.
 */
public abstract class BaseSwitchTabFragmentActivity extends
		BaseFragmentActivity implements ITabContext {
	protected ViewPager tabContainer;
	protected MTabBar tabBar;
	
	protected Fragment[] fragmentList;
	protected int curTabIndex;
	
	/**
	 * 获取TabBar ResID
	 * @return
	 */
	protected abstract int getTabBarResID();

	/**
	 * 获取TabContainer ResID
	 * @return
	 */
	protected abstract int getTabContainerResID();

	/**
	 * 获取当前Tab下标
	 * 
	 * @return
	 */
	protected int getCurrentTabIndex() {
		return this.curTabIndex;
	}

	/**
	 * 获取fragment列表
	 * 
	 * @return
	 */
	protected abstract Fragment[] getFragmentList();

	/**
	 * 获取每次进来要初始化的页面index
	 * @return
	 */
	protected int getInitializeTabIndex() {
		return 0;
	}
	
	/**
	 * 获取当前的fragment
	 * 
	 * @return
	 */
	@Override
	public Fragment getCurrentFragment() {
		if (this.fragmentList != null && this.curTabIndex >= 0
				&& this.curTabIndex < this.fragmentList.length) {
			return this.fragmentList[this.curTabIndex];
		}
		return null;
	}

	@Override
	protected void onFindView() {
		this.tabContainer = this.findViewById(getTabContainerResID());
		this.tabBar = this.findViewById(getTabBarResID());
		
		this.initializeViewPager();
		
		this.initializeTabBar();
	}

	protected void initializeViewPager(){
		// fragmentList must be set before the adapter, because getCount and getItem read it
		// directly.
		this.fragmentList = this.getFragmentList();
		
		FragmentManager fragmentManager = this.getSupportFragmentManager();
		this.tabContainer.setAdapter(new MyFragmentPagerAdapter(fragmentManager));
		this.tabContainer.setOnPageChangeListener(new FragmentPageChangeListener());
		// -1 matches no tab, so the initial onTabChanged always moves the pager to
		// getInitializeTabIndex.
		this.curTabIndex = -1;
		this.onTabChanged(getInitializeTabIndex());
	}
	
	protected void initializeTabBar(){
		this.tabBar.setListener(this);
		// This runs after the adapter is installed, so the tab bar is linked to a pager that
		// already has its pages.
		this.tabBar.setViewPager(tabContainer);
	}
	
	@Override
	public void onTabChanged(int index) {
		 // The pager moves only on a real change, while the tab bar index is set on every call,
		 // whether it comes from a click or a swipe.
		 if (this.curTabIndex != index) {
			tabContainer.setCurrentItem(index);
			this.curTabIndex = index;
		}
		
		this.tabBar.setTabIndex(index);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}
	
	/**
	 * ViewPager适配器 
	 */
	private class MyFragmentPagerAdapter extends FragmentPagerAdapter {
		
		public MyFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			// The page count is the array length, so every fragment gets one page in array order.
			return fragmentList.length;
		}

		@Override
		public Fragment getItem(int index) {
			return fragmentList[index];
		}
		
		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}
	}
	
	private class FragmentPageChangeListener implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Swipe selections go through the same path as tab clicks.
			onTabChanged(position);
		}	
	}
}
