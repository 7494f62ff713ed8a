/*
 * A circle-scale layout manager that also rotates each item by its targetOffset, negated when
 * flipRotate is set.
 */
package com.bf.shanmi.mvp.ui.adapter;

import android.content.Context;
import android.view.View;

import com.bf.shanmi.classificationutils.CircleScaleLayoutManager;

/**
 * 圆弧排列的 LayoutManager,item 随所在角度旋转,沿圆弧方向摆放;flipRotate 为 true 时反向旋转
 */
public class NewCircleScaleLayoutManager extends CircleScaleLayoutManager {

    private boolean flipRotate;

    public NewCircleScaleLayoutManager(Context context) {
        super(context);
    }

    public void setFlipRotate(boolean flipRotate) {
        // Setting the same value returns early, so no relayout is requested.
        if (this.flipRotate == flipRotate) {
            return;
        }
        this.flipRotate = flipRotate;
        requestLayout();
    }

    @Override
    protected void setItemViewProperty(View itemView, float targetOffset) {
        super.setItemViewProperty(itemView, targetOffset);
        // The rotation is applied after the parent's own property setup, using the offset or its
        // negative.
        itemView.setRotation(flipRotate ? -targetOffset : targetOffset);
    }
}
