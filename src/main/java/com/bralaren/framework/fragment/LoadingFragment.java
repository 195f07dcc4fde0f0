package com.bralaren.framework.fragment;

import android.view.View;

import com.bralaren.framework.widget.MLoadingLayout;

/**
 * 提供根据加载数据布局切换的Fragment，状态与LoadingFragmentActivity相同。
 * 状态的切换由包住内容的MLoadingLayout完成，onResume时由Fragment自动加载
 */
public abstract class LoadingFragment extends BaseFragment {

	protected View ContentView;
	protected View BlankView;
	protected View ErrorView;
	protected View LoadingView;

	private MLoadingLayout mLayout;

	protected abstract View getBlankView();
	protected abstract View getErrorView();
	protected abstract View getLoadingView();

	/**
	 * The content and this fragment's state views go into an MLoadingLayout, which asks the
	 * fragment for its rules and sends a tap on the error view to onApplyData.
	 */
	@Override
	View getContentView(final View content) {
		ContentView = content;
		mLayout = new MLoadingLayout(getActivity()) {

			@Override
			protected View getLayoutView() {
				return content;
			}

			@Override
			protected int getLayoutResId() {
				return 0;
			}

			@Override
			protected View getBlankView() {
				return LoadingFragment.this.BlankView = LoadingFragment.this.getBlankView();
			}

			@Override
			protected View getErrorView() {
				return LoadingFragment.this.ErrorView = LoadingFragment.this.getErrorView();
			}

			@Override
			protected View getLoadingView() {
				return LoadingFragment.this.LoadingView = LoadingFragment.this.getLoadingView();
			}

			/**
			 * The fragment's onResume loads, not the activity's resume of this view.
			 */
			@Override
			protected boolean getAutoLoading() {
				return false;
			}

			@Override
			protected boolean hideContentOnAction() {
				return LoadingFragment.this.hideContentOnAction();
			}

			@Override
			protected boolean useAnimation() {
				return LoadingFragment.this.useAnimation();
			}

			@Override
			public void onApplyData() {
				LoadingFragment.this.onApplyData();
			}

			@Override
			public void onApplyTheme(String type) {
			}
		};
		return mLayout;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Only a fresh or failed page reloads on resume.
		if (mLayout.getStatus() == MLoadingLayout.INITIALIZED || mLayout.getStatus() == MLoadingLayout.ERROR) {
			onApplyData();
		}
	}

	/**
	 * 加载时是否隐藏内容数据
	 * @return
	 */
	protected boolean hideContentOnAction() {
		return true;
	}

	/**
	 * 显示动态隐藏效果
	 * @return
	 */
	protected boolean useAnimation() {
		return true;
	}

	/**
	 * 显示空布局
	 */
	public void gotoBlank() {
		mLayout.gotoBlank();
	}

	/**
	 * 显示加载中布局
	 */
	public void gotoLoading() {
		mLayout.gotoLoading();
	}

	/**
	 * 显示错误布局
	 */
	public void gotoError() {
		mLayout.gotoError();
	}

	/**
	 * 取消Loading状态，显示ContentView
	 */
	public void gotoSuccessful() {
		mLayout.gotoSuccessful();
	}

	/**
	 * 加载数据
	 */
	public void onApplyData() {
		// The base only shows the loading state; subclasses add the actual fetch.
		gotoLoading();
	}
}
