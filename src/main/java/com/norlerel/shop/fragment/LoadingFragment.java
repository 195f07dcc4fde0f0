/*
 * Supplies the shop's own loading, error and blank views to the framework's loading fragment, and
 * makes a tap on the blank view run onApplyData again.
 */
package com.norlerel.shop.fragment;

import android.view.View;

import com.norlerel.shop.widget.BlankView;
import com.norlerel.shop.widget.ErrorView;
import com.norlerel.shop.widget.LoadingView;

public abstract class LoadingFragment extends com.bralaren.framework.fragment.LoadingFragment {
    @Override
    protected View getLoadingView() {
        return new LoadingView(getActivity());
    }
    
    @Override
    protected View getErrorView() {
        return new ErrorView(getActivity());
    }
    
    @Override
    protected View getBlankView() {
        return new BlankView(getActivity());
    }
    
    @Override
    protected void onBindListener() {
        super.onBindListener();
        // BlankView is an inherited field, checked for null before the click that calls
        // onApplyData is attached.
        if (BlankView != null)
            BlankView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onApplyData();
                }
            });
    }
    
    @Override
    public void onApplyTheme(String theme) {
        super.onApplyTheme(theme);
    }
}
