/*
 * Variant of LoadingFragment that uses LoadingView2 as its loading view and answers false to the
 * framework's hideContentOnAction hook.
 */
package com.norlerel.shop.fragment;

import android.view.View;

import com.norlerel.shop.widget.LoadingView2;

public abstract class LoadingFragment2 extends LoadingFragment {
    @Override
    protected View getLoadingView() {
        return new LoadingView2(getActivity());
    }
    @Override
    protected boolean hideContentOnAction() {
        return false;
    }
}
