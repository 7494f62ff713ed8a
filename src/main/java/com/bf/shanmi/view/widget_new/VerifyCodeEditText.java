/*
 * An EditText that keeps the cursor at the end of its text and swallows a touch-down that comes
 * within 500 ms of the previous one.
 */
package com.bf.shanmi.view.widget_new;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class VerifyCodeEditText extends AppCompatEditText {
    /**
     * Time of the last ACTION_DOWN in milliseconds; 0 means none yet.
     */
    private long lastTime = 0;

    public VerifyCodeEditText(Context context) {
        super(context);
    }

    public VerifyCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerifyCodeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        // Any selection change, including a selected range, collapses back to a cursor at the end
        // of the text.
        super.onSelectionChanged(selStart, selEnd);
        //时刻保持光标在文字的后面
        setSelection(getText().length());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            long timeMillis = System.currentTimeMillis();
            // lastTime is updated even when the touch is swallowed, so a rapid series of taps
            // keeps being swallowed until a gap of 500 ms or more.
            if (timeMillis - lastTime < 500) {
                lastTime = timeMillis;
                return true;
            }
            lastTime = timeMillis;
        }
        return super.onTouchEvent(event);
    }
}
