/*
 * Switches an input box between the soft keyboard and an emoji panel. with creates a helper
 * holding the input method manager; bind must come next, to store the edit text and panel. Before
 * bind, setEmojiOnclik does nothing. The panel's visibility is the only state used to decide which
 * of the two is open.
 */
package com.bf.shanmi.app.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 输入框在软键盘和表情面板之间切换
 */
public class EmotionKeyboardSwitchHelper {

    private InputMethodManager mInputManager;
    private EditText mEditText;
    private FrameLayout mEmojiPanel;

    private EmotionKeyboardSwitchHelper() {
    }

    public static EmotionKeyboardSwitchHelper with(Activity activity) {
        EmotionKeyboardSwitchHelper helper = new EmotionKeyboardSwitchHelper();
        // A null activity leaves the manager null, and showing or hiding the keyboard then does
        // nothing.
        if (activity != null) {
            helper.mInputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        return helper;
    }

    /**
     * @param emptyView  输入区域以外的空白区域
     * @param editText   输入框
     * @param emojiBtn   表情/键盘切换按钮
     * @param emojiPanel 表情面板
     * @param state      0 以表情面板打开,其它以软键盘打开;表情面板开始时都是收起的
     */
    public void bind(TextView emptyView, EditText editText, ImageView emojiBtn, FrameLayout emojiPanel, int state) {
        this.mEditText = editText;
        this.mEmojiPanel = emojiPanel;
        // The panel starts hidden; a non-zero state also requests the keyboard.
        mEmojiPanel.setVisibility(View.GONE);
        if (state != 0) {
            showSoftInput();
        }
    }

    /**
     * 点击表情按钮:表情面板显示时切换到软键盘,否则收起软键盘显示表情面板
     */
    public void setEmojiOnclik() {
        if (mEmojiPanel == null) {
            return;
        }
        // isShown also needs every ancestor to be visible, so a panel inside a hidden parent
        // counts as closed.
        if (mEmojiPanel.isShown()) {
            mEmojiPanel.setVisibility(View.GONE);
            showSoftInput();
        } else {
            // The keyboard is hidden before the panel is shown, so the two do not appear together.
            hideSoftInput();
            mEmojiPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 返回键:表情面板显示时先收起面板并返回 false,否则返回 true
     */
    public boolean onBackPress() {
        // false means the back press was used to close the panel; true lets the caller go on with
        // its normal back handling.
        if (mEmojiPanel != null && mEmojiPanel.isShown()) {
            mEmojiPanel.setVisibility(View.GONE);
            return false;
        }
        return true;
    }

    private void showSoftInput() {
        if (mEditText == null) {
            return;
        }
        // Focus comes first; the show request is posted so it runs after the current message, once
        // the focus change has been applied.
        mEditText.requestFocus();
        mEditText.post(new Runnable() {
            @Override
            public void run() {
                if (mInputManager != null) {
                    mInputManager.showSoftInput(mEditText, 0);
                }
            }
        });
    }

    private void hideSoftInput() {
        if (mInputManager != null && mEditText != null) {
            mInputManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
    }
}
