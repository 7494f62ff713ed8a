/*
 * LinkMovementMethod that acts only when a touch lands on a ClickableSpan. One lazily created
 * instance is shared by every TextView, and assistTextView installs it. On a span, both down and
 * up are consumed, but only up fires onClick. Every other touch returns false without calling
 * super, so the TextView's own click handling and its parent's handling still proceed.
 */
package com.bf.shanmi.mvp.utils;

import android.graphics.Color;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 只处理文字中 ClickableSpan 的点击,点在其它文字上时不消费事件,TextView 和父布局的点击照常响应
 */
public class LinkMovementMethodReplacement extends LinkMovementMethod {

    private static LinkMovementMethodReplacement sInstance;

    public static LinkMovementMethodReplacement getInstance() {
        // The instance is created on the first call and reused by every later call.
        if (sInstance == null) {
            sInstance = new LinkMovementMethodReplacement();
        }
        return sInstance;
    }

    /**
     * 给 TextView 设置可点击文字的处理,并去掉点击时的背景高亮
     */
    public static void assistTextView(TextView textView) {
        textView.setMovementMethod(getInstance());
        textView.setHighlightColor(Color.TRANSPARENT);
        // setMovementMethod makes the TextView focusable, so this line must come after it to turn
        // focus back off.
        textView.setFocusable(false);
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            // Moves the touch into text-layout coordinates. For example, a tap at x 50 with 16 px
            // left padding and no scroll becomes x 34.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            if (layout == null) {
                return false;
            }
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            // A zero-width range at the offset returns the spans that cover that character.
            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    // If spans overlap, only the first one returned is fired.
                    link[0].onClick(widget);
                }
                return true;
            }
        }
        // Moves, cancels and touches off any span all return false without calling super, so
        // LinkMovementMethod's own handling never runs.
        return false;
    }
}
