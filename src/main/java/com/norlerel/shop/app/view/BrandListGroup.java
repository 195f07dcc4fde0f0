/*
 * Group header row of the brand list: it shows the entity's name in the alpha text view, drawn
 * with an OpenSans font loaded from assets.
 */
package com.norlerel.shop.app.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.norlerel.shop.R;
import com.norlerel.shop.app.entity.BrandEntity;
import com.bralaren.framework.widget.base.MTextView;
import com.bralaren.framework.widget.layoutview.MRelativeLayout;

public class BrandListGroup extends MRelativeLayout<BrandEntity> {

    protected MTextView tvAlpha;

    public BrandListGroup(Context context) {
        this(context, null);
    }

    public BrandListGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.view_brand_group;
    }

    @Override
    protected void onFindView() {
        tvAlpha = findViewById(R.id.alpha);
        // The typeface is static, so the first instance loads it and all later ones reuse it. If
        // loading throws, FACE stays null, the text keeps its default font, and the next instance
        // tries again.
        if (FACE == null) {
            try {
                FACE = Typeface.createFromAsset(mContext.getAssets(), "font/OpenSans-Regular.ttf");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (FACE != null) {
            tvAlpha.setTypeface(FACE);
        }
    }

    @Override
    protected void onBindListener() {

    }

    @Override
    public void onApplyTheme(String theme) {

    }

    @Override
    protected void onApplyData() {
        tvAlpha.setText(mDataItem.name);
    }

    protected static Typeface FACE;
}
