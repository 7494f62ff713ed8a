/*
 * A RecyclerView whose vertical fading edge, 80dp long, is drawn at full strength at the top and
 * never at the bottom, whatever the scroll position.
 */
package com.bf.shanmi.view.widget_new;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.bf.shanmi.app.utils.DisplayUtils;

public class TopFadingRecyclerView extends RecyclerView {
    public TopFadingRecyclerView(Context context) {
        super(context);
        setVerticalFadingEdgeEnabled(true);
        // Every constructor repeats these two calls, so the fade applies however the view is
        // created.
        setFadingEdgeLength(DisplayUtils.dp2px(context, 80));
    }

    public TopFadingRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setVerticalFadingEdgeEnabled(true);
        setFadingEdgeLength(DisplayUtils.dp2px(context, 80));
    }

    public TopFadingRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setVerticalFadingEdgeEnabled(true);
        setFadingEdgeLength(DisplayUtils.dp2px(context, 80));
    }

    /**
     * Fixed at 1.0 instead of depending on scroll offset, so the top edge stays faded even when
     * the list is at its start.
     */
    @Override
    protected float getTopFadingEdgeStrength() {
        return 1.0f;
    }

    /**
     * 0 turns off the bottom fade completely.
     */
    @Override
    protected float getBottomFadingEdgeStrength() {
        return 0f;
    }
}
