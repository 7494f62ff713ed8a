/*
 * Gives the library's rounded image view a default corner radius of 4dp whenever construction
 * leaves the radius at zero, so a radius set in XML is kept.
 */
package com.bf.shanmi.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * 圆角图片，默认圆角 4dp
 */
public class RoundImageView extends RoundedImageView {

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (getCornerRadius() == 0) {
            setCornerRadius(4 * getResources().getDisplayMetrics().density);
        }
    }
}
