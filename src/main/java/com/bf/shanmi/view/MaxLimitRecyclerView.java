/*
 * Caps a RecyclerView's measured height and width at optional pixel limits read from its layout
 * attributes. All three constructors lead to the three-argument one, which reads the limits once.
 * onMeasure then lets the superclass measure as usual and clamps the result, so the view's
 * measured size never exceeds a set limit.
 */
package com.bf.shanmi.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.bf.shanmi.R;

public class MaxLimitRecyclerView extends RecyclerView {

    // A negative value means no limit
    private int   mMaxHeight = -1;
    private int   mMaxWidth = -1;

    public MaxLimitRecyclerView(Context context) {
        this(context, null);
    }

    public MaxLimitRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxLimitRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inti(attrs);
    }

    private void inti(AttributeSet attrs) {
        // Views built in code without attributes keep both limits at -1, so onMeasure never clamps
        // them.
        if (getContext() == null || attrs == null) {
            return;
        }
        TypedArray ta = null;
        try {
            ta = getContext().obtainStyledAttributes(attrs, R.styleable.MaxLimitRecyclerView);
            // Index 0 is read as the height limit and index 1 as the width limit; an attribute
            // that is absent leaves its limit at -1.
            if (ta.hasValue(0)) {
                mMaxHeight = ta.getDimensionPixelOffset(0, -1);
            }
            if (ta.hasValue(1)) {
                mMaxWidth = ta.getDimensionPixelOffset(1, -1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (ta != null) {
                // Recycling in finally returns the TypedArray even when reading a value throws.
                ta.recycle();
            }
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        // A limit of 0 counts as set. For example, with mMaxHeight 600, a measured height of 900
        // becomes 600, while 400 stays 400.
        boolean needRemeasure = mMaxHeight >= 0 || mMaxWidth >= 0;
        if (needRemeasure) {
            int measureHeight = getMeasuredHeight();
            int measureWidth = getMeasuredWidth();
            int height = mMaxHeight >= 0 && getMeasuredHeight() > mMaxHeight ? mMaxHeight : measureHeight;
            int width = mMaxWidth >= 0 && getMeasuredWidth() > mMaxWidth ? mMaxWidth : measureWidth;
            // The override only ever shrinks a dimension and never enlarges one.
            setMeasuredDimension(width, height);
        }
    }
}
