// Stand-in for SpinKit (not served): working replacement — an animated loading drawable: five bars rising and falling in a wave.
package com.github.ybq.android.spinkit.sprite;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.annotation.NonNull;

/**
 * Unlike SpinKit, where Sprite is an abstract base that each style subclasses, this stub is one
 * concrete drawable that always draws the same five-bar wave, whatever style was asked for.
 */
public class Sprite extends Drawable implements Animatable {

    private static final int BARS = 5;
    private static final long PERIOD = 1200;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean running;

    public Sprite() {
        paint.setColor(Color.WHITE);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        float barWidth = bounds.width() / (BARS * 2f - 1);
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < BARS; i++) {
            double phase = ((time + i * 100) % PERIOD) / (double) PERIOD;
            float scale = 0.4f + 0.6f * (float) Math.abs(Math.sin(phase * Math.PI));
            float height = bounds.height() * scale;
            float left = bounds.left + i * 2 * barWidth;
            float top = bounds.centerY() - height / 2f;
            canvas.drawRect(left, top, left + barWidth, top + height, paint);
        }
        if (running) {
            invalidateSelf();
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        running = true;
        invalidateSelf();
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }
}
