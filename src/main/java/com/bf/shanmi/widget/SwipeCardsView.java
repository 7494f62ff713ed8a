/*
 * Keeps a pool of inflated card views and binds adapter positions to them, starting at
 * mShowingIndex. notifyDatasetChanged clamps the index and calls bindCards, which rebuilds
 * viewList. onInterceptTouchEvent takes the gesture past the touch slop or on a second finger,
 * onTouchEvent moves the top card, and release chooses between springBack and vanish. The end of
 * the vanish animation calls notifyDatasetChanged with the next index. mDrawCount lets release
 * notice a redraw made by a listener.
 */
package com.bf.shanmi.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.bf.shanmi.adapter.BaseCardAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A stack of cards over a BaseCardAdapter, the top card first in viewList.
 * Dragging the top card up shows the next card, dragging it down goes back one card; a sideways
 * drag, a long press or spreading two fingers on the top card are reported to the
 * OnTopViewChangeListener and the card springs back.
 */
public class SwipeCardsView extends FrameLayout {

    /**
     * LEFT and RIGHT come from a sideways release past a quarter of the width, LONG from a long
     * press; each is passed to onTopIntercepted.
     */
    public enum SlideType {
        LEFT, RIGHT, LONG
    }

    public interface CardsSlideListener {
        void onShow(int index);

        /**
         * The card at index left the top by an up or down drag; type is null for these.
         */
        void onCardVanish(int index, SlideType type);

        void onItemClick(View cardImageView, int index);

        void toPrevious(int index, View changedView);
    }

    public interface OnTopViewChangeListener {
        void onTopViewRelease(View view);

        void onTopScale(int index);

        void onTopIntercepted(SlideType slideType);
    }

    /**
     * True while the top card is dragged or animating.
     */
    public boolean mScrolling = false;

    private BaseCardAdapter mAdapter;
    /**
     * Holds every card view inflated for the current adapter, in inflation order. It only grows
     * until setAdapter clears it, and redraws rebind these views instead of inflating new ones.
     */
    private final List<View> mCardPool = new ArrayList<>();
    private final List<View> viewList = new ArrayList<>();
    private CardsSlideListener mCardsSlideListener;
    private OnTopViewChangeListener mTopViewChangeListener;
    private boolean mRetainLastCard = false;
    private boolean mEnableSwipe = true;
    /**
     * Adapter position of the top card; notifyDatasetChanged keeps it between 0 and count - 1, or
     * at 0 for an empty adapter.
     */
    private int mShowingIndex = 0;
    /**
     * Raised by every redraw, so a gesture can tell that a listener redrew the deck meanwhile.
     */
    private int mDrawCount = 0;

    private final int mTouchSlop;
    private final GestureDetector mGestureDetector;
    private float mDownX;
    private float mDownY;
    private boolean mDragging = false;
    /**
     * Distance between the fingers when the second one went down; 0 means no pinch in this
     * gesture, which turns the spread test off.
     */
    private float mStartSpan = 0f;
    /**
     * Set once a pinch is reported; until the next DOWN, moves no longer drag the card and the
     * release leaves it alone.
     */
    private boolean mScaleReported = false;

    public SwipeCardsView(Context context) {
        this(context, null);
    }

