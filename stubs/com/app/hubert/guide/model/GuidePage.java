// Stand-in for NewbieGuide (not served): working replacement — one page of a guide: a dimmed cover with holes over highlighted views and the caller's layout on top.
package com.app.hubert.guide.model;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one guide page's highlights, layout and click-to-dismiss ids, and builds a dimmed
 * FrameLayout cover whose onDraw clears a hole around each highlighted view before the inflated
 * layout draws on top of it.
 */
public class GuidePage {

    private final List<HighLight> highLights = new ArrayList<>();
    private boolean everywhereCancelable = true;
    private int layoutResId;
    private int[] clickToDismissIds;
    private int backgroundColor = 0xB2000000;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage addHighLight(View view, HighLight.Shape shape, int round) {
        highLights.add(new HighLight(view, shape, round));
        return this;
    }

    public GuidePage setEverywhereCancelable(boolean everywhereCancelable) {
        this.everywhereCancelable = everywhereCancelable;
        return this;
    }

    public GuidePage setLayoutRes(int resId, int... id) {
        this.layoutResId = resId;
        this.clickToDismissIds = id;
        return this;
    }

    public GuidePage setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    /**
     * Builds the cover for this page; dismiss runs when the page is closed.
     */
    public View createView(Context context, final Runnable dismiss) {
        Cover cover = new Cover(context);
        if (layoutResId != 0) {
            View content = LayoutInflater.from(context).inflate(layoutResId, cover, false);
            cover.addView(content);
            if (clickToDismissIds != null) {
                for (int id : clickToDismissIds) {
                    View button = content.findViewById(id);
                    if (button != null) {
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismiss.run();
                            }
                        });
                    }
                }
            }
        }
        cover.setClickable(true);
        if (everywhereCancelable) {
            cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss.run();
                }
            });
        }
        cover.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return cover;
    }

    private final class Cover extends FrameLayout {
        private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int[] location = new int[2];
        private final int[] ownLocation = new int[2];
        private final RectF rect = new RectF();

        Cover(Context context) {
            super(context);
            setWillNotDraw(false);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            clearPaint.setColor(Color.TRANSPARENT);
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(backgroundColor);
            getLocationInWindow(ownLocation);
            for (HighLight highLight : highLights) {
                if (highLight.view == null) {
                    continue;
                }
                highLight.view.getLocationInWindow(location);
                float left = location[0] - ownLocation[0] - highLight.round;
                float top = location[1] - ownLocation[1] - highLight.round;
                rect.set(left, top, left + highLight.view.getWidth() + 2 * highLight.round,
                        top + highLight.view.getHeight() + 2 * highLight.round);
                switch (highLight.shape) {
                    case CIRCLE:
                        canvas.drawCircle(rect.centerX(), rect.centerY(), Math.max(rect.width(), rect.height()) / 2f, clearPaint);
                        break;
                    case OVAL:
                        canvas.drawOval(rect, clearPaint);
                        break;
                    case ROUND_RECTANGLE:
                        canvas.drawRoundRect(rect, highLight.round, highLight.round, clearPaint);
                        break;
                    default:
                        canvas.drawRect(rect, clearPaint);
                        break;
                }
            }
            super.onDraw(canvas);
        }
    }
}
