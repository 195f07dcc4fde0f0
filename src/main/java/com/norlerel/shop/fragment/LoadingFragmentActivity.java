/*
 * Activity counterpart of BaseFragmentActivity built on the framework's loading activity: it hosts
 * the same tagged fragment stack in the fragment_base container, installs getRootFragment under
 * the ROOT tag in onCreate, and stacks further pages with addFragment. Like LoadingFragment, it
 * supplies the shop's loading, error and blank views, built with the activity itself as context,
 * and has a click on the blank view call onApplyData.
 */
package com.norlerel.shop.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norlerel.shop.R;
import com.norlerel.shop.app.context.FragmentConstant;
import com.norlerel.shop.widget.BlankView;
import com.norlerel.shop.widget.ErrorView;
import com.norlerel.shop.widget.LoadingView;
import com.bralaren.framework.fragment.BaseFragment;
import com.bralaren.framework.fragment.FragmentManager;
import com.bralaren.framework.fragment.FragmentTransaction;

public abstract class LoadingFragmentActivity extends com.bralaren.framework.fragment.LoadingFragmentActivity {
    public LoadingFragmentActivity(){
        // Runs in the constructor, so the manager setting is in place before onCreate commits its
        // first transaction.
        super.getSupportFragmentManager().hideFragmentInBackStack(true);
    }
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_base);
        FragmentManager fm = getSupportFragmentManager();
        // A root the manager already holds under ROOT is kept; a new one is created and added only
        // when this lookup finds none.
        BaseFragment page = (BaseFragment) fm.findFragmentByTag(FragmentConstant.ROOT);
        if (page == null) {
            page = getRootFragment();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.container, page, FragmentConstant.ROOT);
            ft.commit();
        }
    }
    
    protected abstract BaseFragment getRootFragment();
    
    public void addFragment(BaseFragment fragment, String tag) {
        addFragment(fragment, tag, false, false);
    }
    
    public void addFragment(BaseFragment fragment, String tag, boolean remove) {
        addFragment(fragment, tag, remove, false);
    }
    
    /**
     * With the tag present, remove decides between replacing the old page, which pushes a
     * back-stack entry, and merely showing it, which ignores the passed fragment and pushes
     * nothing; a tag not present is added and pushed. allowingStateLoss chooses
     * commitAllowingStateLoss over commit.
     */
    public void addFragment(BaseFragment fragment, String tag, boolean remove, boolean allowingStateLoss) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        BaseFragment page = (BaseFragment) fm.findFragmentByTag(tag);
        if (page != null) {
            if (remove) {
                ft.remove(page);
                ft.add(R.id.container, fragment, tag);
                ft.addToBackStack(null);
            } else {
                ft.show(page);
            }
        } else {
            ft.add(R.id.container, fragment, tag);
            ft.addToBackStack(null);
        }
        if (allowingStateLoss) {
            ft.commitAllowingStateLoss();
        } else {
            ft.commit();
        }
    }
    
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    
    @Override
    protected View getLoadingView() {
        return new LoadingView(this);
    }
    
    @Override
    protected View getErrorView() {
        return new ErrorView(this);
    }
    
    @Override
    protected View getBlankView() {
        return new BlankView(this);
    }
    
    @Override
    protected void onBindListener() {
        super.onBindListener();
        // The inherited BlankView field is checked for null before its click listener is attached.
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
