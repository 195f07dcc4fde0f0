package com.bralaren.framework.fragment;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.bralaren.framework.widget.base.MRelativeLayout;

/**
 * 提供根据加载数据布局切换的Fragment，状态与LoadingFragmentActivity相同
 */
public abstract class LoadingFragment extends BaseFragment {
	/**业务状态**/
	public static final int NOTSET = 0;//未设置
	public static final int INITIALIZED = 1;//已初始化
	public static final int LOADING = 2;//数据加载中
	public static final int SUCCESSFUL = 4;//业务成功
	public static final int ERROR = 5;//业务错误

	protected View ContentView;
	protected View BlankView;
	protected View ErrorView;
	protected View LoadingView;

	protected int mStatus = NOTSET;

	public int getStatus() {
		return mStatus;
	}

	/**
	 * 是否在onResume时自动加载数据
	 * @return
	 */
	protected boolean getAutoLoading() {
		return true;
	}

	protected abstract View getBlankView();
	protected abstract View getErrorView();
	protected abstract View getLoadingView();

	/**
	 * Views added later draw on top: loading over error over blank over content, each filling the
	 * container (-1 is MATCH_PARENT). Setting INITIALIZED here lets onResume start the first load.
	 */
	@Override
	View getContentView(View content) {
		MRelativeLayout ContainerLayout = new MRelativeLayout(getActivity());
		ContentView = content;
		ContainerLayout.addView(content, -1, -1);

		BlankView = getBlankView();
		if (BlankView != null) {
			ContainerLayout.addView(BlankView, -1, -1);
			BlankView.setVisibility(View.GONE);
		}
		ErrorView = getErrorView();
		if (ErrorView != null) {
			ContainerLayout.addView(ErrorView, -1, -1);
			ErrorView.setVisibility(View.GONE);
		}
		LoadingView = getLoadingView();
		if (LoadingView != null) {
			ContainerLayout.addView(LoadingView, -1, -1);
			LoadingView.setVisibility(View.GONE);
		}
		mStatus = INITIALIZED;

		return ContainerLayout;
	}

	@Override
	protected void onBindListener() {
		super.onBindListener();

		// Tapping the error view retries the load.
		if (ErrorView != null) {
			ErrorView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					onApplyData();
				}
			});
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Only a fresh or failed page reloads on resume.
		if (getAutoLoading() && (mStatus == INITIALIZED || mStatus == ERROR)) {
			onApplyData();
		}
	}

	private AlphaAnimation hideAnim;
	protected void hideViewInAnim(final View view, final Animation.AnimationListener l) {
		if (view != null) {
			if (hideAnim == null) {
				// One animation is shared; each call replaces its listener.
				hideAnim = new AlphaAnimation(1f, 0f);
				hideAnim.setDuration(1000);
			}
			hideAnim.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
					if (l != null) {
						l.onAnimationStart(animation);
					}
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
					if (l != null) {
						l.onAnimationRepeat(animation);
					}
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// The fade does not change visibility by itself.
					view.setVisibility(View.GONE);
					if (l != null) {
						l.onAnimationEnd(animation);
					}
				}
			});

			view.startAnimation(hideAnim);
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
		if (LoadingView != null) {
			LoadingView.setVisibility(View.GONE);
		}
		if (ContentView != null) {
			ContentView.setVisibility(View.GONE);
		}
		if (ErrorView != null) {
			ErrorView.setVisibility(View.GONE);
		}
		if (BlankView != null) {
			BlankView.setVisibility(View.VISIBLE);
		}
		// Blank counts as SUCCESSFUL, so onResume does not reload it.
		mStatus = SUCCESSFUL;
	}
	/**
	 * 显示加载中布局
	 */
	public void gotoLoading() {
		if (mStatus != LOADING) {
			if (ContentView != null) {
				ContentView.setVisibility(hideContentOnAction() ? View.GONE : View.VISIBLE);
			}
			if (BlankView != null) {
				BlankView.setVisibility(View.GONE);
			}
			if (ErrorView != null) {
				ErrorView.setVisibility(View.GONE);
			}
			if (LoadingView != null) {
				LoadingView.setVisibility(View.VISIBLE);
			}
			mStatus = LOADING;
		}
	}
	/**
	 * 显示错误布局
	 */
	public void gotoError() {
		gotoError(null);
	}
	/**
	 * 显示错误布局
	 * @param l
	 */
	public void gotoError(final Animation.AnimationListener l) {
		if (mStatus != ERROR) {
			if (useAnimation()) {
				hideViewInAnim(LoadingView, l);
			} else if (LoadingView != null) {
				LoadingView.setVisibility(View.GONE);
			}
			if (ContentView != null) {
				ContentView.setVisibility(View.GONE);
			}
			if (BlankView != null) {
				BlankView.setVisibility(View.GONE);
			}
			if (ErrorView != null) {
				ErrorView.setVisibility(View.VISIBLE);
			}
			mStatus = ERROR;
		}
	}
	/**
	 * 取消Loading状态，显示ContentView
	 */
	public void gotoSuccessful() {
		gotoSuccessful(null);
	}
	/**
	 * 取消Loading状态，显示ContentView
	 * @param l
	 */
	public void gotoSuccessful(final Animation.AnimationListener l) {
		// The fade runs only when not already SUCCESSFUL.
		if (useAnimation() && mStatus != SUCCESSFUL) {
			hideViewInAnim(LoadingView, l);
		} else if (LoadingView != null) {
			LoadingView.setVisibility(View.GONE);
		}
		if (BlankView != null) {
			BlankView.setVisibility(View.GONE);
		}
		if (ErrorView != null) {
			ErrorView.setVisibility(View.GONE);
		}
		if (ContentView != null) {
			ContentView.setVisibility(View.VISIBLE);
		}
		mStatus = SUCCESSFUL;
	}

	/**
	 * 加载数据
	 */
	public void onApplyData() {
		// The base only shows the loading state; subclasses add the actual fetch.
		gotoLoading();
	}
}
