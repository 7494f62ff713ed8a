/*
 * Draws a divider after each child of a linear RecyclerView, either by stretching a drawable or by
 * filling a rectangle with a paint. Both constructors fix dividerSize. getItemOffsets reserves
 * that many pixels below each item (vertical) or to its right (horizontal), and onDraw paints into
 * exactly that gap. Each constructor sets at most one of mDivider and mPaint, so at most one of
 * the two draw branches runs.
 */
package com.bf.shanmi.view.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 线性列表的分割线，可用drawable，也可用指定大小与颜色
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {
    private int orientation;
    private Drawable mDivider;
    private int dividerSize;
    private Paint mPaint;

    /**
     * @param orientation LinearLayoutManager.VERTICAL / HORIZONTAL
     * @param drawableId  分割线drawable
     */
    public DividerDecoration(Context context, int orientation, int drawableId) {
        this.orientation = orientation;
        mDivider = ContextCompat.getDrawable(context, drawableId);
        // The thickness comes from the drawable's intrinsic size along the list axis. A null
        // drawable gives 0, so no space is reserved and nothing is drawn.
        dividerSize = mDivider == null ? 0 : (orientation == LinearLayoutManager.VERTICAL
                ? mDivider.getIntrinsicHeight() : mDivider.getIntrinsicWidth());
        // Drawables without an intrinsic size, such as a plain ColorDrawable, report -1; that
        // becomes a 1 px line.
        if (dividerSize < 0) {
            dividerSize = 1;
        }
    }

    /**
     * @param dividerSize  分割线大小(px)
     * @param dividerColor 分割线颜色
     */
    public DividerDecoration(Context context, int orientation, int dividerSize, int dividerColor) {
        this.orientation = orientation;
        this.dividerSize = dividerSize;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(dividerColor);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            // Every item gets the gap, the last one included.
            outRect.set(0, 0, 0, dividerSize);
        } else {
            outRect.set(0, 0, dividerSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left, top, right, bottom;
            if (orientation == LinearLayoutManager.VERTICAL) {
                left = parent.getPaddingLeft();
                right = parent.getWidth() - parent.getPaddingRight();
                // The divider starts under the child's bottom margin and spans the parent's width
                // inside its padding. Example: child bottom 200, margin 10 and size 2 give a band
                // from 210 to 212.
                top = child.getBottom() + params.bottomMargin;
                bottom = top + dividerSize;
            } else {
                top = parent.getPaddingTop();
                bottom = parent.getHeight() - parent.getPaddingBottom();
                // The horizontal case mirrors this: the band starts after the right margin and
                // runs the parent's height inside its padding.
                left = child.getRight() + params.rightMargin;
                right = left + dividerSize;
            }
            if (mDivider != null) {
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
            if (mPaint != null) {
                c.drawRect(left, top, right, bottom, mPaint);
            }
        }
    }
}
