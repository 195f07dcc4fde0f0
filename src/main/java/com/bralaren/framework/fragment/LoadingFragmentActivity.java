/*
 * Abstract activity that wraps whatever layout it is given in a relative-layout container,
 * stacking optional blank, error and loading views over it, all hidden at first. mStatus records
 * which state is shown. The goto methods switch visibility and set mStatus, and onApplyData is the
 * load hook, which by default only shows the loading view. onResume calls onApplyData when
 * auto-loading is on and the status is INITIALIZED or ERROR, and tapping the error view retries.
 * Hiding the loading view can fade it out over one second with a shared animation.
 */
package com.bralaren.framework.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.bralaren.framework.widget.base.MRelativeLayout;

/**
 * 提供根据加载数据布局切换的View
 */
public abstract class LoadingFragmentActivity extends BaseFragmentActivity {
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
	
	/**
	 * Holds one of the status constants above. It becomes INITIALIZED once a content view has been
	 * wrapped.
	 */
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
	
	@Override
	public void setContentView(int layoutResID)
	{
		// Inflating with a null parent leaves the view free to be added to the wrapper container
		// below.
		View contentView = LayoutInflater.from(this).inflate(layoutResID, null, false);
		super.setContentView(getContentView(contentView));
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(getContentView(view));
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params)
	{
		super.setContentView(getContentView(view), params);
	}
	
	protected abstract View getBlankView();
	protected abstract View getErrorView();
	protected abstract View getLoadingView();

	/**
	 * Children go in as content, blank, error and loading, in that order, so later views draw over
	 * earlier ones and each overlay fills the container. Calling this again replaces the stored
	 * view fields and resets the status to INITIALIZED.
	 */
	private View getContentView(View view) {
		MRelativeLayout container = new MRelativeLayout(getBaseContext());
		ContentView = view;
		container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		
		BlankView = getBlankView();
		if (BlankView != null) {
			container.addView(BlankView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			BlankView.setVisibility(View.GONE);
		}
		ErrorView = getErrorView();
		if (ErrorView != null) {
			container.addView(ErrorView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			ErrorView.setVisibility(View.GONE);
		}
		LoadingView = getLoadingView();
		if (LoadingView != null) {
			container.addView(LoadingView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			LoadingView.setVisibility(View.GONE);
		}
		mStatus = INITIALIZED;
		
		return container;
	}

	@Override
	protected void onBindListener() {
		// A retry listener is attached only if ErrorView is already set at this point, which
		// depends on setContentView having run first.
		super.onBindListener();
		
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
	protected void onResume() {
		super.onResume();
		
		// SUCCESSFUL and LOADING are skipped, so coming back to the activity does not reload shown
		// or in-progress data. NOTSET means no content view has been set yet.
		if (getAutoLoading() && (mStatus == INITIALIZED || mStatus == ERROR)) {
			onApplyData();
		}
	}
	
	/**
	 * One fade is created lazily and reused. Each call replaces its listener, so only the latest
	 * caller's listener is notified.
	 */
	private AlphaAnimation hideAnim;
	protected void hideViewInAnim(final View view, final Animation.AnimationListener l) {
		if (view != null) {
			if (hideAnim == null) {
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
					// The view is set GONE only when the fade ends, so it stays in place during
					// the one-second fade.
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
		// The blank layout counts as a successful load that has nothing to show.
		mStatus = SUCCESSFUL;
	}
	/**
	 * 显示加载中布局
	 */
	public void gotoLoading() {
		// Repeated calls while loading do nothing, so visibilities are not reset mid-load.
		if (mStatus != LOADING) {
			if (ContentView != null) {
				// When hideContentOnAction returns false, the old content stays visible under the
				// loading view.
				ContentView.setVisibility(hideContentOnAction() ? View.GONE : View.VISIBLE);
			}
			if (BlankView != null) {
				BlankView.setVisibility(View.GONE);
			}
			if (ErrorView != null) {
				ErrorView.setVisibility(View.GONE);
			}
			if (LoadingView != null) {
				// 取消未结束的隐藏动画（先去掉其监听），否则动画结束时会隐藏加载界面
				if (hideAnim != null) {
					hideAnim.setAnimationListener(null);
				}
				LoadingView.clearAnimation();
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
		// The error view is shown at once, while the loading view, added last and so on top, may
		// still be fading over it.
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
		// Unlike gotoError this runs on every call. When the status is already SUCCESSFUL, the
		// fade is skipped and the loading view is hidden directly.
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
		// The default only switches to the loading state and starts no work of its own.
		gotoLoading();
	}
}
