/*
 * Extends the AppCompat edit text so that a released Back key, seen before the input method
 * handles it, is also passed to an optional listener registered through the setter, while every
 * other key goes straight to the default handling.
 */
package com.bf.shanmi.view.widget_new;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;

public class KeywordEditText extends AppCompatEditText {

    public KeywordEditText(Context context) {
        super(context);
    }

    public KeywordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeywordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            super.onKeyPreIme(keyCode, event);
            // Called only when a listener has been set.
            if (onKeyBoardHideListener != null) {
                onKeyBoardHideListener.onKeyHide(keyCode, event);
            }
            // Returning false leaves the Back release unconsumed, so the input method still
            // receives it and can hide the keyboard; the result of the super call above is
            // ignored.
            return false;
        }
        return super.onKeyPreIme(keyCode, event);
    }

    OnKeyBoardHideListener onKeyBoardHideListener;

    public interface OnKeyBoardHideListener {
        void onKeyHide(int keyCode, KeyEvent event);
    }

    public void setOnKeyBoardHideListener(OnKeyBoardHideListener onKeyBoardHideListener) {
        this.onKeyBoardHideListener = onKeyBoardHideListener;
    }
}
