/*
 * Wraps each content view set on the activity in a layout stacked with optional error, blank and
 * loading overlays, and tracks which one is showing in mStatus. Every setContentView overload
 * passes its view through getContentView, which sets the status to INITIALIZED. onResume calls
 * onApplyData when auto-loading is on and the status is INITIALIZED or ERROR, and the base
 * onApplyData only calls gotoLoading. Subclasses report results through gotoSuccessful, gotoBlank
 * or gotoError, each of which picks the visible layer and updates mStatus. A click on the error
 * view calls onApplyData again.
 */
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
	 * No code uses the value 3. gotoBlank also records SUCCESSFUL, so a blank result and loaded
	 * content share one status.
	 */
	public static final int NOTSET = 0;
	public static final int INITIALIZED = 1;
	public static final int LOADING = 2;
	public static final int SUCCESSFUL = 4;
	public static final int ERROR = 5;

	public int getStatus() {
		return this.mStatus;
	}

	/**
	 * The status stays NOTSET until a setContentView call builds the layers.
	 */
	protected int mStatus = NOTSET;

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
		// The layout is inflated without a parent, so its root layout params are not applied, and
		// the wrapper sizes it to MATCH_PARENT instead.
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
		this.ContentView = view;
		// Content is added first, so every overlay draws over it.
		base.addView(this.ContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// Error
		this.ErrorView = this.getErrorView();
		if (this.ErrorView != null) {
			base.addView(this.ErrorView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			this.ErrorView.setVisibility(View.GONE);
		}
		// Blank
		this.BlankView = this.getBlankView();
		if (this.BlankView != null) {
			base.addView(this.BlankView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			this.BlankView.setVisibility(View.GONE);
		}
		// Loading
		this.LoadingView = this.getLoadingView();
		if (this.LoadingView != null) {
			base.addView(this.LoadingView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			this.LoadingView.setVisibility(View.GONE);
		}

		// Setting INITIALIZED here is what lets the next onResume start loading. Calling
		// setContentView again builds a new wrapper and resets the status.
		this.mStatus = INITIALIZED;

		return base;
	}

	/**
	 * 事件绑定
	 */
	@Override
	protected void onBindListener() {
		super.onBindListener();
		// 错误界面的点击事件
		if (this.ErrorView != null) {
			this.ErrorView.setOnClickListener(new View.OnClickListener() {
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
				&& (this.mStatus == INITIALIZED ||
				this.mStatus == ERROR)) {
			// A status of NOTSET, LOADING or SUCCESSFUL skips this, so returning to a screen that
			// already loaded does not reload it.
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
			// One fade from alpha 1 to 0 over 1000 ms is created on first use and shared. Its
			// listener is replaced on each call, so only the latest caller's view and listener get
			// the callbacks.
			if (this.hideAnim == null) {
				this.hideAnim = new AlphaAnimation(1, 0);
				this.hideAnim.setDuration(1000);
			}

			this.hideAnim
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
							// The view turns GONE only when the fade ends and stays drawn while it
							// fades.
							view.setVisibility(View.GONE);
							if (l != null) {
								l.onAnimationEnd(animation);
							}
						}
					});

			view.startAnimation(this.hideAnim);
		}
	}
	protected boolean useAnimation() {
		// Returning false makes gotoError and gotoSuccessful hide the loading layer at once, with
		// no fade and no listener callbacks.
		return true;
	}

	protected boolean hideContentOnAction() { return true; }

	/**
	 * 切换状态到无内容
	 */
	public void gotoBlank() {
		if (this.LoadingView != null) {
			this.LoadingView.setVisibility(View.GONE);
		}
		if (this.ContentView != null) {
			this.ContentView.setVisibility(View.GONE);
		}
		if (this.ErrorView != null) {
			this.ErrorView.setVisibility(View.GONE);
		}
		if (this.BlankView != null) {
			this.BlankView.setVisibility(View.VISIBLE);
		}

		this.mStatus = SUCCESSFUL;
	}

	public void gotoLoading() {
		// Repeated calls while already loading change nothing.
		if (this.mStatus != LOADING) {
			if (this.ContentView != null) {
				// Overriding hideContentOnAction to return false keeps the old content visible
				// under the loading layer.
				this.ContentView.setVisibility(this.hideContentOnAction()? View.GONE : View.VISIBLE);
			}
			if (this.BlankView != null) {
				this.BlankView.setVisibility(View.GONE);
			}
			if (this.ErrorView != null) {
				this.ErrorView.setVisibility(View.GONE);
			}
			if (this.LoadingView != null) {
				// 取消未结束的隐藏动画（先去掉其监听），否则动画结束时会隐藏加载界面
				if (this.hideAnim != null) {
					this.hideAnim.setAnimationListener(null);
				}
				this.LoadingView.clearAnimation();
				this.LoadingView.setVisibility(View.VISIBLE);
			}

			this.mStatus = LOADING;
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
		// When the status is already ERROR the whole call is skipped, so the listener is not
		// called either.
		if (this.mStatus != ERROR) {
			// Only the loading layer fades. The error view shows at once either way.
			if (this.useAnimation()) {
				this.hideViewInAnim(this.LoadingView, animationListener);
			} else {
				if (this.LoadingView != null) {
					this.LoadingView.setVisibility(View.GONE);
				}
			}

			if (this.ContentView != null) {
				this.ContentView.setVisibility(View.GONE);
			}
			if (this.BlankView != null) {
				this.BlankView.setVisibility(View.GONE);
			}
			if (this.ErrorView != null) {
				this.ErrorView.setVisibility(View.VISIBLE);
			}

			this.mStatus = ERROR;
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
		// The fade, and with it the listener, runs only when the status is not SUCCESSFUL yet. A
		// repeat call, or one after gotoBlank, hides the loading layer at once and never calls the
		// listener.
		if (this.useAnimation() && this.mStatus != SUCCESSFUL) {
			this.hideViewInAnim(this.LoadingView, animationListener);
		} else {
			if(this.LoadingView != null){
				this.LoadingView.setVisibility(View.GONE);
			}
		}

		if (this.BlankView != null) {
			this.BlankView.setVisibility(View.GONE);
		}
		if (this.ErrorView != null) {
			this.ErrorView.setVisibility(View.GONE);
		}
		if (this.ContentView != null) {
			this.ContentView.setVisibility(View.VISIBLE);
		}

		this.mStatus = SUCCESSFUL;
	}

	/**
	 * 加载数据
	 */
	public void onApplyData() {
		// An override that fetches data replaces this step unless it calls super or calls
		// gotoLoading itself.
		this.gotoLoading();
	}

}
