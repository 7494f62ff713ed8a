/*
 * A floating layout the user can drag around inside the screen bounds. It moves itself with
 * layout() while touch events pass through onInterceptTouchEvent. On release it bounces
 * horizontally to the nearer side, inset by excludeWidth. A listener is told when a touch starts
 * and when it ends. A release that moved less than 10px on both axes is handed on as a touch; a
 * longer drag is consumed.
 */
package com.bf.shanmi.view.widget_new;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.animation.BounceInterpolator;
import android.widget.LinearLayout;

import com.bf.shanmi.app.utils.DisplayUtils;

/**
 * 可拖动布局
 */
public class DraggingLayout extends LinearLayout {
    /**
     * 是否拦截onTouchEvent监听
     */
    private OnInterceptTouchEventListener onInterceptTouchEventListener;
    /**
     * X轴
     */
    private int lastX = 0;
    /**
     * Y轴
     */
    private int lastY = 0;
    /**
     * 开始X轴
     */
    private int beginX = 0;
    /**
     * 开始Y轴
     */
    private int beginY = 0;
    /**
     * 排除宽度
     */
    private int excludeWidth = 0;
    /**
     * 排除高度
     */
    private int excludeHeight = 0;
    /**
     * 屏幕宽度
     */
    private int screenWidth;
    /**
     * 屏幕高度
     */
    private int screenHeight;
    /**
     * 上下文
     */
    private Context mContext;

    public DraggingLayout(Context context) {
        this(context, null);
    }

    public DraggingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Screen bounds come from the display metrics at construction; setScreen and setExcludeHeight
     * can change them later.
     */
    public DraggingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        DisplayMetrics dm2 = getResources().getDisplayMetrics();
        screenWidth = dm2.widthPixels;
        screenHeight = dm2.heightPixels;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        // Raw coordinates are relative to the screen, so the deltas stay correct while the view
        // itself moves.
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        switch (event.getAction()) {
            // Only positions are recorded here and super's result is returned, so children still
            // receive the down event.
            case MotionEvent.ACTION_DOWN:
                if (onInterceptTouchEventListener != null){
                    onInterceptTouchEventListener.onInterceptTouchEvent(true);
                }
                this.lastX = (int) event.getRawX();
                this.lastY = (int) event.getRawY();
                this.beginX = lastX;
                this.beginY = lastY;
                break;

            case MotionEvent.ACTION_MOVE:
                // The delta is measured from the previous move event, not from the start of the
                // touch.
                int dx = rawX - lastX;
                int dy = rawY - lastY;

                int l = this.getLeft() + dx;
                int b = this.getBottom() + dy;
                int r = this.getRight() + dx;
                int t = this.getTop() + dy;
                // The clamps shift the whole box and keep its size. If the view is wider than the
                // screen, the right clamp runs last and wins.
                if (l < 0) {
                    l = 0;
                    r = l + getWidth();
                }
                if (r > screenWidth) {
                    r = screenWidth;
                    l = r - getWidth();
                }
                if (t < 0) {
                    t = 0;
                    b = t + getHeight();
                }
                if (b > screenHeight) {
                    b = screenHeight;
                    t = b - getHeight();
                }
                this.layout(l, t, r, b);

                this.lastX = (int) event.getRawX();
                this.lastY = (int) event.getRawY();
                break;

            case MotionEvent.ACTION_UP:
                // The side is chosen from the last finger x. Example: width 1080 and a release at
                // x 600 sends the view to x = 1080 − width − excludeWidth.
                if (lastX <= screenWidth / 2) {
                    animate().setInterpolator(new BounceInterpolator())
                            .setDuration(500)
                            .x(excludeWidth)
                            .start();
                } else {
                    animate().setInterpolator(new BounceInterpolator())
                            .setDuration(500)
                            .x(screenWidth - getWidth() - excludeWidth)
                            .start();
                }
                if (onInterceptTouchEventListener != null){
                    onInterceptTouchEventListener.onInterceptTouchEvent(false);
                }
                // Movement under 10px on both axes counts as a tap, and the result of
                // super.onTouchEvent is returned.
                if (Math.abs(lastX - beginX) < 10 && Math.abs(lastY - beginY) < 10) {
                    return super.onTouchEvent(event);
                }
                //防止触发父布局中的onClick()或者onLongClick()事件
                this.setPressed(false);
                // Returning true intercepts the up event, so the child that was touched receives
                // ACTION_CANCEL instead of completing a click.
                return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    /**
     * 设置屏幕尺寸
     *
     * @param screenWidth
     * @param screenHeight
     */
    public void setScreen(int screenWidth, int screenHeight) {
        // This replaces the bounds read in the constructor, including any earlier subtraction by
        // setExcludeHeight, so call order matters.
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }

    /**
     * 设置需要排除的宽度
     *
     * @param dp
     */
    public void setExcludeWidth(int dp) {
        this.excludeWidth = DisplayUtils.dp2px(mContext, dp);
    }

    /**
     * 设置需要排除的高度
     *
     * @param dp
     */
    public void setExcludeHeight(int dp) {
        // The height is subtracted from the current bound each time, so calling this twice
        // subtracts twice. excludeWidth is used only as the inset of the release animation.
        excludeHeight = DisplayUtils.dp2px(mContext, dp);
        this.screenHeight -= excludeHeight;
    }

    public void setOnInterceptTouchEventListener(OnInterceptTouchEventListener onInterceptTouchEventListener) {
        this.onInterceptTouchEventListener = onInterceptTouchEventListener;
    }

    /**
     * Receives true on ACTION_DOWN and false on ACTION_UP.
     */
    public interface OnInterceptTouchEventListener {
        void onInterceptTouchEvent(boolean isTouch);
    }
}
