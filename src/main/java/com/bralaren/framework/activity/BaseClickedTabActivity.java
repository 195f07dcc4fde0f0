/*
 * Hosts tab pages in one container and switches them when a tab-bar item is clicked. Each page is
 * built the first time its tab is chosen, and pages not in use are moved off-screen by translation
 * instead of being removed. onFindView makes this activity the tab bar's listener, sizes viewList
 * from getTabCount, sets curTabIndex to -1 and selects the initial tab through onTabChanged, which
 * calls showView. Each selection also sets clearTabHostFocus, so the next touch inside the content
 * band makes dispatchTouchEvent hide and reshow the container once.
 */
package com.bralaren.framework.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bralaren.framework.manager.WindowManager;
import com.bralaren.framework.widget.MTabBar;

/**
 * 点击切换类型面板
 */
public abstract class BaseClickedTabActivity extends BaseActivity implements
		ITabContext {
	protected ViewGroup tabContainer;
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
		this.tabBar.setListener(this);
		
		this.viewList = new View[this.getTabCount()];
		// -1 matches no tab, so the call below always differs from curTabIndex and reaches
		// showView.
		this.curTabIndex = -1;
		this.onTabChanged(getInitializeTabIndex());
		
	}

	@Override
	protected void onBindListener() {

	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		
		// This runs once per tab change, because onTabChanged sets clearTabHostFocus and the first
		// touch inside the band clears it.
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
		
		if (this.curTabIndex != index) {
			
			// An index at or past getTabCount skips showing, but the tab bar index and the flag
			// are still set below.
			if(index < this.getTabCount()){
				View tabView = this.viewList[index];
				
				if(tabView == null){
					tabView = this.getTabView(index);
				}
				
				this.showView(index, tabView);
			}
		}

		this.tabBar.setTabIndex(index);
		
		this.clearTabHostFocus = true;
	}
	
	/**
	 * 显示view，其他view平移到屏幕外
	 * 
	 * @param index
	 * @param tabView
	 */
	protected void showView(int index, View tabView) {
		for (int i = 0; i < this.viewList.length; i++) {
			if (this.viewList[i] != null) {
				if (i == index) {
					this.viewList[i].setTranslationX(0);
				} else {
					// Shifting by the screen width keeps the view attached to the container but
					// out of sight, so switching back only resets the translation.
					this.viewList[i].setTranslationX(WindowManager.get().getScreenWidth());
				}
			}
		}

		// Only a slot that is still empty gets its view added, so each page enters the container
		// once and is then cached.
		if (this.viewList[index] == null) {
			this.tabContainer.addView(tabView);
			this.viewList[index] = tabView;
		}

		this.curTabIndex = index;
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
