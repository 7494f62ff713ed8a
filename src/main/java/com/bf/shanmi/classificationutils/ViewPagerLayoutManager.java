/*
 * Scrolls pixel input into an offset measured in the subclass's unit and rebuilds the whole layout
 * after every change. scrollBy divides pixels by the distance ratio and, unless infinite, clamps
 * the offset to [0, (count - 1) * mInterval]. layoutItems then chooses a window of layout
 * positions around the nearest one and maps each to an adapter position. It asks the subclass for
 * each item's place, look and elevation, and adds the views in elevation order. onLayoutChildren
 * re-measures the first item and refreshes mInterval before every full layout. mPositionCache
 * records which view sits at which layout position.
 */
package com.bf.shanmi.classificationutils;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 所有 item 沿一条轨迹排列、可像 ViewPager 一样一页一页滑动的 LayoutManager。
 * mOffset 为当前滑动量(与 mInterval 同一单位),第 i 个位置的 item 相对中心的偏移为 i * mInterval - mOffset,
 * 子类根据这个偏移计算 item 的位置(calItemLeft/calItemTop)和缩放、层级等属性
 */
public abstract class ViewPagerLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    /**
     * Package-visible: CircleScaleLayoutManager.setGravity writes it and CenterSnapHelper reads
     * it.
     */
    int mOrientation;
    //当前滑动量
    float mOffset;
    //相邻两个 item 的间隔
    float mInterval;
    /**
     * Size of the first item along the scroll axis and across it, measured in onLayoutChildren.
     * mSpaceMain and mSpaceInOther are the gaps that center such an item in the padded area; they
     * feed the default remove bounds and are 0 before the first layout.
     */
    protected int mDecoratedMeasurement;
    protected int mDecoratedMeasurementInOther;
    protected int mSpaceMain;
    protected int mSpaceInOther;

    private boolean mInfinite = false;
    private boolean mShouldReverseLayout = false;
    private float mMoveSpeed = 1f;
    private int mMaxVisibleItemCount = -1;
    /**
     * Set by scrollToPosition and turned into mOffset in onLayoutChildren after mInterval has been
     * recomputed, then reset.
     */
    private int mPendingScrollPosition = RecyclerView.NO_POSITION;
    //已布局的 view 及其布局位置(不是 adapter 位置,无限循环时可以超出 item 数)
    private final SparseArray<View> mPositionCache = new SparseArray<>();

    public ViewPagerLayoutManager(int orientation) {
        this.mOrientation = orientation;
    }

    /**
     * 相邻 item 的间隔
     */
    protected abstract float setInterval();

    /**
     * 设置 item 的缩放、透明度等,targetOffset 为 item 相对中心的偏移
     */
    protected abstract void setItemViewProperty(View itemView, float targetOffset);

    protected abstract int calItemLeft(View itemView, float targetOffset);

    protected abstract int calItemTop(View itemView, float targetOffset);

    /**
     * 层级,数值大的画在上面
     */
    protected float setViewElevation(View itemView, float targetOffset) {
        // By default every item has elevation 0, so the stable sort in layoutItems adds them in
        // layout position order.
        return 0;
    }

    /**
     * 偏移超出这个范围的 item 不显示
     */
    protected float maxRemoveOffset() {
        // Both default bounds come from measurements taken in onLayoutChildren, so they are 0
        // until the first layout.
        return mSpaceMain + mDecoratedMeasurement;
    }

    protected float minRemoveOffset() {
        return -mDecoratedMeasurement;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        // Auto-measure lets RecyclerView size itself around wrap_content children by running
        // layout during measure.
        return true;
    }

    public int getOrientation() {
        return mOrientation;
    }

    public boolean getReverseLayout() {
        return mShouldReverseLayout;
    }

    public boolean getInfinite() {
        return mInfinite;
    }

    /**
     * Switching infinite mode off and laying out again also clamps the offset back into the item
     * range.
     */
    public void setInfinite(boolean enable) {
        if (mInfinite == enable) {
            return;
        }
        mInfinite = enable;
        requestLayout();
    }

    public float getMoveSpeed() {
        return mMoveSpeed;
    }

    /**
     * 手指滑动 1 像素对应的偏移量,0 表示不能滑动
     */
    public void setMoveSpeed(float moveSpeed) {
        this.mMoveSpeed = moveSpeed;
    }

    /**
     * 同时显示的最多 item 数,小于等于 0 不限制
     */
    public void setMaxVisibleItemCount(int maxVisibleItemCount) {
        if (mMaxVisibleItemCount == maxVisibleItemCount) {
            return;
        }
        mMaxVisibleItemCount = maxVisibleItemCount;
        removeAllViews();
        requestLayout();
    }

    /**
     * 滑动的像素与偏移量之比
     */
    public float getDistanceRatio() {
        // Zero speed returns the largest float, so dividing pixels by it gives an offset change of
        // about 0. Speed 1/30 gives 30 pixels per unit.
        if (mMoveSpeed == 0) {
            return Float.MAX_VALUE;
        }
        return 1 / mMoveSpeed;
    }

    public float getMaxOffset() {
        // With 5 items and interval 30, the last item is centered at offset 4 * 30 = 120.
        return getItemCount() <= 0 ? 0 : (getItemCount() - 1) * mInterval;
    }

    public float getMinOffset() {
        return 0;
    }

    /**
     * 离中心最近的布局位置
     */
    public int getCurrentPositionOffset() {
        // Rounds to the nearest layout position: offset 44 with interval 30 gives 1, and 46 gives
        // 2. In infinite mode the result can be negative or larger than the item count.
        if (mInterval == 0) {
            return 0;
        }
        return Math.round(mOffset / mInterval);
    }

    /**
     * 中心 item 的 adapter 位置
     */
    private int getCurrentPosition() {
        int count = getItemCount();
        if (count == 0) {
            return 0;
        }
        int position = getCurrentPositionOffset();
        // Infinite mode wraps with a double modulo so negatives work: with 5 items, -1 becomes 4
        // and 7 becomes 2. Finite mode clamps to [0, count - 1].
        return mInfinite ? ((position % count) + count) % count : Math.max(0, Math.min(count - 1, position));
    }

    /**
     * 把布局位置 position 滑到中心需要滑动的像素
     */
    public int getOffsetToPosition(int position) {
        if (mMoveSpeed == 0) {
            return 0;
        }
        // The result is in pixels and truncated toward zero. Position 2, interval 30, offset 45
        // and ratio 30 give (60 - 45) * 30 = 450.
        return (int) ((position * mInterval - mOffset) * getDistanceRatio());
    }

    /**
     * 已布局的 view 的布局位置
     */
    public int getLayoutPositionOfView(View view) {
        // Linear scan over the views placed by the last layoutItems pass; any other view gives
        // NO_POSITION.
        for (int i = 0; i < mPositionCache.size(); i++) {
            if (mPositionCache.valueAt(i) == view) {
                return mPositionCache.keyAt(i);
            }
        }
        return RecyclerView.NO_POSITION;
    }

    @Override
    public void scrollToPosition(int position) {
        // Outside infinite mode, positions beyond the items are ignored. mOffset changes at once,
        // and the pending position recomputes it at layout with the fresh interval, which matters
        // while mInterval is still 0.
        if (!mInfinite && (position < 0 || position >= getItemCount())) {
            return;
        }
        mPendingScrollPosition = position;
        mOffset = position * mInterval;
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        int count = getItemCount();
        if (count == 0) {
            return;
        }
        int target = position;
        // In infinite mode the adapter position is turned into the layout position of its nearest
        // copy. With 5 items, current layout position 12 (adapter 2) and target 0, delta is 3,
        // which is more than 5 / 2. The target therefore becomes 12 + 3 - 5 = 10, two steps back
        // instead of three forward.
        if (mInfinite) {
            //选离当前最近的一圈
            int current = getCurrentPositionOffset();
            int delta = ((position - getCurrentPosition()) % count + count) % count;
            target = delta > count / 2 ? current + delta - count : current + delta;
        }
        // RecyclerView.smoothScrollBy drives scrollBy in steps, so finite mode still stops at the
        // ends.
        int distance = getOffsetToPosition(target);
        if (mOrientation == VERTICAL) {
            recyclerView.smoothScrollBy(0, distance);
        } else {
            recyclerView.smoothScrollBy(distance, 0);
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // With no items, all views are recycled and the offset resets, so items added later start
        // at position 0.
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            mOffset = 0;
            return;
        }
        // Only position 0 is measured; its size stands in for every item in the spacing values and
        // remove bounds.
        View scrap = recycler.getViewForPosition(0);
        measureChildWithMargins(scrap, 0, 0);
        if (mOrientation == HORIZONTAL) {
            mDecoratedMeasurement = getDecoratedMeasuredWidth(scrap);
            mDecoratedMeasurementInOther = getDecoratedMeasuredHeight(scrap);
            mSpaceMain = (getWidth() - getPaddingLeft() - getPaddingRight() - mDecoratedMeasurement) / 2;
            mSpaceInOther = (getHeight() - getPaddingTop() - getPaddingBottom() - mDecoratedMeasurementInOther) / 2;
        } else {
            mDecoratedMeasurement = getDecoratedMeasuredHeight(scrap);
            mDecoratedMeasurementInOther = getDecoratedMeasuredWidth(scrap);
            mSpaceMain = (getHeight() - getPaddingTop() - getPaddingBottom() - mDecoratedMeasurement) / 2;
            mSpaceInOther = (getWidth() - getPaddingLeft() - getPaddingRight() - mDecoratedMeasurementInOther) / 2;
        }
        recycler.recycleView(scrap);
        // The interval is refreshed on every layout, before the pending position and the clamp use
        // it.
        mInterval = setInterval();
        if (mPendingScrollPosition != RecyclerView.NO_POSITION) {
            mOffset = mPendingScrollPosition * mInterval;
            mPendingScrollPosition = RecyclerView.NO_POSITION;
        }
        if (!mInfinite) {
            // Keeps the offset within the items, e.g. after some are removed: with 3 items and
            // interval 30 it is capped at 60.
            mOffset = Math.max(getMinOffset(), Math.min(getMaxOffset(), mOffset));
        }
        layoutItems(recycler);
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        // Views from the old adapter are dropped and scrolling restarts at offset 0.
        removeAllViews();
        mOffset = 0;
    }

    @Override
    public boolean canScrollHorizontally() {
        return mOrientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return mOrientation == VERTICAL;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only the axis matching mOrientation scrolls; the other reports 0 pixels consumed.
        return mOrientation == VERTICAL ? 0 : scrollBy(dx, recycler);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return mOrientation == HORIZONTAL ? 0 : scrollBy(dy, recycler);
    }

    /**
     * Returns the pixels actually consumed so that RecyclerView can end a fling at an edge.
     * Example: ratio 30, offset 50, max 60 and a 600 px scroll give a target of 70, which is over
     * 60, so only 10 units move and 300 px are reported. The parameter carries either axis despite
     * its name.
     */
    private int scrollBy(int dy, RecyclerView.Recycler recycler) {
        // Before the first layout there are no children, so nothing scrolls; the same holds for
        // zero speed.
        if (getChildCount() == 0 || dy == 0 || mMoveSpeed == 0) {
            return 0;
        }
        float realDelta = dy / getDistanceRatio();
        int willScroll = dy;
        float targetOffset = mOffset + realDelta;
        if (!mInfinite && targetOffset < getMinOffset()) {
            willScroll = (int) ((getMinOffset() - mOffset) * getDistanceRatio());
            realDelta = getMinOffset() - mOffset;
        } else if (!mInfinite && targetOffset > getMaxOffset()) {
            willScroll = (int) ((getMaxOffset() - mOffset) * getDistanceRatio());
            realDelta = getMaxOffset() - mOffset;
        }
        mOffset += realDelta;
        // Every scroll step rebuilds the full layout instead of shifting existing views.
        layoutItems(recycler);
        return willScroll;
    }

    private void layoutItems(RecyclerView.Recycler recycler) {
        // All views go to scrap first. Those needed for positions in range are taken back and
        // re-added, and the rest are recycled at the end.
        detachAndScrapAttachedViews(recycler);
        mPositionCache.clear();
        int itemCount = getItemCount();
        // With no items or a zero interval, the pass stops after clearing.
        if (itemCount == 0 || mInterval == 0) {
            return;
        }
        int current = getCurrentPositionOffset();
        int start;
        int end;
        // A limit of N keeps N layout positions around the center, with the extra one ahead when N
        // is even: N = 4 and current 10 give 9 to 12.
        if (mMaxVisibleItemCount > 0) {
            start = current - (mMaxVisibleItemCount - 1) / 2;
            end = current + mMaxVisibleItemCount / 2;
        } else {
            // Otherwise the window spans the number of intervals that fit in the wider remove
            // bound, plus one: bounds of 90 with interval 30 give 3 + 1 = 4 positions each side.
            int range = (int) Math.ceil(Math.max(Math.abs(maxRemoveOffset()), Math.abs(minRemoveOffset())) / Math.abs(mInterval)) + 1;
            start = current - range;
            end = current + range;
        }
        // Finite mode keeps only positions that exist in the adapter.
        if (!mInfinite) {
            start = Math.max(start, 0);
            end = Math.min(end, itemCount - 1);
        }
        List<Object[]> items = new ArrayList<>();
        List<Integer> usedPositions = new ArrayList<>();
        for (int i = start; i <= end; i++) {
            float targetOffset = i * mInterval - mOffset;
            // Positions inside the window are still skipped when their offset lies past a remove
            // bound.
            if (targetOffset > maxRemoveOffset() || targetOffset < minRemoveOffset()) {
                continue;
            }
            // Each adapter item appears at most once, at the lowest layout position in the window.
            // With 3 items and positions -2 to 2, the views are placed at -2, -1 and 0, and
            // positions 1 and 2 are skipped.
            int adapterPosition = ((i % itemCount) + itemCount) % itemCount;
            if (usedPositions.contains(adapterPosition)) {
                continue;
            }
            usedPositions.add(adapterPosition);
            View view = recycler.getViewForPosition(adapterPosition);
            measureChildWithMargins(view, 0, 0);
            // Each entry holds the view, its offset from center and its layout position, read back
            // below by index.
            items.add(new Object[]{view, targetOffset, i});
        }
        //层级低的先添加,层级高的画在上面
        Collections.sort(items, new Comparator<Object[]>() {
            @Override
            public int compare(Object[] o1, Object[] o2) {
                // Collections.sort is stable, so items of equal elevation keep ascending layout
                // position order.
                return Float.compare(setViewElevation((View) o1[0], (float) o1[1]), setViewElevation((View) o2[0], (float) o2[1]));
            }
        });
        for (Object[] item : items) {
            View view = (View) item[0];
            float targetOffset = (float) item[1];
            addView(view);
            // The subclass returns the top-left corner in pixels; the right and bottom edges add
            // the measured size.
            int left = calItemLeft(view, targetOffset);
            int top = calItemTop(view, targetOffset);
            layoutDecoratedWithMargins(view, left, top, left + getDecoratedMeasuredWidth(view), top + getDecoratedMeasuredHeight(view));
            setItemViewProperty(view, targetOffset);
            mPositionCache.put((int) item[2], view);
        }
        //没有用到的回收
        List<RecyclerView.ViewHolder> scrapList = recycler.getScrapList();
        // Walks from the end because recycleView takes each view out of this same scrap list,
        // which would shift the indices in a forward loop.
        for (int i = scrapList.size() - 1; i >= 0; i--) {
            recycler.recycleView(scrapList.get(i).itemView);
        }
    }
}
