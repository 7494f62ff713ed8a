/*
 * Overlays an animated like icon where a quick double touch lands and posts a "DOUBLECLICK" event
 * on the default EventBus. onTouchEvent checks raw touch events against a 200 ms window using the
 * shared count, firstClick and secondClick fields. When a second event arrives in time, it adds a
 * 300-pixel ImageView and plays an AnimatorSet that removes the view when it ends. The nested
 * gesture listener builds the same animation on a double tap and shows a toast on a confirmed
 * single tap. Each static helper returns an unstarted ObjectAnimator with its duration and start
 * delay set.
 */
package com.bf.shanmi.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bf.shanmi.R;

import java.util.Random;

import me.jessyan.armscomponent.commonsdk.utils.ShanToastUtil;

import org.simple.eventbus.EventBus;

public class Love extends RelativeLayout{
    /**
     * Tilt angles in degrees; one is picked at random for each icon's rotation.
     */
    float[] num={-30, -20, 0, 20, 30};
    private Context mContext;
    private int count = 0;
    private long firstClick = 0;
    private long secondClick = 0;
    /**
     * Longest gap in milliseconds between the first and second counted events for them to count as
     * a double click.
     */
    private final int totalTime = 200;
    private  Handler handler;
    private GestureDetector mGestureDetector;
    public Love(Context context) {
        super(context);
        initView(context);
    }
    public Love(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    public Love(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context mcontext) {
        mContext=mcontext;
        mGestureDetector = new GestureDetector(mContext,new OnDoubleClick());
        handler = new Handler();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every MotionEvent delivered here bumps the counter, so down, move and up events all
        // count, not only taps; whenever it reaches 2 it is put back to 0 or 1 before returning.
        count++;
        if (1 == count) {
            firstClick = System.currentTimeMillis();
            // The first event already posts, so a completed double click posts twice.
            EventBus.getDefault().post("1","DOUBLECLICK");
        } else if (2 == count) {
            secondClick = System.currentTimeMillis();
            // For example, firstClick 1000 and secondClick 1150 give 150 < 200, so the icon is
            // shown; at 1250 the gap is 250 and the else branch runs.
            if (secondClick - firstClick < totalTime) {
                EventBus.getDefault().post("1","DOUBLECLICK");
                //双击事件
                final   ImageView iv =new ImageView(mContext);
                LayoutParams layoutParams =new LayoutParams(300,300);
                // A touch at (400, 500) gives margins 250 and 200, so the 300-pixel icon is
                // centred horizontally on the touch with its bottom edge on it.
                layoutParams.leftMargin = (int) event.getX()-150;
                layoutParams.topMargin = (int) event.getY()-300;
                iv.setImageDrawable(getResources().getDrawable(R.mipmap.ico_like_big));
                iv.setLayoutParams(layoutParams);
                addView(iv);

                AnimatorSet set = new AnimatorSet();
                // All animators start together and are staggered only by start delays: 0-100 ms
                // shrink from 2x to 0.9x and fade in, instant tilt, 150-200 ms settle to 1x, then
                // from 400 ms rise 600 pixels over 800 ms, fade out by 700 ms and grow to 3x by
                // 1100 ms.
                set.play(scale(iv,"scaleX",2.0f,0.9f,100,0))
                        .with(scale(iv,"scaleY",2.0f,0.9f,100,0))
                        .with(rotation(iv,0,0,num[new Random().nextInt(num.length)]))
                        .with(alpha(iv,0.0f,1.0f,100,0))
                        .with(scale(iv,"scaleX",0.9f,1.0f,50,150))
                        .with(scale(iv,"scaleY",0.9f,1.0f,50,150))
                        .with(translationY(iv,0.0f,-600,800,400))
                        .with(alpha(iv,1.0f,0.0f,300,400))
                        .with(scale(iv,"scaleX",1.0f,3.0f,700,400))
                        .with(scale(iv,"scaleY",1.0f,3.0f,700,400));
                set.start();
                // Attached after start; the end callback comes once the longest animator finishes
                // at about 1200 ms, and removeViewInLayout detaches the icon without requesting a
                // new layout pass.
                set.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        removeViewInLayout(iv);
                    }
                });

                count = 0;
                firstClick = 0;
            } else {
                // Too slow: the second event becomes the new first one, so the next event is
                // measured from it.
                firstClick = secondClick;
                count = 1;
            }
            secondClick = 0;
        }
        // Whether later events of the same gesture reach this view follows from what the parent
        // implementation returns for the down event.
        return super.onTouchEvent(event);
    }
    public class OnDoubleClick extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent event) {
            EventBus.getDefault().post("","DOUBLECLICK");
            final   ImageView iv =new ImageView(mContext);
            LayoutParams layoutParams =new LayoutParams(300,300);
            layoutParams.leftMargin = (int) event.getX()-150;
            layoutParams.topMargin = (int) event.getY()-300;
            iv.setImageDrawable(getResources().getDrawable(R.mipmap.ico_like_big));
            iv.setLayoutParams(layoutParams);
            addView(iv);

            AnimatorSet set = new AnimatorSet();
            set.play(scale(iv,"scaleX",2.0f,0.9f,100,0))
                    .with(scale(iv,"scaleY",2.0f,0.9f,100,0))
                    .with(rotation(iv,0,0,num[new Random().nextInt(num.length)]))
                    .with(alpha(iv,0.0f,1.0f,100,0))
                    .with(scale(iv,"scaleX",0.9f,1.0f,50,150))
                    .with(scale(iv,"scaleY",0.9f,1.0f,50,150))
                    .with(translationY(iv,0.0f,-600,800,400))
                    .with(alpha(iv,1.0f,0.0f,300,400))
                    .with(scale(iv,"scaleX",1.0f,3.0f,700,400))
                    .with(scale(iv,"scaleY",1.0f,3.0f,700,400));
            set.start();
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    removeViewInLayout(iv);
                }
            });

            return true;
        }
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            ShanToastUtil.TextToast(mContext,"单机");
            return true;
        }
    }

 //缩放动画
    public static ObjectAnimator scale(View target, String propertyName, float fromScale, float toScale, long duration, long startDelay){
        // Linear interpolation, so the value changes at a constant rate between the two ends once
        // the delay has passed.
        ObjectAnimator animator = ObjectAnimator.ofFloat(target,propertyName,fromScale,toScale);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(startDelay);
        animator.setDuration(duration);
        return animator;
    }
    //水平移动动画
    public static ObjectAnimator translationX(View target,float startRotate,float endRotate,long duration,long startDelay){
        ObjectAnimator animator = ObjectAnimator.ofFloat(target,"translationX",startRotate,endRotate);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(startDelay);
        animator.setDuration(duration);
        return animator;
    }
    //上下移动动画
    public static ObjectAnimator translationY(View target,float startRotate,float endRotate,long duration,long startDelay){
        ObjectAnimator animator = ObjectAnimator.ofFloat(target,"translationY",startRotate,endRotate);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(startDelay);
        animator.setDuration(duration);
        return animator;
    }
    //透明度动画
    public static ObjectAnimator alpha(View target,float fromApha,float toAlpha,long duration,long startDelay){
        ObjectAnimator animator = ObjectAnimator.ofFloat(target,"alpha",fromApha,toAlpha);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(startDelay);
        animator.setDuration(duration);
        return animator;
    }
    //旋转动画
    public static ObjectAnimator rotation(View target,long duration,long starDelay,float... values){
        // With a single value, ObjectAnimator animates from the view's current rotation to it;
        // with the duration of 0 used above the tilt is applied at once. The anonymous
        // interpolator returns its input, which gives linear timing.
        ObjectAnimator animator = ObjectAnimator.ofFloat(target,"rotation",values);
        animator.setDuration(duration);
        animator.setStartDelay(starDelay);
        animator.setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float input) {
                return input;
            }
        });
        return animator;
    }
}
