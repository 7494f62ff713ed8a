/*
 * Edit dialog for a free-text introduction. It prefills any given text, shows a live character
 * count as "n/60" and enables confirm whenever the field is non-empty. Confirm passes the text to
 * ConfirmListener without dismissing, and the close icon dismisses.
 */
package com.bf.shanmi.mvp.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.gyf.barlibrary.ImmersionBar;

public class EditPersonIntroDialog extends Dialog implements View.OnClickListener {

    private String content;
    private Context context;

    private ImageView ivClose;
    private TextView tvWarn;
    private TextView tv_content_num;
    private EditText tv_edit_content;
    private Button btnConfirm;

    /**
     * The context must be an Activity, since the ImmersionBar call casts it.
     */
    public EditPersonIntroDialog(Context context, String content) {
        super(context, R.style.EasyInputDialog);
        this.context = context;
        this.content = content;
        ImmersionBar.with((Activity) context, this).fullScreen(true).init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edit_person_intro);
        initView();
    }

    private void initView() {
        ivClose = findViewById(R.id.iv_close);
        tv_edit_content = findViewById(R.id.tv_edit_content);
        tvWarn = findViewById(R.id.tv_warn);
        btnConfirm = findViewById(R.id.btn_confirm);
        tv_content_num = findViewById(R.id.tv_content_num);
        tv_edit_content.requestFocus();

        // Counter and button are set by hand here because the watcher is attached afterwards and
        // sees no event for the prefill. With null or empty content both keep their layout state.
        if (!TextUtils.isEmpty(content)) {
            tv_edit_content.setText(content);
            tv_edit_content.setSelection(content.length());
            btnConfirm.setEnabled(true);
            tv_content_num.setText(content.length() + "/60");
        }

        tv_edit_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts chars of the current text, e.g. "hello" shows "5/60"; 60 is only printed,
                // and nothing shown here stops input beyond it.
                tv_content_num.setText(s.length() + "/60");
                if (s.length() > 0) {
                    btnConfirm.setEnabled(true);
                } else {
                    btnConfirm.setEnabled(false);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ivClose.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            // Sends the current text, possibly unchanged from the prefill; the dialog stays open
            // unless the listener closes it.
            case R.id.btn_confirm:
                if (confirmListener != null) {
                    confirmListener.confirm(tv_edit_content.getText().toString());
                }
                break;
        }
    }

    public interface ConfirmListener {
        void confirm(String content);
    }

    ConfirmListener confirmListener;

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }
}
