/*
 * Shows a text-entry dialog and hands the typed text to a caller-supplied OnTextSendListener along
 * with the mDanmuOpen flag. The constructor does all the setup: it inflates the layout, caps input
 * at 10 characters, and wires the editor-action, outside-tap, panel-tap and soft-keyboard
 * handlers. Several paths close the dialog: a done/enter action with non-empty text, the send
 * action, a tap on either layout, or the host Activity's keyboard hiding. Register the listener
 * with setmOnTextSendListener before the user submits, or the text is dropped.
 */
package com.bf.shanmi.mvp.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.text.InputFilter;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.utils.SoftKeyBoardListener;

public class TextMsgInputDialog extends Dialog {
    private static final String TAG = "TextMsgInputDialog";
    private EditText messageTextView;
    private RelativeLayout rlDlg;
    private Context mContext;
    private InputMethodManager imm;
    private LinearLayout mConfirmArea;

    private int mLastDiff = 0;
    /**
     * Passed unchanged as the danmuOpen argument of every onTextSend call; it starts false and
     * nothing in this class assigns it.
     */
    private boolean mDanmuOpen = false;

    /**
     * 外部接口:文字发送事件
     */
    public interface OnTextSendListener {
        /**
         * @param msg 文字发送框的文字内容
         * @param danmuOpen 弹幕可见/不可见
         */
        void onTextSend(String msg, boolean danmuOpen);
    }

    private OnTextSendListener mOnTextSendListener;

    public TextMsgInputDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;

        setContentView(R.layout.dialog_input_text);
        messageTextView = this.findViewById(R.id.et_input_message);
        messageTextView.setInputType(InputType.TYPE_CLASS_TEXT);
        // A CLEAR-mode filter wipes the EditText's default background drawable wherever it draws,
        // so the chosen color has no visible effect.
        messageTextView.getBackground().setColorFilter(context.getResources().getColor(R.color.transparent), PorterDuff.Mode.CLEAR);
        // Kept so the keyboard can be hidden before dismissal on the done path and the panel tap.
        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);

        messageTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Hardware or some IMEs report Enter as IME_NULL with a KeyEvent; only the
                // key-down is turned into DONE, so the key-up falls to the default branch instead
                // of sending twice.
                if (actionId == EditorInfo.IME_NULL && event != null
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    actionId = EditorInfo.IME_ACTION_DONE;
                }
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:
                    case KeyEvent.KEYCODE_ENTER:
                            // Empty text keeps the dialog open and shows a toast; non-empty text
                            // goes to the listener, then the keyboard is hidden and the dialog
                            // closes. Returning true consumes the action either way.
                            if (messageTextView.getText().length() > 0) {
                                if (mOnTextSendListener != null) {
                                    mOnTextSendListener.onTextSend(messageTextView.getText().toString(), mDanmuOpen);
                                }
                                imm.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0);
                                dismiss();
                            }else{
                                Toast.makeText(mContext,"请输入内容！",Toast.LENGTH_LONG).show();
                            }

                        return true;
                    // Sends even when the text is empty and dismisses without the explicit
                    // keyboard hide; returning false leaves the action unconsumed for the editor's
                    // default handling.
                    case EditorInfo.IME_ACTION_SEND:
                        if (mOnTextSendListener != null) {
                            mOnTextSendListener.onTextSend(messageTextView.getText().toString(), mDanmuOpen);
                        }
                        dismiss();
                        return false;
                    default:
                        return false;
                }
            }
        });
        // Replaces any filters set in the layout; typed or pasted text beyond 10 characters is cut
        // off by the filter.
        messageTextView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});

        rlDlg = ((RelativeLayout) findViewById(R.id.rl_outside_view));
        rlDlg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener sits on rl_outside_view, so view is that layout and its id never
                // equals rl_inputdlg_view; any tap reaching the outer area dismisses.
                if (view.getId() != R.id.rl_inputdlg_view) {
                    dismiss();
                }


            }
        });
        LinearLayout linear = this.findViewById(R.id.rl_inputdlg_view);
        // The context must be an Activity or this cast throws ClassCastException. Keyboard-shown
        // events are ignored; a keyboard hide closes the dialog.
        SoftKeyBoardListener.setListener((Activity) context,new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
            }

            @Override
            public void keyBoardHide(int height) {

                dismiss();
            }
        });


        // A tap on the inner panel also closes the dialog, hiding the keyboard first.
        linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //隐藏软键盘
                imm.hideSoftInputFromWindow(messageTextView.getWindowToken(),0);
                dismiss();
            }
        });

    }


    /**
     * Sets the EditText hint, not its text.
     */
    public void setet_input_message(String str) {
        messageTextView.setHint(str);
    }

    public void setmOnTextSendListener(OnTextSendListener mOnTextSendListener) {
        this.mOnTextSendListener = mOnTextSendListener;
    }

    @Override
    public void show() {
        super.show();
    }
}
