/*
 * A relative layout that treats two touch releases no more than 500 ms apart as a double tap and
 * plays a heart animation at the touch point. On a double tap it adds a heart image and shrinks it
 * in from twice its size, tilted by a randomly picked preset angle. The heart then rises, fades
 * and grows, and is removed when the animation ends. onTouchEvent tracks the previous release time
 * and calls start, which builds one AnimatorSet from the scale, translation, alpha and rotation
 * helpers, each returning a configured ObjectAnimator.
 */
package com.bf.shanmi.view.widget_new;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.DisplayUtils;

import java.util.Random;

public class LovePraiseView extends RelativeLayout {
    private Context mContext;
    /**
     * Candidate tilt angles in degrees; start picks one for each heart.
     */
    private float[] num = {-30, -20, 0, 20, 30};
    /**
     * Time of the previous touch release, taken from SystemClock.elapsedRealtime in milliseconds.
     */
    private long lastTime = 0;


    public LovePraiseView(Context context) {
        super(context);
        initView(context);
    }

    public LovePraiseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LovePraiseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
                long currentTime = SystemClock.elapsedRealtime();
                // For example, releases at 10,000 and 10,400 ms are 400 ms apart, within 500, so a
                // heart is shown; a gap of 600 ms shows nothing.
                if (currentTime - lastTime <= 500) {
                    start(event);
                    // The listener is optional and is told only after the heart has been added and
                    // its animation started.
                    if (onDoubleClickListener != null) {
                        onDoubleClickListener.onDouble(event);
                    }
                }
                // Stored after every release, so three quick taps give hearts on both the second
                // and the third.
                lastTime = currentTime;
                break;
            default:
                break;
        }
        // Consuming every event, ACTION_DOWN included, keeps this view receiving the later UP
        // events of the gesture.
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    /**
     * 开始动画
     */
    public void start(MotionEvent event) {
        ImageView ivHeart = new ImageView(mContext);
        LayoutParams layoutParams = new LayoutParams(DisplayUtils.dp2px(mContext, 60), DisplayUtils.dp2px(mContext, 60));
        // The margins subtract 30 dp and 60 dp, so the 60 dp square has its horizontal centre at
        // the touch x and its bottom edge at the touch y.
        layoutParams.leftMargin = (int) event.getX() - DisplayUtils.dp2px(mContext, 30);
        layoutParams.topMargin = (int) event.getY() - DisplayUtils.dp2px(mContext, 60);
        ivHeart.setImageDrawable(getResources().getDrawable(R.drawable.live_gift_icon_praise));
        ivHeart.setLayoutParams(layoutParams);
        addView(ivHeart);
        //随机角度
        float[] f = new float[1];
        // nextInt(num.length) yields any valid index, so every angle in num can be chosen.
        f[0] = num[new Random().nextInt(num.length)];
        AnimatorSet animSet = new AnimatorSet();
        // The first phase starts at time 0: scale from 2 to 0.9 over 100 ms and a fade in; the
        // rotation has zero duration and a single value, so it jumps straight to the chosen angle.
        AnimatorSet.Builder builder = animSet.play(scale(ivHeart, "scaleX", 2f, 0.9f, 100, 0)).with(scale(ivHeart, "scaleY", 2f, 0.9f, 100, 0))
                .with(rotation(ivHeart, 0, 0, f))
                .with(alpha(ivHeart, 0, 1, 100, 0));
        // Later phases are timed by start delays on the same set: settle from 0.9 to 1 between 150
        // and 200 ms, then from 400 ms rise 600 px over 800 ms, fade out by 700 ms and grow to
        // three times by 1100 ms.
        builder.with(scale(ivHeart, "scaleX", 0.9f, 1, 50, 150)).with(scale(ivHeart, "scaleY", 0.9f, 1, 50, 150))
                .with(translationY(ivHeart, 0, -600, 800, 400))
                .with(alpha(ivHeart, 1, 0, 300, 400))
                .with(scale(ivHeart, "scaleX", 1, 3, 700, 400)).with(scale(ivHeart, "scaleY", 1, 3, 700, 400));
        animSet.start();
        animSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Removing the heart after the whole set ends keeps repeated double taps from
                // piling up image views; removeViewInLayout does not request a new layout pass.
                removeViewInLayout(ivHeart);
            }
        });
    }

    //设置缩放动画
    public ObjectAnimator scale(View target, String SCALE, float a, float b, long duration, long startDelay) {
        // The property name is passed straight to ofFloat, so callers must give a real float
        // property such as scaleX or scaleY.
        ObjectAnimator scale = ObjectAnimator.ofFloat(target, SCALE, a, b);
        scale.setInterpolator(new LinearInterpolator());
        scale.setStartDelay(startDelay);
        scale.setDuration(duration);
        return scale;
    }

    //设置X轴的移动动画
    public ObjectAnimator translationX(View target, float a, float b, long duration, long startDelay) {
        ObjectAnimator translationX = ObjectAnimator.ofFloat(target, "translationX", a, b);
        translationX.setInterpolator(new LinearInterpolator());
        translationX.setStartDelay(startDelay);
        translationX.setDuration(duration);
        return translationX;
    }

    //设置Y轴移动动画
    public ObjectAnimator translationY(View target, float a, float b, long duration, long startDelay) {
        ObjectAnimator translationY = ObjectAnimator.ofFloat(target, "translationY", a, b);
        translationY.setInterpolator(new LinearInterpolator());
        translationY.setStartDelay(startDelay);
        translationY.setDuration(duration);
        return translationY;
    }

    //设置透明度渐变动画
    public ObjectAnimator alpha(View target, float a, float b, long duration, long startDelay) {
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(target, "alpha", a, b);
        alphaAnim.setInterpolator(new LinearInterpolator());
        alphaAnim.setStartDelay(startDelay);
        alphaAnim.setDuration(duration);
        return alphaAnim;
    }

    //设置旋转动画
    public ObjectAnimator rotation(View target, long duration, long startDelay, float... floats) {
        // The varargs are the keyframe values; with one value the animator starts from the view's
        // current rotation.
        ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(target, "rotation", floats);
        rotationAnim.setDuration(duration);
        rotationAnim.setStartDelay(startDelay);
        //线性均匀变化
        rotationAnim.setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float input) {
                return input;
            }
        });
        return rotationAnim;
    }

    private OnDoubleClickListener onDoubleClickListener;

    public interface OnDoubleClickListener {
        void onDouble(MotionEvent event);
    }

    public void setOnDoubleClickListener(OnDoubleClickListener onDoubleClickListener) {
        this.onDoubleClickListener = onDoubleClickListener;
    }

}
