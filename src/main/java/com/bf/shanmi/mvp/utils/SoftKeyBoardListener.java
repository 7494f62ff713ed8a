/*
 * Subclass of the app's SoftKeyBoardListener that only hands its Activity to the parent
 * constructor.
 */
package com.bf.shanmi.mvp.utils;

import android.app.Activity;

/**
 * 软键盘弹出/收起监听,与 {@link com.bf.shanmi.app.listener.SoftKeyBoardListener} 相同
 */
public class SoftKeyBoardListener extends com.bf.shanmi.app.listener.SoftKeyBoardListener {

    public SoftKeyBoardListener(Activity activity) {
        super(activity);
    }
}
