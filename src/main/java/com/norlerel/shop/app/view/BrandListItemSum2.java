/*
 * Brand row for VIEWTYPEITEM_SUM2 entries: it inherits BrandListItem's binding and tap handling
 * and swaps only the layout, which must still hold a tvname view.
 */
package com.norlerel.shop.app.view;

import android.content.Context;
import android.util.AttributeSet;

import com.norlerel.shop.R;

public class BrandListItemSum2 extends BrandListItem {

    public BrandListItemSum2(Context context) {
        this(context, null);
    }

    public BrandListItemSum2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.view_brand_listitem_sum2;
    }
}
