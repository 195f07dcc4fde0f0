/*
 * Stacks four child views (content, blank, error, loading) in one layout, shows one of them at a
 * time and records the shown state in mStatus. Each constructor runs initializeLayout, which
 * builds the children through the subclass hooks, wires a click on the error view to onApplyData,
 * applies the current theme and marks the layout INITIALIZED. The goto methods change visibility
 * and mStatus; gotoError and gotoSuccessful may fade the loading view out with one shared
 * AlphaAnimation, whose listener gotoLoading detaches before showing that view again. onResume
 * calls onApplyData when auto-loading is on and the state is INITIALIZED or ERROR.
 */
package com.bralaren.framework.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.bralaren.framework.manager.ThemeManager;
import com.bralaren.framework.utils.LogUtils;
import com.bralaren.framework.widget.base.MRelativeLayout;

/**
 * 这是一个加载布局，可以设置四种状态的布局，加载前的布局BlankView，加载中的布局LoadingView，加载成功的布局ContentView，加载失败的布局ErrorView，<br>
 * 注意：错误布局已经绑定了点击再次发出加载动作<br>
 *
 */
public abstract class MLoadingLayout extends MRelativeLayout implements
		IViewCycle {
	/** 未初始化 */
	public final static int NOTSET = 0x0;
	/** 初始化完成 */
	public final static int INITIALIZED = 0x01;
	/** 正在加载 */
	public final static int LOADING = 0x02;
	/** 加载完成 */
	public final static int SUCCESSFUL = 0x04;
	/** 加载错误 */
	public final static int ERROR = 0x05;
	/** 当前的状态 */
	protected int mStatus = NOTSET;
	/** 上下文对象 */
	protected Context mContext;
	protected boolean mApplyTheme;

	public MLoadingLayout(Context context) {
		super(context);
		// Because this runs during construction, subclass overrides of the hooks it calls execute
		// before the subclass's own field initializers.
		initializeLayout(context);
	}

	public MLoadingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initializeLayout(context);
	}

	public MLoadingLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initializeLayout(context);
	}

	/**
	 * 获取是否自动加载，默认为true
	 * 
	 * @return
	 */
	protected boolean getAutoLoading() {
		return true;
	}

	/**
	 * 初始化布局，不要在子类中调用，除非有特别声明
	 * 
	 * @param context
	 */
	protected void initializeLayout(Context context) {
		// Order matters: the children exist before onFindView, ErrorView is set before
		// onBindListener attaches its click, and INITIALIZED, which onResume tests, is written
		// last.
		mContext = context;
		setContentView();
		onFindView();
		onBindListener();
		onChangeTheme();
		// Set even when setContentView found no content view.
		mStatus = INITIALIZED;
	}


	protected View ContentView, ErrorView, BlankView, LoadingView;
	/**
	 * Gates addView and addViewInLayout; it is true only while setContentView adds the children.
	 */
	private boolean initializing;

	/**
	 * 获取内容布局，如果子类不重写获取layoutResId方法，必须重写这个方法
	 * 
	 * @return
	 */
	protected abstract View getLayoutView();

	/**
	 * 获取内容布局，如果子类重写获取layoutView方法，那么子类可以不用实现此方法
	 * 
	 * @return
	 */
	protected abstract int getLayoutResId();

	/**
	 * 获取错误内容布局
	 * 
	 * @return
	 */
	protected abstract View getErrorView();

	/**
	 * 获取加载中内容布局
	 * 
	 * @return
	 */
	protected abstract View getLoadingView();

	/**
	 * 获取加载前空白的内容布局
	 * 
	 * @return
	 */
	protected abstract View getBlankView();

	/**
	 * While initializing is true, addView and addViewInLayout pass children through. Children
	 * stack in the order content, blank, error, loading, so later ones draw on top. Each fills the
	 * parent, and the three overlays start GONE.
	 */
	protected void setContentView() {
		initializing = true;
		ContentView = getLayoutView();
		if (ContentView == null) {
			// Inflated with a null root, so the inflated root's own layout params are discarded
			// and the addView below applies MATCH_PARENT.
			ContentView = LayoutInflater.from(mContext).inflate(
					getLayoutResId(), null, false);
		}
		if (ContentView != null) {
			// The width/height form of addView reaches the overridden addView(child, index,
			// params), which is why initializing must be true here.
			addView(ContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			BlankView = getBlankView();
			if (BlankView != null) {
				addView(BlankView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				BlankView.setVisibility(View.GONE);
			}
			ErrorView = getErrorView();
			if (ErrorView != null) {
				addView(ErrorView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				ErrorView.setVisibility(View.GONE);
			}
			LoadingView = getLoadingView();
			if (LoadingView != null) {
				addView(LoadingView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				LoadingView.setVisibility(View.GONE);
			}
			initializing = false;
		} else {
			LogUtils.error(MLoadingLayout.class.getSimpleName(),
					"the content view is null, you should override getLayoutView() or getLayoutResId()");
		}
	}

	protected void onFindView() {

	}

	protected void onBindListener() {
		if (ErrorView != null) {
			ErrorView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Clicking the error view retries the load through onApplyData.
					onApplyData();
				}
			});
		}
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// Outside setContentView every child is silently dropped, including children declared
		// inside this layout in XML, because inflation adds them after the constructor has
		// finished.
		if (initializing) {
			super.addView(child, index, params);
		}
	}

	@Override
	protected boolean addViewInLayout(View child, int index,
			ViewGroup.LayoutParams params, boolean preventRequestLayout) {
		if (initializing) {
			return super.addViewInLayout(child, index, params,
					preventRequestLayout);
		}
		return false;
	}

	private AlphaAnimation hideAnim;

	protected void hideViewInAnim(final View view,
			final Animation.AnimationListener listener) {
		if (view != null) {
			// One animation object is shared by every call, and each call replaces its listener,
			// so only the latest caller's listener fires.
			if (hideAnim == null) {
				hideAnim = new AlphaAnimation(1, 0);
				hideAnim.setDuration(1 * 1000);
			}
			hideAnim.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
					if (listener != null) {
						listener.onAnimationStart(animation);
					}
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
					if (listener != null) {
						listener.onAnimationRepeat(animation);
					}
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// The view is hidden only when the one-second fade ends; until then it still
					// draws on top of the others.
					view.setVisibility(GONE);
					if (listener != null) {
						listener.onAnimationEnd(animation);
					}
				}
			});
			view.startAnimation(hideAnim);
		}
	}

	protected boolean useAnimation() {
		return true;
	}

	protected boolean hideContentOnAction() {
		return true;
	}

	public int getStatus() {
		return mStatus;
	}

	/**
	 * 进入空白模式，在未初始化数据时可以执行此方法
	 */
	public void gotoBlank() {

		if (LoadingView != null)
			LoadingView.setVisibility(GONE);

		if (ContentView != null)
			ContentView.setVisibility(GONE);

		if (ErrorView != null)
			ErrorView.setVisibility(GONE);

		if (BlankView != null)
			BlankView.setVisibility(VISIBLE);

		// Blank mode is recorded as SUCCESSFUL, so onResume will not auto-load from it, and a
		// later gotoSuccessful hides the loading view without fading.
		mStatus = SUCCESSFUL;
	}

	/**
	 * 进入加载模式
	 */
	public void gotoLoading() {
		if (mStatus == LOADING) {
			return; // 已经在加载中，等待加载完成
		}
		if (ContentView != null)
			ContentView.setVisibility(hideContentOnAction() ? GONE : VISIBLE);
		if (BlankView != null)
			BlankView.setVisibility(GONE);
		if (ErrorView != null)
			ErrorView.setVisibility(GONE);
		if (LoadingView != null) {
			// 取消未结束的隐藏动画（先去掉其监听），否则动画结束时会隐藏加载界面
			if (hideAnim != null)
				hideAnim.setAnimationListener(null);
			// clearAnimation also drops any fade still in progress, so the loading view is fully
			// opaque again.
			LoadingView.clearAnimation();
			LoadingView.setVisibility(VISIBLE);
		}

		mStatus = LOADING;

	}

	/**
	 * 进入加载错误模式
	 */
	public void gotoError() {
		gotoError(null);
	}

	/**
	 * 进入加载错误模式
	 */
	public void gotoError(Animation.AnimationListener listener) {
		if (mStatus == ERROR) {
			return; // 已经处于加载失败状态
		}
		if (useAnimation()) {
			// The loading view was added last and so draws above the error view, which is already
			// visible underneath while the fade runs.
			hideViewInAnim(LoadingView, listener);
		} else if (LoadingView != null) {
			LoadingView.setVisibility(GONE);
		}

		if (ContentView != null)
			ContentView.setVisibility(GONE);
		if (BlankView != null)
			BlankView.setVisibility(View.GONE);
		if (ErrorView != null)
			ErrorView.setVisibility(VISIBLE);

		mStatus = ERROR;
	}

	/**
	 * 进入加载完成模式
	 */
	public void gotoSuccessful() {
		gotoSuccessful(null);
	}

	/**
	 * 进入加载完成模式
	 */
	public void gotoSuccessful(Animation.AnimationListener listener) {
		// Fades only when coming from another state; when already SUCCESSFUL, the loading view is
		// hidden at once.
		if (useAnimation() && mStatus != SUCCESSFUL)
			hideViewInAnim(LoadingView, listener);
		else if (LoadingView != null)
			LoadingView.setVisibility(GONE);

		if (BlankView != null)
			BlankView.setVisibility(GONE);

		if (ErrorView != null)
			ErrorView.setVisibility(GONE);

		if (ContentView != null)
			ContentView.setVisibility(VISIBLE);

		mStatus = SUCCESSFUL;
	}


	@Override
	public void onStart() {

	}

	@Override
	public void onRestart() {

	}

	@Override
	public void onResume() {
		if (getAutoLoading()) {
			// LOADING and SUCCESSFUL are skipped, so resuming never restarts a running load or
			// reloads content already shown.
			if (mStatus == INITIALIZED || mStatus == ERROR) {
				onApplyData();
			}
		}

	}

	@Override
	public void onPause() {

	}

	@Override
	public void onStop() {

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {

	}

	@Override
	public void onNewIntent(Intent intent) {

	}

	@Override
	public void onDestroy() {

	}

	@Override
	public final void onChangeTheme(String type) {
		mProxy.onChangeTheme(type);
	}

	/**
	 * 以当前主题执行主题切换<br>
	 * 私有方法，请不要调用
	 */
	protected final void onChangeTheme() {
		// Applies the theme that ThemeManager reports at construction time.
		onChangeTheme(ThemeManager.get().getTheme());
	}

	@Override
	public abstract void onApplyTheme(String type);

	/**
	 * 申请数据加载
	 */
	public void onApplyData() {
		// Only switches to the loading view; nothing here calls gotoSuccessful or gotoError.
		gotoLoading();
	}
}
