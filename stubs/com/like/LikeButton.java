// Stand-in for LikeButton (not served): working replacement — a heart that a tap toggles between liked and unliked, reporting to its OnLikeListener.
package com.like;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class LikeButton extends FrameLayout implements View.OnClickListener {

    private static final String RES_AUTO = "http://schemas.android.com/apk/res-auto";

    private final ImageView icon;
    private int likeDrawable;
    private int unlikeDrawable;
    private boolean isChecked;
    private boolean isEnabled = true;
    private OnLikeListener likeListener;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LikeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        icon = new ImageView(context);
        addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Only like_drawable, unlike_drawable and liked are read here, so the library's other
        // attributes, such as icon_type, icon_size and the circle and dot colours, are ignored.
        if (attrs != null) {
            likeDrawable = attrs.getAttributeResourceValue(RES_AUTO, "like_drawable", 0);
            unlikeDrawable = attrs.getAttributeResourceValue(RES_AUTO, "unlike_drawable", 0);
            isChecked = attrs.getAttributeBooleanValue(RES_AUTO, "liked", false);
        }
        setOnClickListener(this);
        refresh();
    }

    private void refresh() {
        int res = isChecked ? likeDrawable : unlikeDrawable;
        if (res != 0) {
            icon.setImageResource(res);
            icon.clearColorFilter();
        } else {
            icon.setImageResource(android.R.drawable.btn_star_big_on);
            icon.setColorFilter(isChecked ? Color.RED : Color.LTGRAY);
        }
    }

    @Override
    public void onClick(View v) {
        if (!isEnabled) {
            return;
        }
        // The state flips and the icon swaps at once, with no burst animation, unlike the library,
        // which animates on a like.
        isChecked = !isChecked;
        refresh();
        if (likeListener != null) {
            if (isChecked) {
                likeListener.liked(this);
            } else {
                likeListener.unLiked(this);
            }
        }
    }

    public void setOnLikeListener(OnLikeListener likeListener) {
        this.likeListener = likeListener;
    }

    public void setLiked(boolean status) {
        isChecked = status;
        refresh();
    }

    public boolean isLiked() {
        return isChecked;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        isEnabled = enabled;
    }
}
