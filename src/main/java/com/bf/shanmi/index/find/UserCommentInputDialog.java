/*
 * Shows a bottom input dialog for writing a comment or reply and returns the trimmed text through
 * OnInputListener. show() clears the field, and 100 ms later a handler message focuses it and
 * toggles the soft keyboard. Sending the text or hiding the keyboard dismisses the dialog.
 */
package com.bf.shanmi.index.find;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.listener.SoftKeyBoardListener;
import com.bf.shanmi.view.widget_new.DialogView;

/**
 * 评论、回复输入框
 */
public class UserCommentInputDialog {

    private Activity mContext;
    private DialogView dialogView;
    private EditText etTalk;
    private TextView tvTalk;
    private OnInputListener onInputListener;
    /**
     * The what code of the delayed message that focuses the field and toggles the keyboard.
     */
    private final int BOND = 0x01;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == BOND) {
                etTalk.requestFocus();
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    };

    public void show() {
        dialogView.show();
        // etTalk is assigned only inside convert, so it may still be null at this point.
        if (etTalk != null) {
            etTalk.setText("");
        }
        handler.sendEmptyMessageDelayed(BOND, 100);
    }

    public void dismiss() {
        if (dialogView.isShowing()) {
            dialogView.dismiss();
        }
    }

    /**
     * 是否显示
     */
    public boolean isShowing() {
        if (dialogView != null) {
            return dialogView.isShowing();
        }
        return false;
    }

    public UserCommentInputDialog(Activity context, final String hintText) {
        mContext = context;
        dialogView = new DialogView(mContext, R.layout.dialog_index_find_user_input, Gravity.BOTTOM, R.style.inputDialog) {
            @Override
            public void convert(View view) {
                etTalk = view.findViewById(R.id.etTalk);
                tvTalk = view.findViewById(R.id.tvTalk);
                etTalk.setHint(hintText);
                tvTalk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Blank or whitespace-only input is dropped without calling the listener,
                        // but the dialog still closes.
                        if (!TextUtils.isEmpty(etTalk.getText().toString().trim())) {
                            if (onInputListener != null) {
                                onInputListener.onInputFinish(etTalk.getText().toString().trim());
                            }
                        }
                        dismiss();
                    }
                });
            }
        };

        // Only keyboard hiding is acted on: closing the keyboard while the dialog is up also
        // closes the dialog.
        SoftKeyBoardListener.setListener(mContext, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {
                if (dialogView.isShowing()) {
                    dialogView.dismiss();
                }
            }
        });
    }

    public interface OnInputListener {
        void onInputFinish(String content);
    }

    public void setOnInputListener(OnInputListener onInputListener) {
        this.onInputListener = onInputListener;
    }

}
