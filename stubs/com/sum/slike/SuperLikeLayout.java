// Stand-in for SuperLike (not served): working replacement — a transparent view that throws emoji up from a point, with a combo count when launched with text.
package com.sum.slike;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class SuperLikeLayout extends View {

    private static final long LIFE = 900;
    private static final long COMBO_WINDOW = 1000;
    private static final int EMOJI_PER_LAUNCH = 6;

    private final List<Particle> mParticles = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random mRandom = new Random();
    private BitmapProvider.Provider mProvider;
    private int mCombo;
    private long mLastLaunch;
    private int mTextX;
    private int mTextY;
    private long mTextStart = -1;

    public SuperLikeLayout(Context context) {
        super(context);
    }

    public SuperLikeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperLikeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setProvider(BitmapProvider.Provider provider) {
        this.mProvider = provider;
    }

    public void launch(int x, int y) {
        long now = SystemClock.uptimeMillis();
        mCombo = now - mLastLaunch <= COMBO_WINDOW ? mCombo + 1 : 1;
        mTextX = x;
        mTextY = y;
        mTextStart = now;
        throwEmoji(x, y, now);
    }

    public void launchNotText(int x, int y) {
        throwEmoji(x, y, SystemClock.uptimeMillis());
    }

    private void throwEmoji(int x, int y, long now) {
        mLastLaunch = now;
        if (mProvider == null) {
            return;
        }
        for (int i = 0; i < EMOJI_PER_LAUNCH; i++) {
            Bitmap bitmap = mProvider.getRandomBitmap();
            if (bitmap == null) {
                continue;
            }
            double angle = Math.PI * (0.15 + 0.7 * mRandom.nextDouble());
            float speed = getResources().getDisplayMetrics().density * (250 + mRandom.nextInt(200));
            mParticles.add(new Particle(bitmap, x, y, (float) (Math.cos(angle) * speed), (float) (-Math.sin(angle) * speed), now));
        }
        postInvalidateOnAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = SystemClock.uptimeMillis();
        float gravity = getResources().getDisplayMetrics().density * 600;
        Iterator<Particle> iterator = mParticles.iterator();
        while (iterator.hasNext()) {
            Particle p = iterator.next();
            float t = (now - p.start) / 1000f;
            if (now - p.start > LIFE) {
                iterator.remove();
                continue;
            }
            float x = p.x + p.vx * t - p.bitmap.getWidth() / 2f;
            float y = p.y + p.vy * t + gravity * t * t / 2f - p.bitmap.getHeight() / 2f;
            mPaint.setAlpha((int) (255 * (1f - (now - p.start) / (float) LIFE)));
            canvas.drawBitmap(p.bitmap, x, y, mPaint);
        }
        boolean textAlive = mTextStart >= 0 && now - mTextStart <= LIFE;
        if (textAlive && mProvider != null) {
            mPaint.setAlpha(255);
            drawCombo(canvas);
        }
        if (!mParticles.isEmpty() || textAlive) {
            postInvalidateOnAnimation();
        }
    }

    private void drawCombo(Canvas canvas) {
        String digits = String.valueOf(mCombo);
        List<Bitmap> bitmaps = new ArrayList<>();
        int width = 0;
        int height = 0;
        for (int i = 0; i < digits.length(); i++) {
            Bitmap digit = mProvider.getNumberBitmap(digits.charAt(i) - '0');
            if (digit != null) {
                bitmaps.add(digit);
                width += digit.getWidth();
                height = Math.max(height, digit.getHeight());
            }
        }
        Bitmap level = mProvider.getLevelBitmap(Math.min(mCombo / 10, 5));
        if (level != null) {
            bitmaps.add(level);
            width += level.getWidth();
            height = Math.max(height, level.getHeight());
        }
        float left = mTextX - width / 2f;
        float top = mTextY - height * 2f;
        for (Bitmap bitmap : bitmaps) {
            canvas.drawBitmap(bitmap, left, top + (height - bitmap.getHeight()) / 2f, mPaint);
            left += bitmap.getWidth();
        }
    }

    private static final class Particle {
        final Bitmap bitmap;
        final float x;
        final float y;
        final float vx;
        final float vy;
        final long start;

        Particle(Bitmap bitmap, float x, float y, float vx, float vy, long start) {
            this.bitmap = bitmap;
            this.x = x;
            this.y = y;
            this.vx = vx;
            this.vy = vy;
            this.start = start;
        }
    }
}
