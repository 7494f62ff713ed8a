/*
 * A dialog that lets the user enter or edit a mobile number, prefilled with the number passed to
 * the constructor. Confirm checks the trimmed text and shows a toast when it is empty or fails
 * RegexUtils.isMobileSimple. Only when the text passes does Confirm hand it to the
 * OnConfirmListener and close. Cancel notifies the listener and always closes.
 */
package com.bf.shanmi.mvp.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.ToastUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.gyf.barlibrary.ImmersionBar;

/**
 * 添加手机号弹窗
 */
public class AddMobileDialog extends Dialog {
    private TextView cancel;
    private TextView confirm;
    private EditText mobile;
    private Context context;
    private String phoneNumber;

    public AddMobileDialog(Context context, String phoneNumber) {
        super(context);
        this.context = context;
        this.phoneNumber = phoneNumber;
        // The context is cast to Activity, so the dialog must be built from an Activity context or
        // construction throws ClassCastException.
        ImmersionBar.with((Activity) context, this).fullScreen(true).init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_add_mobile);

        mobile = findViewById(R.id.mobile);
        cancel = findViewById(R.id.cancel);
        confirm = findViewById(R.id.confirm);

        mobile.setText(phoneNumber);
        // Places the cursor after the prefilled number so typing continues from its end.
        mobile.setSelection(mobile.getText().length());

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onConfirmListener != null) {
                    onConfirmListener.cancel();
                }
                dismiss();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed before each check, so a blank entry counts as empty and the
                // listener receives the number without surrounding spaces.
                if (TextUtils.isEmpty(mobile.getText().toString().trim())) {
                    ToastUtils.showShort(context, "请输入手机号");
                } else if (!RegexUtils.isMobileSimple(mobile.getText().toString().trim())) {
                    ToastUtils.showShort(context, "请输入正确的手机号");
                } else {
                    if (onConfirmListener != null) {
                        onConfirmListener.confirm(mobile.getText().toString().trim());
                    }
                    dismiss();
                }
            }
        });
    }

    private OnConfirmListener onConfirmListener;

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    public interface OnConfirmListener {
        void cancel();

        void confirm(String mobileNo);
    }
}
