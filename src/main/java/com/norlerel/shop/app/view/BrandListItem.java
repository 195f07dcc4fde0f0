/*
 * Brand row that shows the entity's name; tapping the name opens the entity's value as a URL in
 * WebviewActivity and reports the click to StatisticModel. The Last, Sum and Sum2 rows inherit all
 * of this and change only the layout.
 */
package com.norlerel.shop.app.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.norlerel.shop.R;
import com.norlerel.shop.app.activity.WebviewActivity;
import com.norlerel.shop.app.context.ContextConstant;
import com.norlerel.shop.app.entity.BrandEntity;
import com.norlerel.shop.app.model.StatisticModel;
import com.bralaren.framework.widget.base.MTextView;
import com.bralaren.framework.widget.layoutview.MRelativeLayout;

public class BrandListItem extends MRelativeLayout<BrandEntity> {

    protected MTextView tvName;
    protected StatisticModel mModel;

    public BrandListItem(Context context) {
        this(context, null);
    }

    public BrandListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.view_brand_listitem;
    }

    @Override
    protected void onFindView() {
        tvName = findViewById(R.id.tvname);
    }

    @Override
    protected void onBindListener() {
        tvName.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows with no data or an empty value ignore taps, so neither navigation nor
                // statistics happen.
                if (mDataItem != null && !TextUtils.isEmpty(mDataItem.value)) {

                    // The context must be an Activity, since it is cast to one to start the page;
                    // any other context throws ClassCastException.
                    Intent intent = new Intent(mContext, WebviewActivity.class);
                    intent.putExtra(ContextConstant.WEBVIEW_URL, mDataItem.value);
                    ((Activity) mContext).startActivity(intent);

                    //统计
                    if (mModel == null) {
                        // One StatisticModel is created lazily on the first tap and reused for
                        // every later tap on this row.
                        mModel = new StatisticModel();
                    }
                    mModel.postBrandClick(mDataItem.name);
                }
            }
        });
    }

    @Override
    public void onApplyTheme(String theme) {

    }

    @Override
    protected void onApplyData() {
        tvName.setText(mDataItem.name);
    }
}
