/*
 * Shows a single-message notice whose text is fixed at construction and set in onCreate. It has no
 * result callback: tapping either the cancel label or the root layout only dismisses it.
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

public class BeautifulChoiceNDialog extends Dialog implements View.OnClickListener {
    private String Content;
    private TextView tv_content, tv_cancel;
    private ConstraintLayout view;

    /**
     * ImmersionBar is set up here in the constructor, before the dialog is shown, with
     * navigation-bar handling turned off for this dialog's window.
     */
    public BeautifulChoiceNDialog(@NonNull Activity activity, String Content) {
        super(activity, R.style.Transparent);
        ImmersionBar.with(activity, this)
                //底部导航栏颜色
                .navigationBarEnable(false)
                .init();
        this.Content = Content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.beautiful_choice_n_dialog);
        initView();
    }

    private void initView() {
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_content = findViewById(R.id.tv_content);
        view = findViewById(R.id.view);

        tv_cancel.setOnClickListener(this);
        view.setOnClickListener(this);

        // Runs after both click listeners are attached. Content is the string given to the
        // constructor and is not changed afterwards.
        tv_content.setText(Content);
    }

    @Override
    public void onClick(View view) {
        // Both handled ids only dismiss. Any other id falls through with no action.
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.view:
                dismiss();
                break;
        }
    }
}
