/*
 * Shows a centred exit confirmation with confirm and cancel buttons. Confirm hides the dialog and
 * then calls OnConfirmListener.onConfirm, while cancel only hides it.
 */
package com.bf.shanmi.live.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.view.widget_new.DialogView;

/**
 * 退出确认弹框
 */

public class SuperLivePullStopDialog {

    private Context mContext;
    private DialogView dialogView;

    private TextView tvCancel, tvConfirm;

    public SuperLivePullStopDialog(Context context) {
        mContext = context;
        dialogView = new DialogView(mContext, R.layout.live_dialog_super_pull_drop_out, Gravity.CENTER, R.style.dialogWindowAnim) {
            @Override
            public void convert(View view) {
                tvConfirm = view.findViewById(R.id.tvConfirm);
                tvCancel = view.findViewById(R.id.tvCancel);

                //确认
                tvConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismisses before the callback, the reverse of the pay dialog's order.
                        // Any work done in onConfirm therefore runs after the dialog is already
                        // gone.
                        dismiss();
                        if (onConfirmListener != null) {
                            onConfirmListener.onConfirm();
                        }
                    }
                });
                //取消
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            }
        };
        dialogView.setWProportion(0.8, 1d);
    }


    public void show() {
        dialogView.show();
        dialogView.setCancelable(true);
    }

    public void dismiss() {
        // The isShowing check makes repeated dismiss calls harmless once the dialog is hidden.
        if (dialogView.isShowing()){
            dialogView.dismiss();
        }
    }

    //自定义接口
    public interface OnConfirmListener {

        void onConfirm();
    }


    /**
     * Stays null until setOnConfirmListener is called. In that case confirm only closes the
     * dialog.
     */
    private OnConfirmListener onConfirmListener;

    //设置接口
    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }
}
