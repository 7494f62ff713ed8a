/*
 * Wraps a bottom DialogView holding a text field and a send button, and ties the dialog's lifetime
 * to the soft keyboard. show opens the dialog, optionally prefills the text, and after 100 ms
 * posts a message that focuses the field and toggles the keyboard. Sending passes non-empty
 * trimmed text to OnInputListener, clears the field and dismisses. When the keyboard hides, the
 * current trimmed text goes to OnInputDismissListener and the dialog closes as well.
 */
package com.bf.shanmi.mvp.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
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

public class CommendInputDialog {
    private Activity mActivity;
    private DialogView dialogView;
    private EditText etTalk;
    private TextView tvTalk;
    private OnInputListener onInputListener;
    private OnInputDismissListener onInputDismissListener;
    private final int BOND = 1;
    private final int BOND2 = 2;

    public CommendInputDialog(Activity activity) {
        this.mActivity = activity;
        // convert is where etTalk and tvTalk get assigned. Other methods read them, so they stay
        // null until convert has run.
        dialogView = new DialogView(this.mActivity, R.layout.dialog_input_dynamic_new, Gravity.BOTTOM, R.style.inputDialog) {
            @Override
            public void convert(View view) {
                etTalk = view.findViewById(R.id.etTalk);
                tvTalk = view.findViewById(R.id.tvTalk);
                tvTalk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Whitespace-only input is not delivered and the field is not cleared, but
                        // the dialog still closes.
                        if (!TextUtils.isEmpty(etTalk.getText().toString().trim())) {
                            if (onInputListener != null) {
                                onInputListener.onInputFinish(etTalk.getText().toString().trim());
                            }
                            etTalk.setText("");
                        }
                        dismiss();
                    }
                });
            }
        };
        SoftKeyBoardListener.setListener(mActivity, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {
                // Reports the draft on every keyboard hide, even after a send has cleared the
                // field, so this listener can receive an empty string.
                if (onInputDismissListener != null) {
                    onInputDismissListener.onInputDismissEvent(etTalk.getText().toString().trim());
                }
                if (dialogView.isShowing())
                    dialogView.dismiss();
            }
        });
    }

    /**
     * BOND focuses the field and toggles the keyboard. BOND2 toggles only when isSoftShowing
     * reports the keyboard as up; for example, with a decor height of 1920 and a visible bottom of
     * 1000, 1000 is below 1280, so it counts as showing.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case BOND:
                    etTalk.requestFocus();
                    ((InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0,
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    break;
                case BOND2:
                    if (isSoftShowing())
                        ((InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0,
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    break;
            }

        }
    };

    /**
     * @return 软键盘是否弹出
     */
    private boolean isSoftShowing() {
        //获取当前屏幕内容的高度
        int screenHeight = mActivity.getWindow().getDecorView().getHeight();
        //获取View可见区域的bottom
        Rect rect = new Rect();
        //DecorView即为activity的顶级view
        mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        //选取screenHeight*2/3进行判断
        return screenHeight * 2 / 3 > rect.bottom;
    }

    /**
     * setCancelable is applied after show, and the keyboard toggle is delayed 100 ms through the
     * handler so it runs after show returns.
     */
    public void show(String text) {
        dialogView.show();
        dialogView.setCancelable(true);
        // If convert has not assigned etTalk yet, the prefill is skipped.
        if (etTalk != null) {
            etTalk.setText(text);
            etTalk.setSelection(etTalk.getText().length());
        }
        handler.sendEmptyMessageDelayed(BOND, 100);
    }

    public void dismiss() {
        if (dialogView.isShowing()) {
            dialogView.dismiss();
        }
    }

    public boolean isShowing() {
        if (dialogView != null) {
            return dialogView.isShowing();
        }
        return false;
    }


    public interface OnInputListener {
        void onInputFinish(String etTalkString);
    }

    public interface OnInputDismissListener {
        void onInputDismissEvent(String etTalkString);
    }


    public void setOnInputListener(OnInputListener onInputListener) {
        this.onInputListener = onInputListener;
    }

    public void setOnInputDismissListener(OnInputDismissListener onInputDismissListener) {
        this.onInputDismissListener = onInputDismissListener;
    }
}
