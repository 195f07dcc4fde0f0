/*
 * Hosts tab pages in a ViewPager, so tabs switch by swiping as well as by clicking the tab bar.
 * onFindView runs initializeIntent, initializeViewPager and initializeTabBar in that order.
 * viewList must be sized before the adapter fills it, and the adapter must be set before the
 * initial onTabChanged moves the pager. Swipes reach onTabChanged through TabPageChangeListener
 * and clicks reach it through the tab bar listener. Both paths update curTabIndex and the tab bar
 * index, and arm clearTabHostFocus for the one-time visibility toggle in dispatchTouchEvent.
 */
package com.bralaren.framework.activity;

import android.view.MotionEvent;
import android.view.View;

import com.bralaren.framework.widget.MTabBar;
import com.bralaren.framework.widget.viewpager.PagerAdapter;
import com.bralaren.framework.widget.viewpager.ViewPager;

/**
 * 滑动切换类型面板
 */
public abstract class BaseSwitchTabActivity extends BaseActivity implements
		ITabContext {
	protected ViewPager tabContainer;
	protected MTabBar tabBar;
	
	protected View[] viewList;
	protected int curTabIndex;
	protected boolean clearTabHostFocus;
			
	/**
	 * 获取当前Tab下标
	 * 
	 * @return
	 */
	protected int getCurrentTabIndex() {
		return this.curTabIndex;
	}
	
	/**
	 * 获取每次进来要初始化的页面index
	 * @return
	 */
	protected int getInitializeTabIndex() {
		return 0;
	}
	
	/**
	 * 获取当前的view
	 * 
	 * @return
	 */
	protected View getCurrentView() {
		if (this.viewList != null && this.curTabIndex >= 0
				&& this.curTabIndex < this.viewList.length) {
			return this.viewList[this.curTabIndex];
		}
		return null;
	}

	@Override
	protected void onFindView() {
		this.tabContainer = this.findViewById(getTabContainerResID());
		this.tabBar = this.findViewById(getTabBarResID());

		this.initializeIntent();
		
		this.initializeViewPager();
		
		this.initializeTabBar();
	}

	@Override
	protected void onBindListener() {

	}
	
	protected void initializeIntent(){
		// The view cache is sized from getTabCount here, because the adapter built in
		// initializeViewPager indexes into it.
		this.viewList = new View[this.getTabCount()];
	}
	
	protected void initializeViewPager(){
		this.tabContainer.setAdapter(new TabPagerAdapter());
		this.tabContainer.setOnPageChangeListener(new TabPageChangeListener());
		// -1 matches no tab, so the initial onTabChanged always calls setCurrentItem.
		this.curTabIndex = -1;
		this.onTabChanged(getInitializeTabIndex());
	}
	
	protected void initializeTabBar(){
		this.tabBar.setListener(this);
		this.tabBar.setViewPager(tabContainer);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		
		if(this.tabBar != null && this.tabContainer != null && this.tabContainer.getChildCount() > 0 && this.clearTabHostFocus) {
			View childView = this.tabContainer.getChildAt(0);
			
			if(childView != null){
				int[] xy = new int[2];
				childView.getLocationOnScreen(xy);
				
				// 触摸内容区域时，通过切换可见性清除Tab焦点
				if(ev.getY() <= xy[1] + childView.getHeight() - this.tabBar.getHeight() && ev.getY() >= xy[1]){
					this.clearTabHostFocus = false;
					this.tabContainer.setVisibility(View.GONE);
					this.tabContainer.setVisibility(View.VISIBLE);
				}
			}
		}
		
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onTabChanged(int index) {
		
		// Swipes arrive here from onPageSelected and clicks from the tab bar. The pager moves and
		// curTabIndex changes only when the index is new, while the tab bar is synced on every
		// call.
		if (this.curTabIndex != index) {
			tabContainer.setCurrentItem(index);
			this.curTabIndex = index;
		}

		this.tabBar.setTabIndex(index);
		
		this.clearTabHostFocus = true;
	}
	
	/**
	 * Viewpager Adapter
	 *
	 */
	private class TabPagerAdapter extends PagerAdapter{

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page's key is the page view itself, so identity comparison matches a view to
			// its key.
			return view == object;
		}

		@Override
		public int getCount() {
			return getTabCount();
		}
		
		@Override
		public Object instantiateItem(View container, final int position) {
			// A page is built through getTabView on its first request, cached in viewList and
			// added at child position 0. Later requests return the cached view.
			View view = BaseSwitchTabActivity.this.viewList[position];

			ViewPager viewPager = (ViewPager)container;

			if (view == null) {
				view = getTabView(position);
				BaseSwitchTabActivity.this.viewList[position] = view;
				viewPager.addView(view ,0);
			}

			return view;
		}
		
		/**
		 * The body is empty, so pages stay in the pager once added.
		 */
		@Override
        public void destroyItem(View container, int position, Object object) {
        	
        }
	}
	
	/**
	 * Tab Page Change Listener
	 *
	 */
	private class TabPageChangeListener implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Swipe selections go through the same path as tab clicks.
			onTabChanged(position);
		}	
	}
	
	/**
	 * 获取页面个数
	 * @return
	 */
	protected abstract int getTabCount();
	
	/**
	 * 获取tab view
	 * 
	 * @param index
	 * @return
	 */
	protected abstract View getTabView(int index);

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
}
