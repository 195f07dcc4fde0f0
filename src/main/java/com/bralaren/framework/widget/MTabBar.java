/*
 * Lays out a row of tabs whose view ids a subclass supplies, and can draw a sliding indicator bar
 * linked to a ViewPager. onBindListener finds each tab and wires a click that either reports the
 * index to an ITabContext listener or calls setTabIndex, which runs the focus or unfocus hook on
 * every tab it found. When the drawIndicator attribute is true, setViewPager installs PageListener
 * on the pager and keeps the previous listener as a delegate. PageListener records the scroll
 * position and offset and invalidates, and onDraw draws the bar under the current child,
 * interpolated toward the next one.
 */
package com.bralaren.framework.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.bralaren.framework.R;
import com.bralaren.framework.activity.ITabContext;
import com.bralaren.framework.manager.ThemeHelper;
import com.bralaren.framework.widget.layoutview.MLinearLayout;
import com.bralaren.framework.widget.viewpager.ViewPager;

public abstract class MTabBar extends MLinearLayout<Void> {
	protected ViewPager viewPager; 
	/**
	 * Parallel to getChildViewResIDs; an id that findViewById cannot resolve leaves null in that
	 * slot.
	 */
	protected View[] childviewList;
	/**
	 * When set, a tab click only reports the index and does not refocus any tab here.
	 */
	protected ITabContext listener = null;
	public void setListener(ITabContext listener) {
		this.listener = listener;
	}

	protected Paint rectPaint;
	protected int currentPosition = 0;
	protected float currentPositionOffset = 0f;

	/**
	 * The two-argument constructor reads this as dp; the one-argument constructor leaves it as 8
	 * raw pixels.
	 */
	protected int indicatorHeight = 8;
	protected int indicatorColor = 0xFF666666;
	protected int indicatorColorResId = 0;

	protected final PageListener pageListener = new PageListener();
	protected ViewPager.OnPageChangeListener delegatePageListener;

	/**
	 * False by default, which keeps setViewPager and the indicator drawing inert.
	 */
	protected boolean drawIndicator;

	public MTabBar(Context context) {
		super(context);
	}

	public MTabBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 获取自定义属性
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// The 8dp default is converted to pixels before serving as the fallback for indicatorHeight.
		indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, indicatorHeight, dm);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabStrip);
		indicatorColorResId = typedArray.getResourceId(R.styleable.PagerSlidingTabStrip_indicatorColor, indicatorColorResId);
		// A resolved colour of 0 keeps the default, so a fully transparent colour cannot be chosen
		// through this attribute.
		int indicatorcolor = ThemeHelper.getResourceColor(indicatorColorResId);
		if(indicatorcolor != 0){
			indicatorColor = indicatorcolor;
		}
		drawIndicator = typedArray.getBoolean(R.styleable.PagerSlidingTabStrip_drawIndicator, drawIndicator);
		// An explicit indicatorHeight attribute overrides the converted default.
		indicatorHeight = typedArray.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_indicatorHeight, indicatorHeight);

		typedArray.recycle();
	}
	
	@Override
	protected void initializeLayout(Context context) {
		super.initializeLayout(context);
		// A ViewGroup skips onDraw unless this flag is cleared, and the indicator is painted in
		// onDraw.
		setWillNotDraw(false);
	}

	@Override
	protected void onFindView() {

	}

	@Override
	protected void onBindListener() {
		int[] childResID = getChildViewResIDs();
		// With no ids, childviewList stays null and setTabIndex does nothing.
		if(childResID == null || childResID.length <= 0){
			return;
		}
		childviewList = new View[childResID.length];
		for(int i=0; i < childResID.length; i++){
			View view = findViewById(childResID[i]);
			childviewList[i] = view;
			if(view != null) {
				// A final copy, because the click listener must capture the loop index by value.
				final int index = i;
				view.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(listener != null){
							listener.onTabChanged(index);
						}else {
							setTabIndex(index);
						}
					}
				});
			}
		}
	}

	@Override
	public void onApplyTheme(String type) {
	}

	@Override
	protected void onApplyData() {
	}
	
	/**
	 * 请子类定义这个返回tab的资源id int列表
	 * @return
	 */
	protected abstract int[] getChildViewResIDs();
	/**
	 * An index outside the array, such as 5 with three tabs, unfocuses every tab.
	 */
	public void setTabIndex(int index) {
		if(childviewList != null){
			for (int i = 0; i < childviewList.length; i++) {
				if(childviewList[i] != null) {
					if(i == index){
						focusChildView(i, childviewList[i]);
					}else{
						unfocusChildView(i, childviewList[i]);
					}
				}
			}
		}
	}
	
	/**
	 * 子类实现此方法已获得焦点
	 * @param index tab的下标
	 * @param view tab
	 */
	protected abstract void focusChildView(int index, View view);
	/**
	 * 子类实现此方法以取消焦点
	 * @param index tab的下标
	 * @param view tab
	 */
	protected abstract void unfocusChildView(int index, View view);

	public void setViewPager(ViewPager pager) {
		if(!drawIndicator){
			return; //不绘制指示器
		}
		this.viewPager = pager;
		if (pager.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}

		// The pager's previous listener is kept, and every callback is forwarded to it.
		delegatePageListener = pager.getOnPageChangeListener();
		pager.setOnPageChangeListener(pageListener);
	}
	
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (isInEditMode() || !this.drawIndicator || this.viewPager == null) {
			return;
		}
		final int height = getHeight();
		
		// draw indicator line
		if (rectPaint == null) {
			rectPaint = new Paint();
			rectPaint.setAntiAlias(true);
			rectPaint.setStyle(Paint.Style.FILL);
			// The colour is fixed when the paint is first created; later changes to indicatorColor
			// do not reach it.
			rectPaint.setColor(indicatorColor);
		}

		// default: line below current tab
		View currentTab = getChildAt(currentPosition);
		// The page position is used as a direct child index, so the child order must match the
		// page order.
		float lineLeft = currentTab.getLeft();
		float lineRight = currentTab.getRight();

		// if there is an offset, start interpolating left and right coordinates
		// between current and next tab
		if (currentPositionOffset > 0f && currentPosition < getChildCount() - 1) {

			View nextTab = getChildAt(currentPosition + 1);
			final float nextTabLeft = nextTab.getLeft();
			final float nextTabRight = nextTab.getRight();
			// Linear blend by scroll offset: with the current tab at 0..100, the next at 100..200
			// and an offset of 0.25, the bar runs from 25 to 125.
			lineLeft = (currentPositionOffset * nextTabLeft + (1f - currentPositionOffset) * lineLeft);
			lineRight = (currentPositionOffset * nextTabRight + (1f - currentPositionOffset) * lineRight);
		}
		// The bar spans indicatorHeight pixels up from the bottom edge.
		canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);
	}

	
	protected class PageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// Only scrolling moves the bar; onPageSelected just forwards.
			currentPosition = position;
			currentPositionOffset = positionOffset; 
			invalidate();

			if (delegatePageListener != null) {
				delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (delegatePageListener != null) {
				delegatePageListener.onPageScrollStateChanged(state);
			}
		}

		@Override
		public void onPageSelected(int position) {
			if (delegatePageListener != null) {
				delegatePageListener.onPageSelected(position);
			}
		}

	}
}