    public SwipeCardsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeCardsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                View top = getTopView();
                if (top != null && mCardsSlideListener != null) {
                    mCardsSlideListener.onItemClick(top, mShowingIndex);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (!mDragging && getTopView() != null && mTopViewChangeListener != null) {
                    mTopViewChangeListener.onTopIntercepted(SlideType.LONG);
                }
            }
        });
    }

    public void setAdapter(BaseCardAdapter adapter) {
        mAdapter = adapter;
        removeAllViews();
        mCardPool.clear();
        viewList.clear();
        if (adapter != null) {
            notifyDatasetChanged(0);
        }
    }

    public BaseCardAdapter getAdapter() {
        return mAdapter;
    }

    public List<View> getViewList() {
        return viewList;
    }

    /**
     * The card on top, or null while no card is shown.
     */
    public View getTopView() {
        return viewList.isEmpty() ? null : viewList.get(0);
    }

    public void retainLastCard(boolean retain) {
        mRetainLastCard = retain;
    }

    public void enableSwipe(boolean enable) {
        mEnableSwipe = enable;
    }

    public void setCardsSlideListener(CardsSlideListener listener) {
        mCardsSlideListener = listener;
    }

    public void setTopViewChangeListener(OnTopViewChangeListener listener) {
        mTopViewChangeListener = listener;
    }

    /**
     * Redraws the deck with the card at index on top, then reports it through onShow.
     */
    public void notifyDatasetChanged(int index) {
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getCount();
        if (count <= 0) {
            // An empty adapter leaves every pool card hidden and viewList empty, and onShow is not
            // called.
            mShowingIndex = 0;
            bindCards();
            return;
        }
        // Example: with 5 items, index 7 becomes 4 and index -2 becomes 0.
        mShowingIndex = Math.max(0, Math.min(index, count - 1));
        bindCards();
        if (mCardsSlideListener != null) {
            mCardsSlideListener.onShow(mShowingIndex);
        }
    }

    private void bindCards() {
        mDrawCount++;
        int visible = Math.max(1, mAdapter.getVisibleCardCount());
        while (mCardPool.size() < visible) {
            View card = LayoutInflater.from(getContext()).inflate(mAdapter.getCardLayoutId(), this, false);
            mCardPool.add(card);
            // Later pool cards lie under earlier ones.
            addView(card, 0);
        }
        viewList.clear();
        int count = mAdapter.getCount();
        for (int i = 0; i < mCardPool.size(); i++) {
            View card = mCardPool.get(i);
            // A card that was just flown off or dragged is reset here before reuse; scale is reset
            // only for cards that stay visible.
            card.animate().cancel();
            card.setTranslationX(0f);
            card.setTranslationY(0f);
            card.setRotation(0f);
            int position = mShowingIndex + i;
            // Example: 10 items, index 8 and 3 visible slots bind positions 8 and 9 and hide the
            // third slot.
            if (i < visible && position < count) {
                // Slot 0 stays at 1.0, slot 1 at 0.95 and slot 2 at 0.90, so cards lower in the
                // stack look smaller.
                float scale = 1f - 0.05f * i;
                card.setScaleX(scale);
                card.setScaleY(scale);
                card.setVisibility(VISIBLE);
                mAdapter.onBindData(position, card);
                viewList.add(card);
            } else {
                card.setVisibility(INVISIBLE);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getTopView() == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                mScaleReported = false;
                mStartSpan = 0f;
                // DOWN is never taken, so the child views still receive it and taps work until a
                // move passes the slop.
                return false;
            case MotionEvent.ACTION_POINTER_DOWN:
                mStartSpan = span(ev);
                // A second finger takes the gesture at once, so the pinch is measured in
                // onTouchEvent.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                // Example: with a slop of 16 px, a move of (10, 12) is about 15.6 px and stays
                // with the children, while (12, 12) is about 17 px and is taken.
                if (mEnableSwipe && Math.hypot(dx, dy) > mTouchSlop) {
                    mDragging = true;
                    mScrolling = true;
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View top = getTopView();
        if (top == null) {
            return false;
        }
        // The detector stops getting events once a drag starts, so the UP that ends a drag can't
        // count as a tap.
        if (!mDragging) {
            mGestureDetector.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                mScaleReported = false;
                mStartSpan = 0f;
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                mStartSpan = span(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (ev.getPointerCount() > 1) {
                    // Example: fingers 200 px apart at the second DOWN must spread past 300 px.
                    // The card then springs back, and onTopScale fires once per gesture.
                    if (mStartSpan > 0f && !mScaleReported && span(ev) > mStartSpan * 1.5f) {
                        mScaleReported = true;
                        springBack(top);
                        if (mTopViewChangeListener != null) {
                            mTopViewChangeListener.onTopScale(mShowingIndex);
                        }
                    }
                    return true;
                }
                if (mScaleReported) {
                    return true;
                }
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                if (!mDragging && mEnableSwipe && Math.hypot(dx, dy) > mTouchSlop) {
                    mDragging = true;
                    mScrolling = true;
                }
                if (mDragging) {
                    // The card follows the finger's offset from the DOWN point, so it jumps by the
                    // slop distance when the drag starts.
                    top.setTranslationX(dx);
                    top.setTranslationY(dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging && !mScaleReported) {
                    release(top, ev.getX() - mDownX, ev.getY() - mDownY);
                } else if (!mScaleReported) {
                    mScrolling = false;
                }
                mDragging = false;
                return true;
            default:
                return true;
        }
    }

    private float span(MotionEvent ev) {
        if (ev.getPointerCount() < 2) {
            return 0f;
        }
        return (float) Math.hypot(ev.getX(0) - ev.getX(1), ev.getY(0) - ev.getY(1));
    }

    /**
     * A drag over a quarter of the card decides: up is the next card, down the previous one,
     * sideways is only reported. Anything shorter springs back.
     */
    private void release(View top, float dx, float dy) {
        // Example: a 1000 x 1600 view needs a drag of more than 400 px up or down, or more than
        // 250 px sideways.
        float limitY = getHeight() / 4f;
        float limitX = getWidth() / 4f;
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        // The larger offset decides, so (300, -500) counts as vertical and is judged against
        // limitY only.
        if (Math.abs(dy) >= Math.abs(dx)) {
            if (dy < -limitY) {
                boolean last = mShowingIndex >= count - 1;
                if (last && mRetainLastCard) {
                    springBack(top);
                } else {
                    // On the last card with retaining off, nextIndex stays the current index, so
                    // the same card is drawn again after it flies off.
                    vanish(top, true, Math.min(mShowingIndex + 1, count - 1));
                }
                return;
            }
            // A downward drag on the first card falls through to the spring back at the end.
            if (dy > limitY && mShowingIndex > 0) {
                // If toPrevious calls notifyDatasetChanged, the count changes, and the deck is
                // left as the listener drew it with no vanish animation.
                int drawCount = mDrawCount;
                if (mCardsSlideListener != null) {
                    mCardsSlideListener.toPrevious(mShowingIndex, top);
                }
                if (drawCount != mDrawCount) {
                    // The listener has redrawn the deck itself.
                    mScrolling = false;
                    return;
                }
                vanish(top, false, mShowingIndex - 1);
                return;
            }
        } else if (Math.abs(dx) > limitX) {
            springBack(top);
            if (mTopViewChangeListener != null) {
                mTopViewChangeListener.onTopIntercepted(dx < 0 ? SlideType.LEFT : SlideType.RIGHT);
            }
            return;
        }
        springBack(top);
    }

    private void springBack(View top) {
        // Only translation is animated back, over 200 ms, and mScrolling is cleared only when the
        // animation ends.
        top.animate().translationX(0f).translationY(0f).setDuration(200)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mScrolling = false;
                    }
                }).start();
    }

    private void vanish(final View top, boolean up, final int nextIndex) {
        // Captured now because notifyDatasetChanged in the end callback moves mShowingIndex.
        final int oldIndex = mShowingIndex;
        float toY = up ? -getHeight() : getHeight();
        top.animate().translationY(toY).setDuration(250)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The animator keeps its listener for later animations of this card, and
                        // the redraw below reuses the card, so the listener is dropped first.
                        top.animate().setListener(null);
                        if (mCardsSlideListener != null) {
                            mCardsSlideListener.onCardVanish(oldIndex, null);
                        }
                        if (mTopViewChangeListener != null) {
                            mTopViewChangeListener.onTopViewRelease(top);
                        }
                        mScrolling = false;
                        notifyDatasetChanged(nextIndex);
                    }
                }).start();
    }
}
