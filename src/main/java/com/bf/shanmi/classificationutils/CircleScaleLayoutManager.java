/*
 * Lays items out on a circular arc, using degrees as the offset unit with one item every
 * angleInterval degrees. A move speed of 1/30 turns 30 pixels of drag into one degree. An item's
 * position comes from the cosine of its angle across the arc's side and the sine along it. The
 * item nearest the center is scaled up, and elevation decides which items are drawn over others.
 * Setters that move items remove the current views before requesting a layout, while the scale and
 * z-order setters only request a layout.
 */
package com.bf.shanmi.classificationutils;

import android.content.Context;
import android.view.View;

/**
 * item 沿圆弧排列的 LayoutManager:偏移量的单位是角度,中心 item 可以放大。
 * gravity 为圆弧所在的一侧(LEFT/RIGHT 竖向滑动,TOP/BOTTOM 横向滑动)
 */
public class CircleScaleLayoutManager extends ViewPagerLayoutManager {

    /**
     * Side of the arc; setGravity gives LEFT and RIGHT vertical scrolling, and TOP and BOTTOM
     * horizontal scrolling.
     */
    public static final int LEFT = 10;
    public static final int RIGHT = 11;
    public static final int TOP = 12;
    public static final int BOTTOM = 13;

    /**
     * Which part of the arc is drawn on top; read by setViewElevation.
     */
    public static final int LEFT_ON_TOP = 4;
    public static final int RIGHT_ON_TOP = 5;
    public static final int CENTER_ON_TOP = 6;

    /**
     * Items more than 90 degrees either side of the center are not laid out; with interval 30,
     * layoutItems considers 4 positions each way.
     */
    private static final int MAX_REMOVE_ANGLE = 90;

    private int radius;
    private int angleInterval;
    private float centerScale;
    private int gravity;
    private int zAlignment;

    public CircleScaleLayoutManager(Context context) {
        super(VERTICAL);
        // The default radius is 300 dp converted to pixels, e.g. 900 px at density 3.
        this.radius = (int) (context.getResources().getDisplayMetrics().density * 300);
        this.angleInterval = 30;
        this.centerScale = 1.2f;
        this.gravity = LEFT;
        this.zAlignment = CENTER_ON_TOP;
        setMoveSpeed(1f / 30);
    }

    public void setRadius(int radius) {
        if (this.radius == radius) {
            return;
        }
        this.radius = radius;
        // Views are removed so the next layout places every item again with the new geometry.
        removeAllViews();
        requestLayout();
    }

    public void setAngleInterval(int angleInterval) {
        if (this.angleInterval == angleInterval) {
            return;
        }
        this.angleInterval = angleInterval;
        removeAllViews();
        requestLayout();
    }

    public void setCenterScale(float centerScale) {
        if (this.centerScale == centerScale) {
            return;
        }
        this.centerScale = centerScale;
        requestLayout();
    }

    public void setGravity(int gravity) {
        if (this.gravity == gravity) {
            return;
        }
        this.gravity = gravity;
        // Gravity also fixes the scroll axis; any value other than LEFT or RIGHT gives horizontal
        // scrolling.
        mOrientation = gravity == LEFT || gravity == RIGHT ? VERTICAL : HORIZONTAL;
        removeAllViews();
        requestLayout();
    }

    public void setZAlignment(int zAlignment) {
        if (this.zAlignment == zAlignment) {
            return;
        }
        this.zAlignment = zAlignment;
        requestLayout();
    }

    @Override
    protected float setInterval() {
        return angleInterval;
    }

    @Override
    protected float maxRemoveOffset() {
        return MAX_REMOVE_ANGLE;
    }

    @Override
    protected float minRemoveOffset() {
        return -MAX_REMOVE_ANGLE;
    }

    @Override
    protected int calItemLeft(View itemView, float targetOffset) {
        double angle = Math.toRadians(targetOffset);
        int width = getDecoratedMeasuredWidth(itemView);
        switch (gravity) {
            case LEFT:
                // The arc's center lies radius px left of the padded edge. At 0 degrees the item
                // touches the left padding; at 60 degrees with radius 900 it moves 900 * 0.5 - 900
                // = -450 px, off to the left.
                return (int) (getPaddingLeft() + radius * Math.cos(angle) - radius);
            case RIGHT:
                // Mirror of LEFT: at 0 degrees the item's right edge touches the right padding,
                // and larger angles push it right.
                return (int) (getWidth() - getPaddingRight() - width - radius * Math.cos(angle) + radius);
            default:
                // For TOP and BOTTOM the item is centered across the width and moved along the arc
                // by radius times sine, so +30 degrees with radius 900 puts it 450 px right of
                // center.
                return (int) (getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - width) / 2 + radius * Math.sin(angle));
        }
    }

    @Override
    protected int calItemTop(View itemView, float targetOffset) {
        double angle = Math.toRadians(targetOffset);
        int height = getDecoratedMeasuredHeight(itemView);
        switch (gravity) {
            case TOP:
                return (int) (getPaddingTop() + radius * Math.cos(angle) - radius);
            case BOTTOM:
                return (int) (getHeight() - getPaddingBottom() - height - radius * Math.cos(angle) + radius);
            default:
                return (int) (getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - height) / 2 + radius * Math.sin(angle));
        }
    }

    /**
     * 中心 item 缩放为 centerScale,离中心一个间隔以外的为原大小
     */
    @Override
    protected void setItemViewProperty(View itemView, float targetOffset) {
        float scale = 1f;
        float diff = Math.abs(targetOffset);
        if (angleInterval > 0 && diff < angleInterval) {
            // Scale falls linearly from centerScale at 0 to 1 at one interval. With 1.2 and
            // interval 30, an item at 15 degrees gets 1.2 + (1 - 1.2) * 15 / 30 = 1.1.
            scale = centerScale + (1 - centerScale) * diff / angleInterval;
        }
        itemView.setScaleX(scale);
        itemView.setScaleY(scale);
    }

    @Override
    protected float setViewElevation(View itemView, float targetOffset) {
        // Items with larger values are added last and so drawn on top. For CENTER_ON_TOP, 0
        // degrees gives 360 / 72 = 5 and 90 degrees gives 3.75. For LEFT_ON_TOP, items at negative
        // offsets rank higher; RIGHT_ON_TOP is the reverse.
        if (zAlignment == LEFT_ON_TOP) {
            return (540 - targetOffset) / 72;
        } else if (zAlignment == RIGHT_ON_TOP) {
            return (targetOffset - 540) / 72;
        } else {
            return (360 - Math.abs(targetOffset)) / 72;
        }
    }
}
