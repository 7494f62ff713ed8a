/*
 * Sizes a video container by aspect ratio from the width it is offered, then measures itself and
 * its children at EXACTLY that width and the derived height.
 */
package com.bf.shanmi.view.widget_new;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 直播画面容器：ratioStandrad 为 1 时按竖屏 9:16 铺满宽度，为 0 时按横屏 16:9 以宽度定高
 */
public class MaxLayout extends FrameLayout {
    private int ratioStandrad = 1;

    public MaxLayout(Context context) {
        super(context);
    }

    public MaxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param ratioStandrad 1 竖屏 0 横屏
     */
    public void setRatioStandrad(int ratioStandrad) {
        this.ratioStandrad = ratioStandrad;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int maxHeight = MeasureSpec.getSize(heightMeasureSpec);
        int height;
        // Portrait: a width of 1080 gives 1080*16/9 = 1920, cut down to the offered height when
        // that height is smaller and nonzero; an offered height of 0 means no cap.
        if (ratioStandrad == 1) {
            height = width * 16 / 9;
            if (maxHeight > 0 && height > maxHeight) {
                height = maxHeight;
            }
        } else {
            // Landscape has no cap: 1080 gives 1080*9/16 = 607 after integer division. Any
            // ratioStandrad other than 1 takes this branch.
            height = width * 9 / 16;
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
