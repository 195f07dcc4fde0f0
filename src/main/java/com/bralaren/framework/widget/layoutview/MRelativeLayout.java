/*
 * Data-bound layout built on the theme-aware base RelativeLayout. Construction inflates the layout
 * into this view, finds views, binds listeners and applies the current theme. setDataSource stores
 * the item and then calls onApplyData.
 */
package com.bralaren.framework.widget.layoutview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.bralaren.framework.manager.ThemeManager;

/**
 * 带数据的RelativeLayout
 *
 * @param <T> 数据类型
 */
public abstract class MRelativeLayout<T> extends com.bralaren.framework.widget.base.MRelativeLayout implements
		ILayoutView<T> {
	/** 上下文对象 */
	protected Context mContext;
	/** 当前数据 */
	protected T mDataItem;

	public MRelativeLayout(Context context) {
		super(context);
		initializeLayout(context);
	}

	public MRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initializeLayout(context);
	}

	public MRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initializeLayout(context);
	}

	/**
	 * 初始化布局：加载getLayoutResId()的布局（为0时不加载），再查找控件、绑定监听并应用当前主题
	 * 
	 * @param context
	 */
	protected void initializeLayout(Context context) {
		mContext = context;
		// This runs before the subclass's field initialisers, so the hooks must not depend on
		// fields set in subclass declarations.
		int layoutResId = getLayoutResId();
		if (layoutResId != 0) {
			LayoutInflater.from(context).inflate(layoutResId, this, true);
		}
		onFindView();
		onBindListener();
		// Calls onApplyTheme directly rather than through the inherited ThemeProxy. The proxy
		// therefore remembers no theme yet, and a first onChangeTheme with this same type applies
		// it again.
		onApplyTheme(ThemeManager.get().getTheme());
	}

	/**
	 * 获取布局资源id，0表示不加载布局
	 * 
	 * @return
	 */
	protected abstract int getLayoutResId();

	protected abstract void onFindView();

	protected abstract void onBindListener();

	/**
	 * 数据设置后调用，把mDataItem显示出来
	 */
	protected abstract void onApplyData();

	/**
	 * Overrides the base class's hook, so the inherited ThemeProxy calls this subclass
	 * implementation.
	 */
	public abstract void onApplyTheme(String theme);

	@Override
	public void setDataSource(T data) {
		mDataItem = data;
		onApplyData();
	}

	public T getDataSource() {
		return mDataItem;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
