/*
 * Abstract fragment that shows one of several tab pages inside a container, switched through a tab
 * bar that gets this fragment as its listener. onFindView finds the container and bar, sizes the
 * page cache from getTabCount and selects the initial tab. Pages are built lazily by getTabView on
 * first selection and added to the container once. After that they are kept: switching shifts the
 * other pages off-screen instead of removing them.
 */
package com.bralaren.framework.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.bralaren.framework.activity.ITabContext;
import com.bralaren.framework.manager.WindowManager;
import com.bralaren.framework.widget.MTabBar;

/**
 * 以Button组合为基础的Tab组件
 */
public abstract class BaseClickedTabFragment extends BaseFragment implements ITabContext {
	protected int curTabIndex;
	
	protected MTabBar tabBar;
	protected View[] viewList;
	protected ViewGroup tabContainer;
	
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
		tabBar.setListener(this);
		
		viewList = new View[getTabCount()];
		// -1 makes the first onTabChanged call differ from the current index, so the initial page
		// is really built and shown.
		curTabIndex = -1;
		onTabChanged(getInitializeTabIndex());
	}
	
	@Override
	protected void onBindListener() {
		
	}
	
	@Override
	public void onTabChanged(int newIndex) {
		// Reselecting the current tab skips the page work, and an index at or above getTabCount is
		// ignored for pages. The bar is still synced below in both cases.
		if (curTabIndex != newIndex && 
				newIndex < getTabCount()) {
			//获取要显示的View，隐藏原有的View
			View view = viewList[newIndex];
			if (view == null) {
				view = getTabView(newIndex);
			}
			showView(newIndex, view);
		}
		tabBar.setTabIndex(newIndex);
	}
	
	protected void showView(int index, View view) {
		//隐藏原有的View
		for (int i = 0; i < viewList.length; i++) {
			if (viewList[i] != null) {
				if (i == index) {
					viewList[i].setTranslationX(0);
				} else {
					// Hidden pages stay attached and are moved one screen width to the right, so
					// showing one again needs no rebuild.
					viewList[i].setTranslationX(WindowManager.get().getScreenWidth());
				}
			}
		}
		//显示View
		if (viewList[index] == null) {
			tabContainer.addView(view);
			viewList[index] = view;
		}
		
		curTabIndex = index;
	}
}
