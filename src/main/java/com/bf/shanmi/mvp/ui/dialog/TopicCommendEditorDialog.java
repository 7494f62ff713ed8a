/*
 * Bottom-anchored comment input dialog that checks the trimmed text and hands it to an
 * OnDialogValueListener. show opens the dialog, focuses the field, raises the soft keyboard and
 * installs two submit paths: the keyboard's done/enter action and the confirm button. Each path
 * rejects empty text, or more than 60 characters, with a toast. Otherwise it delivers the text and
 * closes the dialog.
 */
package com.bf.shanmi.mvp.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.view.widget_new.DialogView;

/*
* 话题评论编辑框
*
* */

public class TopicCommendEditorDialog {
    private Context mContext;
    private DialogView dialogView;
    private EditText etContent;
    private TextView tvConfirm;

    private OnDialogValueListener onDialogValueListener;

    public TopicCommendEditorDialog(Context mContext, OnDialogValueListener onDialogValueListener) {
        this.mContext = mContext;
        this.onDialogValueListener = onDialogValueListener;
        dialogView = new DialogView(mContext, R.layout.new_activity_topic_dialog_commend_editor, Gravity.BOTTOM) {
            @Override
            public void convert(View view) {
                etContent = view.findViewById(R.id.etContent);
                tvConfirm = view.findViewById(R.id.tvConfirm);
            }
        };
        // ADJUST_NOTHING stops the window from being resized or panned when the keyboard opens.
        dialogView.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    // 展示dialog
    public void show() {
        dialogView.show();
        etContent.setFocusable(true);
        etContent.setFocusableInTouchMode(true);
        etContent.requestFocus();
        // Focus and the keyboard request are repeated in a posted runnable so they run after the
        // view has been laid out following show.
        etContent.post(() -> {
            etContent.requestFocus();
            //调用系统输入法
            InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                inputManager.showSoftInput(etContent, 1);
            }
        });
        // The listeners are set on every show call; each call replaces the previous listener
        // rather than adding another.
        etContent.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                // A hardware enter sends both a down and an up event. Only the down event submits,
                // and the up is consumed, so one key press sends the comment once.
                if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                String content = etContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showLong(mContext, "您还没有输入评论内容");
                } else if (content.length() > 60) {
                    ToastUtils.showLong(mContext, "评论内容不能多余60字");
                } else {
                    if (onDialogValueListener != null) {
                        onDialogValueListener.value(etContent.getText().toString().trim());
                    }
                    dismiss();
                }
                // Returning true consumes the action so the field does not handle the enter
                // itself; all other actions fall through with false.
                return true;
            }
            return false;
        });

        // Applies the same checks as the editor action listener above, so both submit paths accept and
        // reject the same input.
        tvConfirm.setOnClickListener(view -> {
            String content = etContent.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showLong(mContext, "您还没有输入评论内容");
            } else if (content.length() > 60) {
                ToastUtils.showLong(mContext, "评论内容不能多余60字");
            } else {
                if (onDialogValueListener != null) {
                    onDialogValueListener.value(etContent.getText().toString().trim());
                }
                dismiss();
            }
        });
    }

    // 关闭dialog
    public void dismiss() {
        if (dialogView.isShowing()) {
            dialogView.dismiss();
        }
    }

    // 回调接口
    public interface OnDialogValueListener {
        void value(String data);
    }
}
