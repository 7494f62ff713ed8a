/*
 * Shows a full-window input dialog. Its edit text uses the caller's string both as hint and as the
 * text of every warning toast, and it hands the entered text to an OnInputListener. The
 * constructors only store settings. onCreate inflates the layout and may focus the field for the
 * keyboard; initView then adds the newline filter and length watcher, and initListener wires the
 * send and close views. Sending needs at least two characters, passes the text on, clears the
 * field and dismisses, and every dismiss first hides the soft keyboard.
 */
package com.bf.shanmi.mvp.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;

public class InputKeyDialog extends Dialog {

    private Context mContext;

    private String content;

    private TextView mSendBtn;
    private TextView empty_view;
    private EditText mMsgEdt;

    private OnInputListener onInputListener;

    private InputMethodManager mInputManager;//软键盘管理类

    /**
     * When 0, onCreate leaves the field unfocused and sets no soft-input mode; any other value
     * focuses it.
     */
    private int state;

    //限制最大输入字符数
    private int maxCount = 6;


    public InputKeyDialog(Context context, String content, int state, int theme, int maxCount, OnInputListener onInputListener) {
        super(context, R.style.mystyle);
        this.mContext = context;
        this.content = content;
        this.onInputListener = onInputListener;
        this.state = state;
        this.maxCount = maxCount;

    }

    public InputKeyDialog(Context context, String content, int state, OnInputListener onInputListener) {
        super(context, R.style.mystyle);
        this.mContext = context;
        this.content = content;
        this.onInputListener = onInputListener;
        this.state = state;

        // The context is cast to Activity, so this constructor requires an Activity context.
        ImmersionBar.with((Activity) context)
                .transparentStatusBar()  //透明状态栏
                .navigationBarEnable(false)
                .init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(LayoutInflater.from(getContext()).inflate(R.layout.dialog_input_key, null));
        // Stored for hideSoftInput, which dismiss calls, so dismiss depends on onCreate having run
        // first.
        mInputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);//初始化
        this.getWindow().setBackgroundDrawable(new ColorDrawable(0x70000000));
        this.getWindow().setWindowAnimations(R.style.mystyle);
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        mMsgEdt = findViewById(R.id.edt_msg);
        mMsgEdt.setHint(content);
        //如果状态为0,则不弹出软键盘
        if (state != 0) {
            //打开软键盘
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            mMsgEdt.requestFocus();
        }

        initView();
        initListener();
    }

    private void initView() {

        empty_view = findViewById(R.id.tv_info);
        mSendBtn = findViewById(R.id.btn_send);

        //屏蔽换行
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                // Only an insertion equal to a single newline is dropped; any longer source passes
                // unchanged, even one containing a newline, because returning null keeps it.
                if (source.toString().contentEquals("\n")) {
                    return "";
                }
                return null;
            }
        };
        //控制输入字符数
        mMsgEdt.setFilters(new InputFilter[]{inputFilter});
        mMsgEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Truncating with setText fires this callback again, but the new length equals
                // maxCount, so it stops there. Example: with maxCount 6, pasting 8 characters
                // keeps the first 6, puts the cursor at 6 and shows the content toast.
                if (s.length() > maxCount) {
                    mMsgEdt.setText(s.toString().substring(0, maxCount));
                    mMsgEdt.setSelection(maxCount);
                    ToastUtils.showShort(mContext, content);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void initListener() {


        mSendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String text = mMsgEdt.getText().toString();
                // With maxCount 6, "a" is rejected with a toast and the dialog stays open; "ab"
                // through six characters pass.
                if (text.length() < 2) {
                    ToastUtils.showShort(mContext, content);
                    return;
                }

                // Repeats the watcher's cut so the listener never receives more than maxCount
                // characters.
                if (text.length() > maxCount) {
                    mMsgEdt.setText(text.substring(0, maxCount));
                    mMsgEdt.setSelection(maxCount);
                    ToastUtils.showShort(mContext, content);
                }

                if (onInputListener != null) {
                    // Reads the field again so that a text just truncated above is the one
                    // delivered.
                    onInputListener.onInputEvent(mMsgEdt.getText().toString());
                }
                // Cleared before dismiss so the field is empty if the same dialog instance is
                // shown again.
                mMsgEdt.setText("");
                dismiss();
            }
        });

        empty_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dismiss();
            }
        });

    }

    @Override
    public void dismiss() {
        //隐藏键盘
        hideSoftInput();
        super.dismiss();
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftInput() {
        mInputManager.hideSoftInputFromWindow(mMsgEdt.getWindowToken(), 0);

    }

    /**
     * Receives the text accepted by the send button, once per successful send click.
     */
    public interface OnInputListener {
        public void onInputEvent(String content);

    }
}
