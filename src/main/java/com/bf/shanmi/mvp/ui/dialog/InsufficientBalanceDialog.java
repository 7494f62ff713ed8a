/*
 * Wraps a centred DialogView that shows a message from the caller with two actions: one closes the
 * dialog, and the other opens RechargeDetailActivity and then closes it. The view fields are
 * filled in convert, so setText only has an effect once that has run. show makes the dialog
 * closable only through those two buttons.
 */
package com.bf.shanmi.mvp.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.FilletUtils;
import com.bf.shanmi.mvp.ui.activity.RechargeDetailActivity;
import com.bf.shanmi.view.widget_new.DialogView;

/**
 * 类描述: 余额不足弹窗
 */
public class InsufficientBalanceDialog {
    /**
     * Assigned in convert and null until then, which is why setText checks it.
     */
    private TextView tvContent;
    private DialogView dialogView;


    public InsufficientBalanceDialog(Context context, String content) {

        dialogView = new DialogView(context, R.layout.new_dialog_insufficient_balance, Gravity.CENTER) {
            @Override
            public void convert(View view) {
                ConstraintLayout layoutRoot = view.findViewById(R.id.layoutRoot);
                tvContent = view.findViewById(R.id.tvContent);
                TextView tvNoForNew = view.findViewById(R.id.tvNoForNew);
                TextView tvTopUp = view.findViewById(R.id.tvTopUp);

                tvContent.setText(content);

                layoutRoot.setBackground(FilletUtils.display(context, Color.parseColor("#FFFFFF"), 7));

                tvNoForNew.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });

                tvTopUp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, RechargeDetailActivity.class);
                        context.startActivity(intent);
                        dismiss();
                    }
                });
            }
        };

        dialogView.setWProportion(0.72d, 1.0d);
    }

    public void setText(String content) {
        if (tvContent != null) {
            tvContent.setText(content);
        }
    }

    public void show() {
        dialogView.show();
        // The cancel flags are set right after show, so back presses and outside touches do not
        // close it; only the two buttons call dismiss.
        dialogView.setCancelable(false);
        dialogView.setCanceledOnTouchOutside(false);
    }

    public void dismiss() {
        // Checked so that calling dismiss on a dialog that is not showing does nothing.
        if (dialogView.isShowing()) {
            dialogView.dismiss();
        }
    }

}
