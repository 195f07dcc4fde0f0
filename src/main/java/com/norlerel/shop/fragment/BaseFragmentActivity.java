/*
 * Hosts a stack of framework fragments in the container of the fragment_base layout. onCreate
 * installs the subclass's getRootFragment result under the ROOT tag, and later addFragment calls
 * layer further pages into the same container by tag.
 */
package com.norlerel.shop.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.norlerel.shop.R;
import com.norlerel.shop.app.context.FragmentConstant;
import com.bralaren.framework.fragment.BaseFragment;
import com.bralaren.framework.fragment.FragmentManager;
import com.bralaren.framework.fragment.FragmentTransaction;

public abstract class BaseFragmentActivity extends com.bralaren.framework.fragment.BaseFragmentActivity {
    public BaseFragmentActivity(){
        super.getSupportFragmentManager().hideFragmentInBackStack(true);
    }
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_base);
        FragmentManager fm = getSupportFragmentManager();
        // Looking the root up by tag first keeps a root the manager already holds from being added
        // a second time.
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
     * An existing tag with remove set is swapped for the new fragment with a back-stack entry; an
     * existing tag without remove is only shown, so the passed fragment goes unused and nothing is
     * pushed; an unknown tag is added and pushed. The shorter overloads pass false for the omitted
     * flags.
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
    
}
