package com.bralaren.framework.widget.layoutview;

/**
 * 可设置数据的布局
 *
 * @param <T> 数据类型
 */
public interface ILayoutView<T> {
	void setDataSource(T data);
}
