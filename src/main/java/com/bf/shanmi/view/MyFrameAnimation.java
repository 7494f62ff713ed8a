/*
 * A one-shot frame animation that reports its start and end to an optional listener. start rewinds
 * and plays it, while selectDrawable spots the last frame and schedules onEnd once that frame's
 * duration has passed.
 */
package com.bf.shanmi.view;

import android.graphics.drawable.AnimationDrawable;

/**
 * 只播放一次的帧动画，开始与结束时回调
 */
public class MyFrameAnimation extends AnimationDrawable {
    private OnFrameAnimationListener onFrameAnimationListener;

    public MyFrameAnimation() {
        setOneShot(true);
    }

    @Override
    public void start() {
        // Restarting from the first frame lets one instance be played again.
        stop();
        selectDrawable(0);
        super.start();
        // onStart fires after playback has begun.
        if (onFrameAnimationListener != null) {
            onFrameAnimationListener.onStart();
        }
    }

    @Override
    public boolean selectDrawable(int index) {
        boolean result = super.selectDrawable(index);
        // Reaching the last frame of a running animation ends it.
        if (isRunning() && index == getNumberOfFrames() - 1) {
            // onEnd runs once the last frame's own duration has elapsed, not when that frame first
            // appears.
            scheduleSelf(new Runnable() {
                @Override
                public void run() {
                    if (onFrameAnimationListener != null) {
                        onFrameAnimationListener.onEnd();
                    }
                }
            }, android.os.SystemClock.uptimeMillis() + getDuration(index));
        }
        return result;
    }

    public void setOnFrameAnimationListener(OnFrameAnimationListener onFrameAnimationListener) {
        this.onFrameAnimationListener = onFrameAnimationListener;
    }

    public interface OnFrameAnimationListener {
        void onStart();

        void onEnd();
    }
}
