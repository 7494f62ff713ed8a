/*
 * Shows a centered two-button prompt that the gift dialog opens when the balance is too low.
 * Confirm closes the prompt and then calls OnConfirmListener, while cancel only closes it.
 */
package com.bf.shanmi.live.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.view.widget_new.DialogView;

/**
 * 拉流礼物余额不足选择框
 */
public class SuperLivePullGiftRechargeDialog {

    private Context mContext;

    private DialogView dialogView;

    private TextView tvConfirm;

    private TextView tvCancel;

    /**
     * Optional; when it is unset, confirm only closes the dialog.
     */
    private OnConfirmListener onConfirmListener;

    public SuperLivePullGiftRechargeDialog(Context context) {
        mContext = context;

        dialogView = new DialogView(context, R.layout.live_dialog_super_pull_recharge, Gravity.CENTER, R.style.dialogWindowAnim) {
            @Override
            public void convert(View view) {

                tvConfirm = view.findViewById(R.id.tvConfirm);
                tvCancel = view.findViewById(R.id.tvCancel);

                tvConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismisses before the callback, so the prompt is already closed when the
                        // listener starts another screen.
                        dismiss();
                        if (onConfirmListener != null) {
                            onConfirmListener.onConfirm();
                        }
                    }
                });
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            }
        };
        dialogView.setWProportion(0.8, 1);
    }

    public void show() {
        dialogView.show();
        dialogView.setCancelable(true);
    }

    /**
     * Dismisses only while showing, so extra calls have no effect.
     */
    public void dismiss() {
        if (dialogView.isShowing()) {
            dialogView.dismiss();
        }
    }

    /**
     * Can be set before or after show, since the click handler reads the field at click time.
     */
    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
