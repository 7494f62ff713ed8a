/*
 * Draws a circular progress ring: a faint full circle as the track and an orange arc over it, both
 * with 2dp strokes. setProgress clamps the value to 0..10000 and requests a redraw, and onDraw
 * turns the value into a sweep angle starting at the top.
 */
package com.bf.shanmi.view.widget_new;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条，进度范围 0~10000，从顶部顺时针绘制
 */
public class RoundnessProgressBar extends View {
    private static final int MAX = 10000;
    private Paint bgPaint;
    private Paint progressPaint;
    private RectF rectF = new RectF();
    private int progress;

    public RoundnessProgressBar(Context context) {
        this(context, null);
    }

    public RoundnessProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundnessProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(2 * density);
        bgPaint.setColor(Color.parseColor("#33FFFFFF"));
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(2 * density);
        progressPaint.setColor(Color.parseColor("#FF9F00"));
    }

    /**
     * @param progress 0~10000
     */
    public void setProgress(int progress) {
        // Out-of-range values are clamped rather than rejected: -5 draws no arc and 12000 draws a
        // full ring.
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = progressPaint.getStrokeWidth() / 2;
        // Insetting the oval by half the stroke width keeps the whole stroke inside the view, so
        // its outer edge is not clipped.
        rectF.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(rectF, 0, 360, false, bgPaint);
        // A start angle of -90 is the top, and the sweep is progress scaled to 360, so 2500 draws
        // 90 degrees clockwise to the right side; the float multiply avoids integer truncation.
        canvas.drawArc(rectF, -90, 360f * progress / MAX, false, progressPaint);
    }
}
