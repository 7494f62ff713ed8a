/*
 * Draws a row of dot indicators for a ViewPager directly on the canvas. setUpWidthViewPager reads
 * the page count and current page once, then registers a page-change listener that updates the
 * selected index and redraws. onDraw centers count dots both horizontally and vertically.
 */
package com.bf.shanmi.view.widget_new;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager 的圆点指示器，当前页为实心亮色
 */
public class BannerIndicator extends View {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int selected;
    private float radius;
    private float space;

    public BannerIndicator(Context context) {
        this(context, null);
    }

    public BannerIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        radius = 3 * density;
        space = 8 * density;
    }

    /**
     * 绑定 ViewPager，页数取自其 adapter
     */
    public void setUpWidthViewPager(ViewPager viewPager) {
        // The count is read only here, so a change in the adapter's page count shows only after
        // this is called again.
        count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        selected = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected = position;
                invalidate();
            }
        });
        // INVISIBLE rather than GONE keeps the view's space in the layout when there is one page
        // or none.
        setVisibility(count > 1 ? VISIBLE : INVISIBLE);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count <= 0) {
            return;
        }
        // Span from the first dot's left edge to the last dot's right edge, where space is the
        // center-to-center distance. At density 1 (radius 3, space 8), three dots give 18 + 2*2 =
        // 22px, and startX = (width - 22)/2 + 3 puts the first center one radius in from that left
        // edge.
        float total = count * radius * 2 + (count - 1) * (space - radius * 2);
        float startX = (getWidth() - total) / 2 + radius;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selected ? Color.WHITE : Color.parseColor("#66FFFFFF"));
            canvas.drawCircle(startX + i * space, cy, radius, paint);
        }
    }
}
