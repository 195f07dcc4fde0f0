package com.bralaren.framework.widget.viewpager;

/**
 * 框架ViewPager使用的适配器
 *
 */
public abstract class PagerAdapter extends android.support.v4.view.PagerAdapter {
}
