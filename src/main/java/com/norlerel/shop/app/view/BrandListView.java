/*
 * Single-page list of brand entities with no dividers or scrollbar, which picks one of five row
 * classes per item from its view type; BrandView fills it and scrolls it to group headers.
 */
package com.norlerel.shop.app.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;

import com.norlerel.shop.app.entity.BrandEntity;
import com.bralaren.framework.widget.adapterview.MListView;
import com.bralaren.framework.widget.layoutview.ILayoutView;
import com.bralaren.framework.widget.layoutview.MRelativeLayout;

public class BrandListView extends MListView<BrandEntity> {

    public BrandListView(Context context) {
        super(context);
    }

    @Override
    protected void initializeListView() {
        super.initializeListView();
        // Color 0 is fully transparent, and together with a divider height of zero the rows sit
        // flush against each other.
        setDivider(new ColorDrawable(0));
        setDividerHeight(0);
        setVerticalScrollBarEnabled(false);
    }

    @Override
    protected int getListViewType() {
        return 0;
    }

    @Override
    protected boolean enabledLoadNextPage() {
        // Paging is off; BrandView passes the whole brand list in one setDataSource call.
        return false;
    }


    @Override
    protected int getViewTypeCount() {
        // Five covers the four explicit cases below plus the default BrandListItem.
        return 5;
    }

    @Override
    protected ILayoutView<BrandEntity> getLayoutView(int position, BrandEntity t, int itemViewType) {
        MRelativeLayout<BrandEntity> layout = null;
        switch (itemViewType) {
            case BrandEntity.VIEWTYPEITEM_LAST: {
                layout = new BrandListItemLast(getContext());
                break;
            }
            case BrandEntity.VIEWTYPEITEM_SUM: {
                layout = new BrandListItemSum(getContext());
                break;
            }
            case BrandEntity.VIEWTYPEITEM_SUM2: {
                layout = new BrandListItemSum2(getContext());
                break;
            }
            case BrandEntity.VIEWTYPEGROUP: {
                layout = new BrandListGroup(getContext());
                break;
            }
            // Any other view type falls back to the base BrandListItem, so an unmatched type still
            // renders a clickable name row.
            default:
                layout = new BrandListItem(getContext());
        }
        return layout;
    }
}
