/*
 * Turns raw touch gestures from a GestureDetector into four optional callbacks: single tap, double
 * tap, long press and fling. The detector calls the overridden methods, and each one forwards to
 * whichever callback was set through its setter. A callback left null is skipped. onFling sorts a
 * swipe into left, right, up or down, using the distance between the down and up events together
 * with the fling velocity.
 */
package com.bf.shanmi.app.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 视频页的手势监听:交给 GestureDetector 使用,把单击、双击、长按和滑动分发给设置的回调。
 * 单击在确认不是双击后才回调。
 */
public class OnSuperVideoClickListener extends GestureDetector.SimpleOnGestureListener {

    //识别为滑动的最小距离(px)和最小速度
    private static final int FLING_MIN_DISTANCE = 100;
    private static final int FLING_MIN_VELOCITY = 100;

    private OnSingleClickListener onSingleClickListener;
    private OnDoubleClickListener onDoubleClickListener;
    private OnLongClickListener onLongClickListener;
    private OnFilingListener onFilingListener;

    public void setOnSingleClickListener(OnSingleClickListener onSingleClickListener) {
        this.onSingleClickListener = onSingleClickListener;
    }

    public void setOnDoubleClickListener(OnDoubleClickListener onDoubleClickListener) {
        this.onDoubleClickListener = onDoubleClickListener;
    }

    public void setOnLongClickListener(OnLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
    }

    public void setOnFilingListener(OnFilingListener onFilingListener) {
        this.onFilingListener = onFilingListener;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true reports the down event as consumed, so the rest of the gesture keeps
        // arriving and taps, double taps and flings can be detected.
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // GestureDetector calls this only after its double-tap timeout passes with no second tap,
        // so a double tap never also fires onSingle.
        if (onSingleClickListener != null) {
            onSingleClickListener.onSingle(e);
        }
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (onDoubleClickListener != null) {
            onDoubleClickListener.onDouble(e);
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (onLongClickListener != null) {
            onLongClickListener.onLong(e);
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Returning false reports the fling as not handled; either event may be null, and then no
        // direction is computed.
        if (onFilingListener == null || e1 == null || e2 == null) {
            return false;
        }
        float dx = e2.getX() - e1.getX();
        float dy = e2.getY() - e1.getY();
        // The larger axis decides the direction. For example, dx = -150, dy = 40 and velocityX =
        // -800 gives a left fling. A horizontal swipe that is too short or too slow returns false
        // without checking the vertical axis.
        if (Math.abs(dx) > Math.abs(dy)) {
            if (dx < -FLING_MIN_DISTANCE && Math.abs(velocityX) > FLING_MIN_VELOCITY) {
                onFilingListener.onFilingToLeft();
                return true;
            } else if (dx > FLING_MIN_DISTANCE && Math.abs(velocityX) > FLING_MIN_VELOCITY) {
                onFilingListener.onFilingToRight();
                return true;
            }
        } else if (dy < -FLING_MIN_DISTANCE && Math.abs(velocityY) > FLING_MIN_VELOCITY) {
            onFilingListener.onFilingToTop();
            return true;
        } else if (dy > FLING_MIN_DISTANCE && Math.abs(velocityY) > FLING_MIN_VELOCITY) {
            onFilingListener.onFilingToBottom();
            return true;
        }
        return false;
    }

    public interface OnSingleClickListener {
        void onSingle(MotionEvent e);
    }

    public interface OnDoubleClickListener {
        void onDouble(MotionEvent e);
    }

    public interface OnLongClickListener {
        void onLong(MotionEvent e);
    }

    public interface OnFilingListener {
        void onFilingToLeft();

        void onFilingToRight();

        void onFilingToTop();

        void onFilingToBottom();
    }
}
