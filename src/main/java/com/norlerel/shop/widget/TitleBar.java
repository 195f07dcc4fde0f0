/*
 * Title bar with a left icon, a right icon and title text. The two-argument constructor configures
 * it from XML attributes, and setters change it later. The XML handling runs after the base
 * constructor and relies on onFindView having already set imgLeft, imgRight and tvTitle, otherwise
 * it throws NullPointerException. Click listeners and visibility are left to the owner through the
 * public setters.
 */
package com.norlerel.shop.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.norlerel.shop.R;
import com.bralaren.framework.manager.ThemeHelper;
import com.bralaren.framework.widget.base.MImageView;
import com.bralaren.framework.widget.base.MTextView;
import com.bralaren.framework.widget.layoutview.MRelativeLayout;

public class TitleBar extends MRelativeLayout<Void> {

    protected MImageView imgLeft;
    protected MImageView imgRight;
    protected MTextView tvTitle;


    public TitleBar(Context context) {
        super(context);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // All attribute reads must happen before the recycle call at the end of the constructor.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.TitleBar);

        // A missing leftIcon attribute gives 0, which clears the image rather than keeping any
        // drawable from the layout. A positive id goes through ThemeHelper.
        int lefticon = ta.getResourceId(R.styleable.TitleBar_leftIcon, 0);
        if (lefticon > 0) {
            ThemeHelper.setImageDrawable(imgLeft, lefticon);
        } else {
            imgLeft.setImageDrawable(null);
        }

        // The right icon follows the same rule: a missing attribute clears it and a positive id is
        // applied through ThemeHelper.
        int righticon = ta.getResourceId(R.styleable.TitleBar_rightIcon, 0);
        if (righticon > 0) {
            ThemeHelper.setImageDrawable(imgRight, righticon);
        } else {
            imgRight.setImageDrawable(null);
        }

        // getDimension returns pixels, and the cast truncates, for example 12.7 becomes 12. Only
        // the left padding is replaced and the other three sides keep their layout values. A value
        // of 0 or a missing attribute leaves the padding alone.
        float paddingleft = ta.getDimension(R.styleable.TitleBar_leftPadding, 0);
        if (paddingleft > 0) {
            imgLeft.setPadding((int) paddingleft,
                    imgLeft.getPaddingTop(),
                    imgLeft.getPaddingRight(),
                    imgLeft.getPaddingBottom());
        }

        // Mirrors the left case, replacing only the right padding of imgRight.
        float paddingright = ta.getDimension(R.styleable.TitleBar_rightPadding, 0);
        if (paddingright > 0) {
            imgRight.setPadding(imgRight.getPaddingLeft(),
                    imgRight.getPaddingTop(),
                    (int) paddingright,
                    imgRight.getPaddingBottom());
        }

        // A missing titleText attribute gives null, which is still passed to setText.
        String title = ta.getString(R.styleable.TitleBar_titleText);
        tvTitle.setText(title);

        ta.recycle();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.widget_titlebar;
    }

    @Override
    protected void onFindView() {
        imgLeft = findViewById(R.id.btnleft);
        imgRight = findViewById(R.id.btnright);
        tvTitle = findViewById(R.id.tvtitle);
    }

    @Override
    protected void onBindListener() {

    }

    @Override
    protected void onApplyData() {

    }


    @Override
    public void onApplyTheme(String theme) {

    }

    /**
     * Sets the resource directly, unlike the constructor, which applies icons through ThemeHelper.
     */
    public void setLeftIcon(int icon) {
        imgLeft.setImageResource(icon);
    }
    public void setRightIcon(int icon) {
        imgRight.setImageResource(icon);
    }
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setLeftIconOnClickListener(View.OnClickListener listener) {
        imgLeft.setOnClickListener(listener);
    }
    public void setRightIconOnClickListener(View.OnClickListener listener) {
        imgRight.setOnClickListener(listener);
    }

    public void setLeftIconVisibility(int visibility){
        imgLeft.setVisibility(visibility);
    }
    public void setRightIconVisibility(int visibility){
        imgRight.setVisibility(visibility);
    }
}
