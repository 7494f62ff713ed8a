/*
 * A RecyclerView that pages through its items automatically through an AutoPlaySnapHelper, reading
 * the interval and direction from XML attributes. Touching the list pauses the helper, and lifting
 * or cancelling the touch resumes it. The helper is attached only when a layout manager is set, so
 * auto play needs setLayoutManager to be called.
 */
package com.bf.shanmi.classificationutils;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.bf.shanmi.R;

public class AutoPlayRecyclerView  extends RecyclerView{
    private AutoPlaySnapHelper autoPlaySnapHelper;


    public AutoPlayRecyclerView(Context context) {
        this(context,null);
    }

    public AutoPlayRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public AutoPlayRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AutoPlayRecyclerView);
        // Without XML values the interval defaults to 2000 and the direction to 2; recycle frees
        // the TypedArray after both reads.
        int autoPlayInterval = array.getInt(R.styleable.AutoPlayRecyclerView_auto_play_interval, 2000);
        int autoPlayDirection = array.getInt(R.styleable.AutoPlayRecyclerView_auto_play_direction, 2);
        array.recycle();
        autoPlaySnapHelper = new AutoPlaySnapHelper(autoPlayInterval, autoPlayDirection);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // The event reaches the children first, so scrolling works normally and the pause or
        // restart only follows it.
        boolean isDispatch = super.dispatchTouchEvent(e);

// 手指触摸时停止播放，手指抬起时开始播放
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (autoPlaySnapHelper != null) {
                    autoPlaySnapHelper.pause();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (autoPlaySnapHelper != null) {
                    autoPlaySnapHelper.start();
                }
                break;
            default:
                break;
        }
        return isDispatch;
    }

    public void start() {
        autoPlaySnapHelper.start();
    }

    public void pause() {
        autoPlaySnapHelper.pause();
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        // Each call attaches the helper again, once the new layout manager is in place.
        autoPlaySnapHelper.attachToRecyclerView(this);
    }
}
