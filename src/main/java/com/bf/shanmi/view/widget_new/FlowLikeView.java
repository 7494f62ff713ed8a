/*
 * Plays a like animation. Each addLikeView call adds a 24dp colored oval at the bottom center,
 * scales it up, then moves it along a random cubic Bezier curve to the top while it fades out, and
 * removes it when the animation ends. Calls are independent, so several ovals can fly at once,
 * each with its own animators and random path.
 */
package com.bf.shanmi.view.widget_new;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Random;

/**
 * 直播点赞飘心：每次 addLikeView 在底部中间加一个心形，沿随机贝塞尔曲线向上飘并淡出
 */
public class FlowLikeView extends RelativeLayout {
    private static final int[] COLORS = {0xFFFF5A5F, 0xFFFF9F00, 0xFF2ED0AD, 0xFF8AEFFF, 0xFFE86DFF};
    private Random random = new Random();
    private int itemSize;

    public FlowLikeView(Context context) {
        this(context, null);
    }

    public FlowLikeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLikeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        itemSize = (int) (24 * getResources().getDisplayMetrics().density);
    }

    /**
     * 添加一个飘动的点赞
     */
    public void addLikeView() {
        final ImageView likeView = new ImageView(getContext());
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        // The color is picked uniformly at random from COLORS on each call.
        drawable.setColor(COLORS[random.nextInt(COLORS.length)]);
        likeView.setImageDrawable(drawable);
        LayoutParams params = new LayoutParams(itemSize, itemSize);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        addView(likeView, params);

        AnimatorSet enter = new AnimatorSet();
        enter.playTogether(ObjectAnimator.ofFloat(likeView, View.SCALE_X, 0.2f, 1f),
                ObjectAnimator.ofFloat(likeView, View.SCALE_Y, 0.2f, 1f));
        enter.setDuration(200);

        // The size is read when the like is added; before the first layout both values are 0, and
        // the Math.max(1, ...) guards below keep Random.nextInt from throwing on a zero or
        // negative bound.
        final int width = getWidth();
        final int height = getHeight();
        // start matches the bottom-center spot given by the layout rules when the view has no
        // padding, so the flight begins where the scale-in left the oval.
        final PointF start = new PointF((width - itemSize) / 2f, height - itemSize);
        final PointF end = new PointF(random.nextInt(Math.max(1, width - itemSize)), 0);
        // control1 is drawn from the lower half and control2 from the upper half, which keeps the
        // curve heading upward; on an 800px-tall view control1.y falls in 400..799 and control2.y
        // in 0..399.
        final PointF control1 = new PointF(random.nextInt(Math.max(1, width)), random.nextInt(Math.max(1, height / 2)) + height / 2f);
        final PointF control2 = new PointF(random.nextInt(Math.max(1, width)), random.nextInt(Math.max(1, height / 2)));
        ValueAnimator flow = ValueAnimator.ofFloat(0f, 1f);
        flow.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (float) animation.getAnimatedValue();
                float u = 1 - t;
                // Cubic Bezier with u = 1 - t: the weights u^3, 3u^2t, 3ut^2 and t^3 blend start,
                // control1, control2 and end; at t = 0.5 they are 0.125, 0.375, 0.375 and 0.125.
                float x = u * u * u * start.x + 3 * u * u * t * control1.x + 3 * u * t * t * control2.x + t * t * t * end.x;
                float y = u * u * u * start.y + 3 * u * u * t * control1.y + 3 * u * t * t * control2.y + t * t * t * end.y;
                likeView.setX(x);
                likeView.setY(y);
                // Alpha falls linearly with t, so the oval is fully transparent when it reaches
                // the end point.
                likeView.setAlpha(1 - t);
            }
        });
        flow.setDuration(2500);

        AnimatorSet all = new AnimatorSet();
        // The 200ms scale-in runs first, then the 2500ms flight; removing the view at the end
        // keeps finished ovals from piling up as children.
        all.playSequentially(enter, flow);
        all.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(likeView);
            }
        });
        all.start();
    }
}
