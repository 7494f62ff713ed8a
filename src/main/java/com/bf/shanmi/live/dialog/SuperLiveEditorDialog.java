/*
 * Shows a bottom input dialog for chat text and manages the soft keyboard around it. show clears
 * the field, and 100 ms later BOND focuses it and toggles the keyboard. When the dialog closes,
 * BOND2 follows 100 ms later and toggles the keyboard only if isSoftShowing reports it still up.
 * Hiding the keyboard also closes the dialog. Tapping tvTalk passes non-empty trimmed text to the
 * listener and then closes.
 */
package com.bf.shanmi.live.dialog;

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

public class SuperLiveEditorDialog {

    private DialogView dialogView;
    private Activity mContext;
    private EditText etTalk;
    private TextView tvTalk;

    /**
     * Message codes for the handler below: BOND opens input on show and BOND2 closes the keyboard
     * after dismissal.
     */
    private final int BOND = 0x1;
    private final int BOND2 = 0x2;

    public SuperLiveEditorDialog(Activity context) {
        this.mContext = context;
        dialogView = new DialogView(mContext, R.layout.live_dialog_super_editor, Gravity.BOTTOM, R.style.inputDialog) {
            @Override
            public void convert(View view) {
                etTalk = view.findViewById(R.id.etTalk);
                tvTalk = view.findViewById(R.id.tvTalk);
                tvTalk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Blank or whitespace-only input is not delivered, but the dialog still
                        // closes.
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

        // The handler field is declared further down but is already set when this constructor body
        // runs, because Java runs field initializers first, so the lambda can use it.
        dialogView.setOnDialogDismissLisenter(() -> handler.sendEmptyMessageDelayed(BOND2, 100));

        SoftKeyBoardListener.setListener(mContext, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {
                // Closing only when showing keeps a keyboard-hide event from dismissing a dialog
                // that is already closed.
                if (dialogView.isShowing()) {
                    dialogView.dismiss();
                }

            }
        });
    }

    /**
     * Treats the keyboard as open when the visible frame ends above two thirds of the decor view
     * height. For example, a 1920 px view gives 1280, so a visible bottom of 1100 counts as open,
     * while 1800, with a navigation bar, does not.
     */
    private boolean isSoftShowing() {
        //获取当屏幕内容的高度
        int screenHeight = mContext.getWindow().getDecorView().getHeight();
        //获取View可见区域的bottom
        Rect rect = new Rect();
        //DecorView即为activity的顶级view
        mContext.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        //考虑到虚拟导航栏的情况（虚拟导航栏情况下：screenHeight = rect.bottom + 虚拟导航栏高度）
        //选取screenHeight*2/3进行判断
        return screenHeight * 2 / 3 > rect.bottom;
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case BOND:
                    etTalk.requestFocus();
                    // toggleSoftInput flips the keyboard state instead of setting it, which is why
                    // BOND2 checks isSoftShowing before toggling.
                    InputMethodManager m = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    break;
                case BOND2:
                    if (isSoftShowing()) {
                        InputMethodManager m2 = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                        m2.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    break;
            }
        }
    };


    public void show() {
        dialogView.show();
        dialogView.setCancelable(true);
        // etTalk is set only once convert has bound the layout, hence the null check before
        // clearing it.
        if (etTalk != null)
            etTalk.setText("");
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

    private OnInputListener onInputListener;

    public interface OnInputListener {
        void onInputFinish(String inputString);
    }

    public void setOnInputListener(OnInputListener listener) {
        onInputListener = listener;
    }


}
