// Stand-in for DanmakuFlameMaster (not served): working replacement — a view that draws the danmaku it is given, each at its time, scrolling right to left or fixed at the top.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View implements IDanmakuView {

    private static final long DEFAULT_DURATION = 3800;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Danmakus mDanmakus = new Danmakus();
    private final Map<BaseDanmaku, Integer> mLines = new HashMap<>();
    private final Map<BaseDanmaku, float[]> mBounds = new HashMap<>();
    private final DanmakuTimer mTimer = new DanmakuTimer();

    private DrawHandler.Callback mCallback;
    private OnDanmakuClickListener mClickListener;
    private DanmakuContext mContext = DanmakuContext.create();

    private boolean mPrepared;
    private boolean mStarted;
    private boolean mPaused;
    private boolean mDanmakuVisible = true;
    private boolean mFinishedReported = true;
    private long mBaseTime;
    private long mPauseTime;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(DrawHandler.Callback callback) {
        mCallback = callback;
    }

    @Override
    public void setOnDanmakuClickListener(OnDanmakuClickListener listener) {
        mClickListener = listener;
        setClickable(listener != null);
    }

    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        if (config != null) {
            mContext = config;
        }
        if (parser != null) {
            IDanmakus danmakus = parser.getDanmakus();
            if (danmakus != null) {
                for (BaseDanmaku danmaku : danmakus.getCollection()) {
                    addDanmaku(danmaku);
                }
            }
        }
        mPrepared = true;
        post(new Runnable() {
            @Override
            public void run() {
                if (mPrepared && mCallback != null) {
                    mCallback.prepared();
                }
            }
        });
    }

    /**
     * Does nothing in this stub; in the library it turns on caching of rendered danmaku as
     * bitmaps.
     */
    public void enableDanmakuDrawingCache(boolean enable) {
    }

    public void start() {
        mBaseTime = SystemClock.uptimeMillis();
        mStarted = true;
        mPaused = false;
        postInvalidateOnAnimation();
    }

    public void pause() {
        if (mStarted && !mPaused) {
            mPaused = true;
            mPauseTime = SystemClock.uptimeMillis();
        }
    }

    public void resume() {
        if (mStarted && mPaused) {
            mBaseTime += SystemClock.uptimeMillis() - mPauseTime;
            mPaused = false;
            postInvalidateOnAnimation();
        } else if (mPrepared && !mStarted) {
            start();
        }
    }

    public void show() {
        mDanmakuVisible = true;
        invalidate();
    }

    public void hide() {
        mDanmakuVisible = false;
        invalidate();
    }

    public void release() {
        mStarted = false;
        mPrepared = false;
        mDanmakus.getCollection().clear();
        mLines.clear();
        mBounds.clear();
        invalidate();
    }

    public void addDanmaku(BaseDanmaku item) {
        if (item == null) {
            return;
        }
        mDanmakus.addItem(item);
        mFinishedReported = false;
        if (mStarted) {
            postInvalidateOnAnimation();
        }
    }

    /**
     * The flag is ignored and every danmaku is dropped, shown or not; the library clears those
     * already on screen only when it is true.
     */
    public void removeAllDanmakus(boolean isClearDanmakusOnScreen) {
        mDanmakus.getCollection().clear();
        mLines.clear();
        mBounds.clear();
        invalidate();
    }

    public void clearDanmakusOnScreen() {
        long now = getCurrentTime();
        Iterator<BaseDanmaku> iterator = mDanmakus.getCollection().iterator();
        while (iterator.hasNext()) {
            BaseDanmaku danmaku = iterator.next();
            if (danmaku.getTime() <= now) {
                iterator.remove();
                mLines.remove(danmaku);
                mBounds.remove(danmaku);
            }
        }
        invalidate();
    }

    @Override
    public long getCurrentTime() {
        if (!mStarted) {
            return 0;
        }
        return (mPaused ? mPauseTime : SystemClock.uptimeMillis()) - mBaseTime;
    }

    private long durationOf(BaseDanmaku danmaku) {
        long value = danmaku.duration != null ? danmaku.duration.value : DEFAULT_DURATION;
        if (danmaku.getType() == BaseDanmaku.TYPE_SCROLL_RL) {
            value = (long) (value * mContext.scrollSpeedFactor);
        }
        return Math.max(1, value);
    }

    private void applyPaint(BaseDanmaku danmaku) {
        float size = danmaku.textSize > 0 ? danmaku.textSize : 25f * getResources().getDisplayMetrics().density / 2f;
        mPaint.setTextSize(size * mContext.scaleTextSize);
        mPaint.setColor(danmaku.textColor);
        if (danmaku.textShadowColor != 0) {
            mPaint.setShadowLayer(3f, 0, 0, danmaku.textShadowColor);
        } else {
            mPaint.clearShadowLayer();
        }
    }

    /**
     * Never reads the context's overlapping settings: when no line is free, a line is picked from
     * the start second, so items can overlap, whereas the library's layout consults
     * preventOverlapping.
     */
    private int lineFor(BaseDanmaku danmaku, float lineHeight, List<BaseDanmaku> onScreen, long now) {
        Integer line = mLines.get(danmaku);
        if (line != null) {
            return line;
        }
        int maxLines = Math.max(1, (int) (getHeight() / lineHeight));
        Integer limit = mContext.maximumLines.get(danmaku.getType());
        if (limit != null && limit > 0) {
            maxLines = Math.min(maxLines, limit);
        }
        int chosen = -1;
        for (int candidate = 0; candidate < maxLines && chosen < 0; candidate++) {
            boolean free = true;
            for (BaseDanmaku other : onScreen) {
                Integer otherLine = mLines.get(other);
                if (otherLine == null || otherLine != candidate || other.getType() != danmaku.getType()) {
                    continue;
                }
                float[] bounds = mBounds.get(other);
                if (danmaku.getType() != BaseDanmaku.TYPE_SCROLL_RL || bounds == null || bounds[2] > getWidth()) {
                    free = false;
                    break;
                }
            }
            if (free) {
                chosen = candidate;
            }
        }
        if (chosen < 0) {
            chosen = (int) ((danmaku.getTime() / 1000) % maxLines);
        }
        mLines.put(danmaku, chosen);
        return chosen;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mStarted) {
            return;
        }
        // The context's duplicate merging is never applied in this stub, unlike the library, which
        // merges repeated danmaku.
        long now = getCurrentTime();
        mTimer.currMillisecond = now;
        if (mCallback != null) {
            mCallback.updateTimer(mTimer);
        }
        List<BaseDanmaku> onScreen = new ArrayList<>();
        Iterator<BaseDanmaku> iterator = mDanmakus.getCollection().iterator();
        while (iterator.hasNext()) {
            BaseDanmaku danmaku = iterator.next();
            long start = danmaku.getTime();
            if (start > now) {
                break;
            }
            if (now > start + durationOf(danmaku)) {
                iterator.remove();
                mLines.remove(danmaku);
                mBounds.remove(danmaku);
                continue;
            }
            onScreen.add(danmaku);
        }
        for (BaseDanmaku danmaku : onScreen) {
            applyPaint(danmaku);
            String text = danmaku.text == null ? "" : danmaku.text.toString();
            float textWidth = mPaint.measureText(text) + danmaku.padding * 2;
            Paint.FontMetrics metrics = mPaint.getFontMetrics();
            float lineHeight = metrics.descent - metrics.ascent + danmaku.padding * 2;
            boolean firstShow = !mLines.containsKey(danmaku);
            int line = lineFor(danmaku, lineHeight, onScreen, now);
            float progress = (now - danmaku.getTime()) / (float) durationOf(danmaku);
            float left;
            if (danmaku.getType() == BaseDanmaku.TYPE_SCROLL_RL) {
                left = getWidth() - progress * (getWidth() + textWidth);
            } else {
                left = (getWidth() - textWidth) / 2f;
            }
            float top = danmaku.getType() == BaseDanmaku.TYPE_FIX_BOTTOM
                    ? getHeight() - (line + 1) * lineHeight : line * lineHeight;
            mBounds.put(danmaku, new float[]{left, top, left + textWidth, top + lineHeight});
            if (firstShow && mCallback != null) {
                mCallback.danmakuShown(danmaku);
            }
            if (!mDanmakuVisible) {
                continue;
            }
            if (danmaku.borderColor != 0) {
                mBorderPaint.setStyle(Paint.Style.STROKE);
                mBorderPaint.setColor(danmaku.borderColor);
                canvas.drawRect(left, top, left + textWidth, top + lineHeight, mBorderPaint);
            }
            canvas.drawText(text, left + danmaku.padding, top + danmaku.padding - metrics.ascent, mPaint);
        }
        if (mDanmakus.isEmpty()) {
            if (!mFinishedReported) {
                mFinishedReported = true;
                if (mCallback != null) {
                    mCallback.drawingFinished();
                }
            }
        } else if (!mPaused) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mClickListener == null) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            Danmakus clicked = new Danmakus();
            for (Map.Entry<BaseDanmaku, float[]> entry : mBounds.entrySet()) {
                float[] b = entry.getValue();
                if (event.getX() >= b[0] && event.getX() <= b[2] && event.getY() >= b[1] && event.getY() <= b[3]) {
                    clicked.addItem(entry.getKey());
                }
            }
            boolean handled = false;
            if (!clicked.isEmpty()) {
                handled = mClickListener.onDanmakuClick(clicked);
            }
            if (!handled) {
                mClickListener.onViewClick(this);
            }
        }
        return true;
    }
}
