/*
 * Switches a fixed array of fragments inside one container when tab-bar items are clicked, using
 * fragment transactions. onFindView binds the tab bar, takes the array from getFragmentList, sets
 * curTabIndex to -1 and selects the initial tab. onTabChanged calls showView only when the index
 * differs, then syncs the tab bar and arms clearTabHostFocus for the one-time visibility toggle in
 * dispatchTouchEvent. Fragments already added are found by the tags from makeFragmentTag rather
 * than tracked in a field.
 */
package com.bralaren.framework.activity;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bralaren.framework.fragment.BaseFragmentActivity;
import com.bralaren.framework.fragment.Fragment;
import com.bralaren.framework.fragment.FragmentManager;
import com.bralaren.framework.fragment.FragmentTransaction;
import com.bralaren.framework.widget.MTabBar;

/**
 * 有tab切换的Activity.
 */
public abstract class BaseClickedTabFragmentActivity extends
		BaseFragmentActivity implements ITabContext {
	protected ViewGroup tabContainer;
	protected MTabBar tabBar;
	
	protected Fragment[] fragmentList;
	protected int curTabIndex;
	protected boolean clearTabHostFocus;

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
		this.tabBar.setListener(this);

		// 获取fragment列表
		this.fragmentList = this.getFragmentList();

		// -1 matches no tab, so the initial onTabChanged call always reaches showView.
		this.curTabIndex = -1;
		this.onTabChanged(getInitializeTabIndex());
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if(this.tabBar != null && this.tabContainer != null && this.tabContainer.getChildCount() > 0 && this.clearTabHostFocus) {
			View childView = this.tabContainer.getChildAt(0);
			if(childView != null){
				int[] xy = new int[2];
				childView.getLocationOnScreen(xy);
				
				// 触摸内容区域时，通过切换可见性清除Tab焦点
				if(ev.getY() <= xy[1] + childView.getHeight() - this.tabBar.getHeight() 
						&& ev.getY() >= xy[1]){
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
			
			this.showView(index);
		}
		
		this.tabBar.setTabIndex(index);
		this.clearTabHostFocus = true;
	}

	protected void showView(int index){
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction tran = manager.beginTransaction();

		for (int i = 0; i < this.fragmentList.length; i++) {
			// Each slot is looked up by tag, so a fragment added earlier is shown or hidden. The
			// selected slot is added only when no fragment carries its tag, so other tabs stay
			// unadded until they are first chosen.
			Fragment fragment = manager.findFragmentByTag(makeFragmentTag(i));
			
			if (fragment != null) {
				if (i == index) {
					tran.show(fragment);
				} else {
					tran.hide(fragment);
				}
			}else{
				if (i == index) {
					tran.add(this.getTabContainerResID(), this.fragmentList[index], makeFragmentTag(index));
				}
			}
		}

		// commitAllowingStateLoss lets the switch commit even after the activity state is saved,
		// and in that case the change may not be restored.
		tran.commitAllowingStateLoss();

		this.curTabIndex = index;
	}
	
	/**
	 * 生成Fragment的TAG
	 * @param index
	 * @return
	 */
	protected String makeFragmentTag(int index){
		// The tag depends only on the index, so index 2 gives "ClickedTabFragmentActivity_2". The
		// same method builds tags for both lookup and add, which keeps the two in step.
		return "ClickedTabFragmentActivity_" + String.valueOf(index);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}
}
