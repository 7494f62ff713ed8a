/*
 * Stacks two CircleImageView children in a FrameLayout: a large one filling the frame for the
 * avatar, and a small 18dp one pinned to the bottom-end corner as a badge. Callers load images
 * through the two getters, and the border setters act only on the large view.
 */
package com.bf.shanmi.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;

/**
 * 带身份角标的头像：大圆形头像加右下角的小圆形标识（如会员）
 */
public class IdentityImageView extends FrameLayout {
    private CircleImageView bigCircleImageView;
    private CircleImageView smallCircleImageView;

    public IdentityImageView(Context context) {
        this(context, null);
    }

    public IdentityImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IdentityImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bigCircleImageView = new CircleImageView(context);
        bigCircleImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(bigCircleImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        smallCircleImageView = new CircleImageView(context);
        smallCircleImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int size = ShanCommonUtil.dip2px(18);
        LayoutParams params = new LayoutParams(size, size, Gravity.BOTTOM | Gravity.END);
        addView(smallCircleImageView, params);
        // The badge starts hidden, and callers make it visible through getSmallCircleImageView.
        smallCircleImageView.setVisibility(GONE);
    }

    public ImageView getBigCircleImageView() {
        return bigCircleImageView;
    }

    public ImageView getSmallCircleImageView() {
        return smallCircleImageView;
    }

    /**
     * 头像边框宽度(px)
     */
    public void setBorderWidth(int borderWidth) {
        bigCircleImageView.setBorderWidth((float) borderWidth);
    }

    /**
     * 头像边框颜色，传颜色资源id
     */
    public void setBorderColor(int colorRes) {
        // The argument is a colour resource id resolved against this view's context, not a colour
        // value.
        bigCircleImageView.setBorderColor(ContextCompat.getColor(getContext(), colorRes));
    }
}
