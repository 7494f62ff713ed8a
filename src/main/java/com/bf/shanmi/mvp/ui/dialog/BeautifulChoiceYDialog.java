/*
 * Asks the user to confirm switching from the current number (oldNum) to a new one (newNum). The
 * constructor stores both values and the listener. onCreate inflates the layout and fills in the
 * prompt, and onClick reports the choice through OnSelectListener before dismissing. Both numbers
 * are handed back unchanged in onSure, so the caller need not keep its own copy.
 */
package com.bf.shanmi.mvp.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.gyf.barlibrary.ImmersionBar;

public class BeautifulChoiceYDialog extends Dialog implements View.OnClickListener {
    private String newNum;
    private String oldNum;
    private TextView content, tv_cancel, tv_sure;
    private ConstraintLayout view;
    /**
     * May be null. Every callback site checks it first, so the dialog still dismisses without a
     * listener.
     */
    private BeautifulChoiceYDialog.OnSelectListener onSelectListener;

    public BeautifulChoiceYDialog(@NonNull Activity activity, String newNum, String oldNum, OnSelectListener onSelectListener) {
        super(activity, R.style.Transparent);

        this.newNum = newNum;
        this.oldNum = oldNum;
        this.onSelectListener = onSelectListener;

        ImmersionBar.with(activity, this)
                //底部导航栏颜色
                .navigationBarEnable(false)
                .init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.beautiful_choice_y_dialog);
        initView();
    }

    private void initView() {
        view = findViewById(R.id.view);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_sure = findViewById(R.id.tv_sure);
        content = findViewById(R.id.content);

        tv_cancel.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
        view.setOnClickListener(this);

        // newNum goes in the first line and oldNum in the second, split by the embedded line
        // breaks. A null value would be rendered as the text "null" by string concatenation.
        content.setText("启用闪米号“" + newNum + "”？\n启用后，“" + oldNum + "”将被收回\n一经替换不可修改 ");
    }

    @Override
    public void onClick(View view) {
        // Any id other than the two buttons, including the root layout, dismisses without
        // notifying the listener, so an outside tap is never reported as onCancel.
        switch (view.getId()) {
            case R.id.tv_cancel:
                if (onSelectListener != null) {
                    onSelectListener.onCancel();
                }
                dismiss();
                break;
            case R.id.tv_sure:
                if (onSelectListener != null) {
                    // The listener runs before dismiss, so the dialog is still showing while it
                    // runs.
                    onSelectListener.onSure(newNum, oldNum);
                }
                dismiss();
                break;
            default:
                dismiss();
                break;
        }
    }

    /**
     * 监听器
     */
    public interface OnSelectListener {
        void onSure(String newNum, String oldNum);

        void onCancel();
    }
}
