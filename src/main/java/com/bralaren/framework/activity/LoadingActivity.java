package com.bralaren.framework.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.bralaren.framework.widget.base.MRelativeLayout;

/**
 * 具备加载动画功能的Activity View一共分为5种状态： 未设置、已完成初始化、加载中、成功、有错误
 */
public abstract class LoadingActivity extends BaseActivity {
	/**
	 * Only the constants below are ever assigned. gotoBlank reuses SUCCESSFUL, so an empty result
	 * counts as a finished load.
	 */
	public static final int NOTSET = 0;
	public static final int INITIALIZED = 1;
	public static final int LOADING = 2;
	public static final int SUCCESSFUL = 4;
	public static final int ERROR = 5;

	public int getStatus() {
		return this.mStatus;
	}

	protected int mStatus = LoadingActivity.NOTSET;

	protected View ContentView;
	protected View ErrorView;
	protected View LoadingView;

	/**
	 * 获取无数据View
	 *
	 * @return
	 */
	protected abstract View getBlankView();

	/**
	 * 获取错误View
	 *
	 * @return
	 */
	protected abstract View getErrorView();

	/**
	 * 获取等待View
	 *
	 * @return
	 */
	protected abstract View getLoadingView();

	protected View BlankView;
	private AlphaAnimation hideAnim;

	/**
	 * 获取自动加载标识
	 *
	 * @return
	 */
	protected boolean getAutoLoading() {
		return true;
	}

	@Override
	public void setContentView(int resId) {
		// Inflating with a null root drops the root's XML layout params. The view is then added as
		// MATCH_PARENT by getContentView.
		View view = LayoutInflater.from(this).inflate(resId, null, false);
		view = getContentView(view);

		super.setContentView(view);
	}

	@Override
	public void setContentView(View view) {
		view = getContentView(view);
		super.setContentView(view);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		view = getContentView(view);

		super.setContentView(view, params);
	}


