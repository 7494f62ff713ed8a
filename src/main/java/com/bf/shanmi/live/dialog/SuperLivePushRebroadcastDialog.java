/*
 * Centred two-button prompt that closes itself on either button and then tells an
 * OnConfirmListener which one was pressed, calling onCancel or onConfirm. The listener is attached
 * after construction through setOnConfirmListener; without one, both buttons only close the
 * dialog.
 */
package com.bf.shanmi.live.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.view.widget_new.DialogView;

public class SuperLivePushRebroadcastDialog {

    private Context mContext;
    private DialogView dialogView;
    private OnConfirmListener onConfirmListener;

    private TextView tvCancel;
    private TextView tvConfirm;

    public SuperLivePushRebroadcastDialog(Context context) {
        this.mContext = context;
        dialogView = new DialogView(context, R.layout.live_dialog_super_push_rebroadcast, Gravity.CENTER, R.style.dialogWindowAnim) {  //设置自定义Diago
            @Override
            public void convert(View view) {
                tvCancel = view.findViewById(R.id.tvCancel);
                tvConfirm = view.findViewById(R.id.tvConfirm);

                // Unlike the stop and mute-all prompts, cancel is reported too, so the caller
                // learns of a refusal as well as a confirm.
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        if (onConfirmListener != null) {
                            onConfirmListener.onCancel();
                        }
                    }
                });
                tvConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        if (onConfirmListener != null) {
                            onConfirmListener.onConfirm();
                        }
                    }
                });
            }
        };
        dialogView.setWProportion(0.72, 1);
    }

    public void show() {
        dialogView.show();
        // Set after showing, so the dialog can also close without a button; that path calls
        // neither listener method.
        dialogView.setCancelable(true);
    }

    public void dismiss() {
        // Only dismisses a showing dialog, so extra calls do nothing.
        if (dialogView.isShowing()) {
            dialogView.dismiss();
        }
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    public interface OnConfirmListener {
        void onCancel();

        void onConfirm();
    }

}
