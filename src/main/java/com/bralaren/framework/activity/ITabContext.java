package com.bralaren.framework.activity;

/**
 * 接收Tab切换的对象
 */
public interface ITabContext {
	/**
	 * 切换到第index个Tab
	 * 
	 * @param index
	 */
	void onTabChanged(int index);
}
