/*
 * A list item that reports its own view type.
 */
package com.bralaren.framework.data;

/**
 * 列表项，给出自己的视图类型
 */
public interface IListItem {

	int getItemViewType();
}