	/**
	 * This wraps the content in a relative layout with the error, blank and loading views stacked
	 * in that order, so later ones draw on top. All overlays start GONE, and any that is null is
	 * skipped.
	 */
	private View getContentView(View view) {
		MRelativeLayout base = new MRelativeLayout(getBaseContext());

		// Content
		LoadingActivity.this.ContentView = view;
		base.addView(LoadingActivity.this.ContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// Error
		LoadingActivity.this.ErrorView = this.getErrorView();
		if (LoadingActivity.this.ErrorView != null) {
			base.addView(LoadingActivity.this.ErrorView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			LoadingActivity.this.ErrorView.setVisibility(View.GONE);
		}
		// Blank
		LoadingActivity.this.BlankView = this.getBlankView();
		if (LoadingActivity.this.BlankView != null) {
			base.addView(LoadingActivity.this.BlankView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			LoadingActivity.this.BlankView.setVisibility(View.GONE);
		}
		// Loading
		LoadingActivity.this.LoadingView = this.getLoadingView();
		if (LoadingActivity.this.LoadingView != null) {
			base.addView(LoadingActivity.this.LoadingView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			LoadingActivity.this.LoadingView.setVisibility(View.GONE);
		}

		// INITIALIZED is what lets the first onResume start loading.
		LoadingActivity.this.mStatus = LoadingActivity.INITIALIZED;

		return base;
	}

	/**
	 * 事件绑定
	 */
	@Override
	protected void onBindListener() {
		super.onBindListener();
		// 错误界面的点击事件
		if (LoadingActivity.this.ErrorView != null) {
			// Clicking the error view retries the load.
			LoadingActivity.this.ErrorView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					LoadingActivity.this.onApplyData();
				}
			});
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// 第一次或者错误时则重新加载数据
		if (this.getAutoLoading()
				&& (LoadingActivity.this.mStatus == LoadingActivity.INITIALIZED ||
				LoadingActivity.this.mStatus == LoadingActivity.ERROR)) {
			this.onApplyData();
		}
	}
	/**
	 * 隐藏View时动画
	 *
	 * @param view
	 * @param l
	 */
	protected void hideViewInAnim(final View view, final Animation.AnimationListener l) {
		if (view != null) {
			// One animation instance is shared. Each call replaces its listener, so a hide started
			// before the previous one ends takes over its callbacks.
			if (LoadingActivity.this.hideAnim == null) {
				LoadingActivity.this.hideAnim = new AlphaAnimation(1, 0);
				LoadingActivity.this.hideAnim.setDuration(1000);
			}

			LoadingActivity.this.hideAnim
					.setAnimationListener(new Animation.AnimationListener() {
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
							// The view fades from alpha 1 to 0 over 1000 ms and becomes GONE only
							// when the fade ends.
							view.setVisibility(View.GONE);
							if (l != null) {
								l.onAnimationEnd(animation);
							}
						}
					});

			view.startAnimation(LoadingActivity.this.hideAnim);
		}
	}
	protected boolean useAnimation() {
		return true;
	}

	protected boolean hideContentOnAction() { return true; }

	/**
	 * 切换状态到无内容
	 */
	public void gotoBlank() {
		if (LoadingActivity.this.LoadingView != null) {
			LoadingActivity.this.LoadingView.setVisibility(View.GONE);
		}
		if (LoadingActivity.this.ContentView != null) {
			LoadingActivity.this.ContentView.setVisibility(View.GONE);
		}
		if (LoadingActivity.this.ErrorView != null) {
			LoadingActivity.this.ErrorView.setVisibility(View.GONE);
		}
		if (LoadingActivity.this.BlankView != null) {
			LoadingActivity.this.BlankView.setVisibility(View.VISIBLE);
		}

		// SUCCESSFUL here keeps onResume from reloading an empty result.
		LoadingActivity.this.mStatus = LoadingActivity.SUCCESSFUL;
	}

	public void gotoLoading() {
		// Calling this again while loading changes nothing. The content stays visible only if
		// hideContentOnAction returns false.
		if (LoadingActivity.this.mStatus != LoadingActivity.LOADING) {
			if (LoadingActivity.this.ContentView != null) {
				LoadingActivity.this.ContentView.setVisibility(this.hideContentOnAction()? View.GONE : View.VISIBLE);
			}
			if (LoadingActivity.this.BlankView != null) {
				LoadingActivity.this.BlankView.setVisibility(View.GONE);
			}
			if (LoadingActivity.this.ErrorView != null) {
				LoadingActivity.this.ErrorView.setVisibility(View.GONE);
			}
			if (LoadingActivity.this.LoadingView != null) {
				// 取消未结束的隐藏动画（先去掉其监听），否则动画结束时会隐藏加载界面
				if (LoadingActivity.this.hideAnim != null) {
					LoadingActivity.this.hideAnim.setAnimationListener(null);
				}
				LoadingActivity.this.LoadingView.clearAnimation();
				LoadingActivity.this.LoadingView.setVisibility(View.VISIBLE);
			}

			LoadingActivity.this.mStatus = LoadingActivity.LOADING;
		}
	}

	/**
	 * 切换状态到错误
	 */
	public void gotoError() {
		this.gotoError(null);
	}

	/**
	 * 切换状态到错误
	 * @param animationListener
	 */
	public void gotoError(final Animation.AnimationListener animationListener) {
		// This does nothing when already in error, and the listener is then never called. It is
		// also never called when LoadingView is null.
		if (LoadingActivity.this.mStatus != LoadingActivity.ERROR) {
			if (this.useAnimation()) {
				this.hideViewInAnim(LoadingActivity.this.LoadingView, animationListener);
			} else {
				if (LoadingActivity.this.LoadingView != null) {
					LoadingActivity.this.LoadingView.setVisibility(View.GONE);
				}
			}

			if (LoadingActivity.this.ContentView != null) {
				LoadingActivity.this.ContentView.setVisibility(View.GONE);
			}
			if (LoadingActivity.this.BlankView != null) {
				LoadingActivity.this.BlankView.setVisibility(View.GONE);
			}
			if (LoadingActivity.this.ErrorView != null) {
				LoadingActivity.this.ErrorView.setVisibility(View.VISIBLE);
			}

			LoadingActivity.this.mStatus = LoadingActivity.ERROR;
		}
	}

	/**
	 * 跳转到成功
	 */
	public void gotoSuccessful() {
		this.gotoSuccessful(null);
	}

	/**
	 * 跳转到成功
	 * @param animationListener
	 */
	public void gotoSuccessful(Animation.AnimationListener animationListener) {
		// The fade runs only when not already successful. Otherwise the loading view is hidden at
		// once and the listener is never called.
		if (this.useAnimation() && LoadingActivity.this.mStatus != LoadingActivity.SUCCESSFUL) {
			this.hideViewInAnim(LoadingActivity.this.LoadingView, animationListener);
		} else {
			if(LoadingActivity.this.LoadingView != null){
				LoadingActivity.this.LoadingView.setVisibility(View.GONE);
			}
		}

		if (LoadingActivity.this.BlankView != null) {
			LoadingActivity.this.BlankView.setVisibility(View.GONE);
		}
		if (LoadingActivity.this.ErrorView != null) {
			LoadingActivity.this.ErrorView.setVisibility(View.GONE);
		}
		if (LoadingActivity.this.ContentView != null) {
			LoadingActivity.this.ContentView.setVisibility(View.VISIBLE);
		}

		LoadingActivity.this.mStatus = LoadingActivity.SUCCESSFUL;
	}

	/**
	 * 加载数据
	 */
	public void onApplyData() {
		// This only switches to loading. Status stays LOADING, blocking reloads from onResume,
		// until gotoSuccessful, gotoBlank or gotoError is called.
		this.gotoLoading();
	}

}
