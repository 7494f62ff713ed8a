/*
 * Draws letter group titles for an index-tagged list and keeps the current group's title pinned at
 * the top. getItemOffsets opens mTitleHeight of space above each item whose tag differs from the
 * previous one. onDraw paints the title into that space, and onDrawOver paints the pinned title
 * over all children last. Adapter positions become indexes into mDatas by subtracting
 * mHeaderViewCount, so setHeaderViewCount must match the adapter's header rows. Tags come from
 * IndexBar.getIndexTag, and mDatas is read on every call rather than copied.
 */
package com.bf.shanmi.view.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bf.shanmi.view.IndexBar.widget.IndexBar;

import java.util.List;

/**
 * 按索引字母分组的悬停标题：每组第一项上方画字母标题，列表顶部悬停当前组的标题
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {
    private List<?> mDatas;
    private Paint mPaint;
    private Paint mTextPaint;
    private Rect mBounds = new Rect();
    private int mTitleHeight;
    private int mHeaderViewCount = 0;
    private int mTextPaddingLeft;

    public SuspensionDecoration(Context context, List<?> datas) {
        mDatas = datas;
        float density = context.getResources().getDisplayMetrics().density;
        // The title band is 28 dp tall and the text is inset 15 dp, both converted to pixels; at
        // density 3 that is 84 px and 45 px.
        mTitleHeight = (int) (28 * density);
        mTextPaddingLeft = (int) (15 * density);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.parseColor("#F5F5F5"));
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // A 13 sp text size, scaled by the user's font setting through scaledDensity.
        mTextPaint.setTextSize(13 * context.getResources().getDisplayMetrics().scaledDensity);
        mTextPaint.setColor(Color.parseColor("#999999"));
    }

    public SuspensionDecoration setmDatas(List<?> mDatas) {
        this.mDatas = mDatas;
        return this;
    }

    /**
     * 列表头部的条目数，这些条目不画标题
     */
    public SuspensionDecoration setHeaderViewCount(int headerViewCount) {
        mHeaderViewCount = headerViewCount;
        return this;
    }

    private String getTag(int dataPosition) {
        return IndexBar.getIndexTag(mDatas.get(dataPosition));
    }

    /**
     * 该位置是否为一组的第一项
     */
    private boolean isGroupFirst(int dataPosition) {
        // Position 0 always starts a group. Later items start one when their tag differs from the
        // tag before, compared with equals, so tags must be non-null.
        return dataPosition == 0 || !getTag(dataPosition).equals(getTag(dataPosition - 1));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Header rows, and views with no adapter position (-1), give negative values here and get
        // no title space.
        int position = parent.getChildAdapterPosition(view) - mHeaderViewCount;
        if (mDatas == null || position < 0 || position >= mDatas.size()) {
            return;
        }
        if (isGroupFirst(position)) {
            outRect.set(0, mTitleHeight, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDatas == null) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int position = params.getViewLayoutPosition() - mHeaderViewCount;
            if (position < 0 || position >= mDatas.size() || !isGroupFirst(position)) {
                continue;
            }
            // The title fills the mTitleHeight band that ends at the child's top minus its top
            // margin, which is the space getItemOffsets opened.
            int bottom = child.getTop() - params.topMargin;
            drawTitle(c, left, bottom - mTitleHeight, right, bottom, getTag(position));
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mDatas == null || mDatas.isEmpty() || parent.getChildCount() == 0) {
            return;
        }
        // The first attached child is the topmost visible row, so its group's tag becomes the
        // pinned title.
        View first = parent.getChildAt(0);
        int position = parent.getChildAdapterPosition(first) - mHeaderViewCount;
        if (position < 0 || position >= mDatas.size()) {
            return;
        }
        String tag = getTag(position);
        int top = parent.getPaddingTop();
        // The pinned title is pushed up by the next group's title.
        if (position + 1 < mDatas.size() && !tag.equals(getTag(position + 1)) && first.getBottom() < mTitleHeight) {
            // Example: with a title height of 84 and a last-in-group row whose bottom is at 50,
            // top becomes -34, so the old title slides off while the next group's title reaches
            // the top.
            top = first.getBottom() - mTitleHeight;
        }
        drawTitle(c, parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mTitleHeight, tag);
    }

    private void drawTitle(Canvas c, int left, int top, int right, int bottom, String tag) {
        c.drawRect(left, top, right, bottom, mPaint);
        mTextPaint.getTextBounds(tag, 0, tag.length(), mBounds);
        // The baseline centres the measured text height in the band; for example, height 84 and
        // text 30 px high put the baseline at bottom - 27.
        c.drawText(tag, left + mTextPaddingLeft, bottom - (mTitleHeight - mBounds.height()) / 2f, mTextPaint);
    }
}
