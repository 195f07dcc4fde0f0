/*
 * Hosts the brand list inside a loading layout and lets callers jump to a letter group.
 * onApplyData hands the brand list to the list view and indexes each group row's position by key,
 * which setSelectionKey then uses to scroll.
 */
package com.norlerel.shop.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.norlerel.shop.app.entity.BrandEntity;
import com.norlerel.shop.utils.StringUtils;
import com.norlerel.shop.widget.LoadingLayout2;

import java.util.ArrayList;
import java.util.HashMap;

public class BrandView extends LoadingLayout2 {

    private BrandListView mListView;

    public BrandView(Context context) {
        this(context, null);
    }

    public BrandView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View getLayoutView() {
        // The list view is created in code and returned as this layout's content.
        mListView = new BrandListView(getContext());
        return mListView;
    }

    @Override
    protected int getLayoutResId() {
        return 0;
    }

    @Override
    protected void onFindView() {

    }

    @Override
    public void onApplyData() {
        ArrayList<BrandEntity> datas = StringUtils.getBrandList();
        mListView.setDataSource(datas);
        setDataSource(datas);
    }

    private void setDataSource(ArrayList<BrandEntity> data) {
        // The map is rebuilt on every call, so fallbacks cached by setSelectionKey are dropped; if
        // two group rows share a key, the later position wins.
        mAlphaIndexer = new HashMap<String, Integer>();
        if(data != null) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).isGroup) {
                    mAlphaIndexer.put(data.get(i).key, i);
                }
            }
        }
    }

    public void setSelectionKey(String key) {
        if (mAlphaIndexer != null && mListView.getDataSource() != null) {
            // A key with no group row borrows the position of the next later key in
            // getContactGroupKeys that has one. For example, with groups A at 0 and C at 5, key B
            // maps to 5; with no later group it maps to the last row, and the result is cached. A
            // key absent from that array gets no mapping, so the list does not scroll.
            if(mAlphaIndexer.get(key) == null) {
                String[] groups = StringUtils.getContactGroupKeys();
                for(int i=0; i<groups.length; i++) {
                    if(groups[i].equals(key)) {
                        for(int j=i+1; j<groups.length; j++) {
                            if(mAlphaIndexer.get(groups[j]) != null) {
                                mAlphaIndexer.put(key, mAlphaIndexer.get(groups[j]));
                                break;
                            }
                        }
                        if(mAlphaIndexer.get(key) == null) {
                            mAlphaIndexer.put(key, mListView.getDataSource().size() - 1);
                        }
                        break;
                    }
                }
            }
            if(mAlphaIndexer.get(key) != null) {
                mListView.setSelection(mAlphaIndexer.get(key));
            }
        }
    }

    private HashMap<String, Integer> mAlphaIndexer;
}
