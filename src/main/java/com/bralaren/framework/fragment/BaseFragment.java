package com.bralaren.framework.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bralaren.framework.manager.ThemeManager;

/**
 * Fragment基类：由布局资源创建View，再查找View、绑定事件、应用主题
 */
public abstract class BaseFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = getContentView(inflater.inflate(getLayoutResId(), container, false));
		onFindView(root);
		onBindListener();
		onApplyTheme(ThemeManager.get().getTheme());
		return root;
	}

	/**
	 * The root built from the layout; LoadingFragment wraps it with its state views here, before
	 * onFindView and onBindListener run.
	 */
	View getContentView(View content) {
		return content;
	}

	/**
	 * 获取布局资源id
	 * 
	 * @return
	 */
	protected abstract int getLayoutResId();

	/**
	 * 查找View
	 * 
	 * @param root
	 */
	protected void onFindView(View root) {

	}

	/**
	 * 绑定事件
	 */
	protected void onBindListener() {

	}

	/**
	 * 应用主题
	 * 
	 * @param theme
	 */
	public void onApplyTheme(String theme) {

	}
}
