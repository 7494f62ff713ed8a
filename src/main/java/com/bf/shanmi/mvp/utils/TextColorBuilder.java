/*
 * Builder that appends text pieces to one SpannableStringBuilder, giving each piece its own color
 * and optionally a click handler. build returns the same live builder, not a copy, so later
 * addTextPart calls also change text that was handed out earlier. Clickable pieces respond only
 * when the TextView has a movement method such as LinkMovementMethodReplacement.
 */
package com.bf.shanmi.mvp.utils;

import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

/**
 * 拼接多段不同颜色的文字,可为某一段设置点击事件(TextView 需配合 LinkMovementMethodReplacement 使用)
 */
public class TextColorBuilder {

    private final SpannableStringBuilder builder = new SpannableStringBuilder();

    /**
     * 一段指定颜色的文字
     */
    public TextColorBuilder addTextPart(int color, String text) {
        // Null text is skipped; an empty string still gets a zero-length span.
        if (text == null) {
            return this;
        }
        int start = builder.length();
        builder.append(text);
        // EXCLUSIVE_EXCLUSIVE keeps later appends from taking this color. For example, "Hi " at
        // 0–3 stays red when "Bob" is added at 3–6.
        builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /**
     * 一段指定颜色、可点击的文字(无下划线)
     */
    public TextColorBuilder addTextPart(final String text, final int color, final OnClickListener listener) {
        if (text == null) {
            return this;
        }
        int start = builder.length();
        builder.append(text);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (listener != null) {
                    // The listener receives the exact text of this piece as it was when added.
                    listener.onClick(widget, text);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // The color is set on the paint here instead of through a ForegroundColorSpan, and
                // the underline ClickableSpan draws by default is removed.
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableStringBuilder build() {
        return builder;
    }

    public interface OnClickListener {
        void onClick(View widget, CharSequence clickedText);
    }
}
