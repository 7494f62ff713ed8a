/*
 * Full-screen dialog that collects a trading password in a segmented input and shows the given
 * amount text above it. When SeparatedEditText reports a completed entry, the dialog dismisses
 * itself and then passes the entered text to the optional listener. Closing with the close button
 * reports nothing.
 */
package com.bf.shanmi.rongyun.red_package.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.view.SeparatedEditText;
import com.gyf.barlibrary.ImmersionBar;

public class TraderPasswordDialog extends Dialog {
    private ImageView iv_close;
    private SeparatedEditText edit;
    private TextView tv_tixian_text;
    private String sun;

    /**
     * sun is shown exactly as given in tv_tixian_text, and a null leaves that view blank.
     */
    public TraderPasswordDialog(Context context, String sun) {
        super(context, R.style.EasyInputDialog);
        this.sun = sun;
        ImmersionBar.with((Activity) context, this)
                .fullScreen(true)
                .init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_trader_password);
        initView();
        // initEdit must follow initView, because it registers on edit, which initView looks up.
        initEdit();
    }

    private void initView() {
        edit = findViewById(R.id.edit);
        iv_close = findViewById(R.id.iv_close);
        tv_tixian_text = findViewById(R.id.tv_tixian_text);
        tv_tixian_text.setText(sun);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Optional; if it is unset when input completes, the dialog just closes and the password is
     * dropped.
     */
    PasswordEndListenr passwordEndListenr;

    public void setPasswordEndListenr(PasswordEndListenr passwordEndListenr) {
        this.passwordEndListenr = passwordEndListenr;
    }

    public interface PasswordEndListenr {
        void passwordEnd(String pwd);
    }

    private void initEdit() {
        edit.setTextChangedListener(new SeparatedEditText.TextChangedListener() {
            @Override
            public void textChanged(CharSequence text) {

            }

            @Override
            public void textCompleted(CharSequence text) {
                // Dismissal is requested before the callback, so the listener runs while the
                // dialog is already closing.
                dismiss();
                if (passwordEndListenr!=null){
                    passwordEndListenr.passwordEnd(text.toString());
                }
            }
        });
    }
}
