// Stand-in for AndroidUtilCode (served only for AndroidX): working replacement — builds styled text; each setter styles the last appended piece.
package com.blankj.utilcode.util;

import android.support.annotation.ColorInt;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;

public final class SpanUtils {

    private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();
    private CharSequence mText;
    private int mForegroundColor;
    private boolean mHasForegroundColor;
    private ClickableSpan mClickSpan;

    public SpanUtils() {
    }

    public SpanUtils append(final CharSequence text) {
        flush();
        mText = text;
        return this;
    }

    public SpanUtils setForegroundColor(@ColorInt final int color) {
        mForegroundColor = color;
        mHasForegroundColor = true;
        return this;
    }

    public SpanUtils setClickSpan(final ClickableSpan clickSpan) {
        mClickSpan = clickSpan;
        return this;
    }

    public SpannableStringBuilder create() {
        flush();
        return mBuilder;
    }

    private void flush() {
        if (mText == null) {
            return;
        }
        int start = mBuilder.length();
        mBuilder.append(mText);
        int end = mBuilder.length();
        if (mHasForegroundColor) {
            mBuilder.setSpan(new ForegroundColorSpan(mForegroundColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (mClickSpan != null) {
            mBuilder.setSpan(mClickSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mText = null;
        mHasForegroundColor = false;
        mClickSpan = null;
    }
}
