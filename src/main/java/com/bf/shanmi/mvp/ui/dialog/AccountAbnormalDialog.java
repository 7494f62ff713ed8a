/*
 * Shows a centered notice built from the new_dialog_account_abnormal layout, which the user can
 * close only through its tvKnow button. The DialogView is created once in the constructor and then
 * reused by show and dismiss.
 */
package com.bf.shanmi.mvp.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.view.widget_new.DialogView;

/**
 * 账号异常提示
 */
public class AccountAbnormalDialog {
    private DialogView dialogView;

    public AccountAbnormalDialog(Context context){
        dialogView =  new DialogView(context, R.layout.new_dialog_account_abnormal , Gravity.CENTER) {
            @Override
            public void convert(View view) {
                TextView tvKnow = view.findViewById(R.id.tvKnow);

                tvKnow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This resolves to the DialogView's own dismiss, not the wrapper's method.
                        dismiss();
                    }
                });
            }
        };
        dialogView.setWProportion(0.72,1.0);
    }

    public void show(){
        dialogView.show();
        // Back presses and outside touches are turned off after showing, so the button is the only
        // way out.
        dialogView.setCancelable(false);
        dialogView.setCanceledOnTouchOutside(false);
    }

    public void dismiss(){
        if (dialogView.isShowing()){
            dialogView.dismiss();
        }
    }
}
