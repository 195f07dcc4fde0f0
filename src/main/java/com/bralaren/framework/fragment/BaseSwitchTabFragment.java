/*
 * Abstract fragment that pages between tab views in a swipeable ViewPager kept in step with a tab
 * bar. onFindView locates both widgets, then sizes the view cache, installs the adapter and page
 * listener and selects the initial tab. Finally it gives the bar this fragment as listener and
 * links it to the pager. Selection flows both ways: a swipe reaches onTabChanged through
 * onPageSelected, and onTabChanged moves the pager and updates the bar.
 */
package com.bralaren.framework.fragment;

import android.view.View;

import com.bralaren.framework.activity.ITabContext;
import com.bralaren.framework.widget.MTabBar;
import com.bralaren.framework.widget.viewpager.PagerAdapter;
import com.bralaren.framework.widget.viewpager.ViewPager;

/**
 * 以Gesture为基础的Tab组件
 */
public abstract class BaseSwitchTabFragment extends BaseFragment implements
		ITabContext {
	protected int curTabIndex;
	
	protected MTabBar tabBar;
	protected View[] viewList;
	protected ViewPager tabContainer;
	
	protected int getInitializeTabIndex() {
		return 0;
	}
	
	protected int getCurrentTabIndex() {
		return curTabIndex;
	}
	
	protected View getCurrentView() {
		return viewList[curTabIndex];
	}
	
	/**
	 * 选择卡的数量
	 * @return
	 */
	protected abstract int getTabCount();
	/**
	 * 创建选卡View
	 * @param index
	 * @return
	 */
	protected abstract View getTabView(int index);
	/**
	 * 返回Tab组件资源
	 * @return
	 */
	protected abstract int getTabContainerResID();
	/**
	 * 返回Tab标签资源
	 * @return
	 */
	protected abstract int getTabBarResID();

	@Override
	protected void onFindView(View root) {
		tabContainer = root.findViewById(getTabContainerResID());
		tabBar = root.findViewById(getTabBarResID());
		// viewList must exist before the adapter is set, because instantiateItem indexes into it.
		initializeIntent();
		initializeViewPager();
		initializeTabBar();
	}

	protected void initializeIntent() {
		viewList = new View[getTabCount()];
	}
	
	protected void initializeViewPager() {
		tabContainer.setAdapter(new TabPagerAdapter());
		tabContainer.setOnPageChangeListener(new TabPageChangeListener());
		
		// -1 forces the first onTabChanged to move the pager and record the index.
		curTabIndex = -1;
		onTabChanged(getInitializeTabIndex());
	}
	
	protected void initializeTabBar() {
		tabBar.setListener(this);
		tabBar.setViewPager(tabContainer);
	}
	
	
	@Override
	public void onTabChanged(int newIndex) {
		// The equality check keeps a repeated selection from calling setCurrentItem again. The bar
		// index is set either way.
		if (curTabIndex != newIndex) {
			tabContainer.setCurrentItem(newIndex);
			curTabIndex = newIndex;
		}
		tabBar.setTabIndex(newIndex);
	}
	
	private class TabPagerAdapter extends PagerAdapter {

		public TabPagerAdapter() {
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getCount() {
			return getTabCount();
		}

		@Override
		public Object instantiateItem(View collection, int position) {
			// Each page is built once by getTabView, cached in viewList and added to the pager at
			// child position 0. Later calls return the cached view unchanged.
			View view = viewList[position];
			ViewPager viewpager = (ViewPager) collection;
			if (view == null) {
				view = getTabView(position);
				viewList[position] = view;
				viewpager.addView(view, 0);
			}

			return view;
		}

		/**
		 * Nothing is removed here, so instantiated pages stay attached to the pager and cached in
		 * viewList.
		 */
		@Override
		public void destroyItem(View collection, int position,
				Object view) {
		}
	}
	
	private class TabPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int position) {
			// A swipe routes through the same path as a bar selection, which keeps curTabIndex and
			// the bar in step.
			onTabChanged(position);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}
}
