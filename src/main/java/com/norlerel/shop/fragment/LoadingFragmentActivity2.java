/*
 * Uses LoadingView2 for loading and answers false to hideContentOnAction; its constructor repeats
 * the back-stack setting the parent constructor already applies.
 */
package com.norlerel.shop.fragment;

import android.view.View;

import com.norlerel.shop.widget.LoadingView2;

public abstract class LoadingFragmentActivity2 extends LoadingFragmentActivity {
    public LoadingFragmentActivity2(){
        super.getSupportFragmentManager().hideFragmentInBackStack(true);
    }
    
    @Override
    protected boolean hideContentOnAction() {
        return false;
    }
    @Override
    protected View getLoadingView() {
        return new LoadingView2(this);
    }
}
