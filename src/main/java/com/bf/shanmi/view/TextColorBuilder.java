/*
 * Collects text segments in one SpannableStringBuilder, and each span covers only the segment just
 * appended. build hands out that same builder, so segments added afterwards also appear in it.
 */
package com.bf.shanmi.view;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

/**
 * 拼接多段不同颜色的文字，可为某段设置点击事件。
 * 带点击的文字需要所在 TextView 设置 LinkMovementMethod 才能响应。
 */
public class TextColorBuilder {
    private SpannableStringBuilder builder = new SpannableStringBuilder();

    /**
     * 添加一段指定颜色的文字
     */
    public TextColorBuilder addTextPart(int color, final CharSequence text) {
        int start = builder.length();
        builder.append(text);
        // The span is exclusive at both ends, so text appended later does not take this colour.
        builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /**
     * 添加一段指定颜色、可点击的文字（无下划线）
     */
    public TextColorBuilder addTextPart(final CharSequence text, final int color, final OnClickListener listener) {
        int start = builder.length();
        builder.append(text);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (listener != null) {
                    // The listener receives the segment's own text, so one listener can tell
                    // segments apart.
                    listener.onClick(widget, text);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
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
        void onClick(View view, CharSequence clickText);
    }
}
