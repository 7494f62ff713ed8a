/*
 * A bottom input dialog takes one line of text. show() opens it, empties the field and, 100 ms
 * later, focuses the field and toggles the keyboard through the handler. The send button passes
 * the trimmed text to OnInputListener only if it is non-empty, then closes. The dialog also closes
 * on the key event reported by KeywordEditText or when SoftKeyBoardListener sees the keyboard
 * hide. Every dismissal posts a second delayed message that hides the keyboard if it still looks
 * visible.
 */
package com.bf.shanmi.live.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.listener.SoftKeyBoardListener;
import com.bf.shanmi.view.widget_new.DialogView;
import com.bf.shanmi.view.widget_new.KeywordEditText;

public class SuperLivePushKeywordEditorDialog {

    private Activity mContext;
    private DialogView dialogView;
    private KeywordEditText etTalk;
    private TextView tvTalk;

    public SuperLivePushKeywordEditorDialog(Activity context) {
        this.mContext = context;

        //弹框布局
        dialogView = new DialogView(mContext, R.layout.live_dialog_super_keyword_editor, Gravity.BOTTOM, R.style.inputDialog) {
            @Override
            public void convert(View view) {
                //编辑框
                etTalk = view.findViewById(R.id.etTalk);
                //发送
                tvTalk = view.findViewById(R.id.tvTalk);

                //widget属性设置
                etTalk.setOnKeyBoardHideListener(new KeywordEditText.OnKeyBoardHideListener() {
                    @Override
                    public void onKeyHide(int keyCode, KeyEvent event) {
                        dismiss();
                    }
                });
                //发送点击
                tvTalk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Blank input is dropped, yet the dialog still closes.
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
        // Each dismissal schedules a keyboard check 100 ms later, whatever caused it.
        dialogView.setOnDialogDismissLisenter(new DialogView.OnDialogDismissLisenter() {
            @Override
            public void onDialogDismiss() {
                handler.sendEmptyMessageDelayed(BOND2, 100);
            }
        });
        // Registered once per dialog instance on the activity; a keyboard hide then closes the
        // dialog.
        SoftKeyBoardListener.setListener(mContext, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
            }

            @Override
            public void keyBoardHide(int height) {
                //监听软键盘、当键盘隐藏时关闭弹框
                if (dialogView.isShowing()) {
                    dialogView.dismiss();
                }
            }
        });
    }

    /**
     * Treats the keyboard as open when the visible area ends above two-thirds of the decor height.
     * For example, with a height of 1800, the threshold is 1200, and a rect.bottom of 1000 returns
     * true.
     */
    private boolean isSoftShowing() {
        //获取DecorView的高度
        int screenHeight = mContext.getWindow().getDecorView().getHeight();
        //获取View可见区域的bottom
        Rect rect = new Rect();
        //DecorView即为activity的顶级view
        mContext.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        //选取screenHeight*2/3进行判断
        return screenHeight * 2 / 3 > rect.bottom;
    }



    private OnInputListener onInputListener;
    private final int BOND = 1;
    private final int BOND2 = 2;
    /**
     * A Handler built without a Looper binds to the constructing thread's looper, so the
     * constructor needs a thread that has one.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case BOND:
                    etTalk.requestFocus();
                    InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // toggleSoftInput flips the keyboard state, so this opens it only if it is
                    // hidden at that moment.
                    inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    break;
                case BOND2:
                    //隐藏键盘、当键盘弹出时
                    if (isSoftShowing()) {
                        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    break;
            }
        }
    };

    public void show() {
        dialogView.show();
        dialogView.setCancelable(true);

        if(etTalk!=null){
            etTalk.setText("");
        }

        // The delay gives the dialog window time to attach before focus is requested and the
        // keyboard toggled.
        handler.sendEmptyMessageDelayed(BOND, 100);
    }

    public void dismiss() {
        // A no-op when already hidden, so repeated dismiss calls are harmless.
        if (dialogView.isShowing()) dialogView.dismiss();
    }

    public boolean isShowing() {
        if (dialogView != null) {
            return dialogView.isShowing();
        } else {
            return false;
        }
    }


    /******************************************** 获取点击事件 *****************************************/
    public void setOnInputListener(OnInputListener listener) {
        onInputListener = listener;
    }
    public interface OnInputListener {
        void onInputFinish(String content);
    }
}
