/*
 * Centred confirmation dialog whose confirm button closes it and calls onConfirm on the listener
 * set through setOnConfirmListener; cancel only closes it. The listener is not passed to the
 * constructor, so it must be set before the user presses confirm, or the press just closes the
 * dialog.
 */
package com.bf.shanmi.live.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.view.widget_new.DialogView;

public class SuperLivePushStopDialog {

    private Context mContext;
    private DialogView dialogView;
    private OnConfirmListener onConfirmListener;

    private TextView tvCancel;
    private TextView tvConfirm;

    public SuperLivePushStopDialog(Context context) {
        this.mContext = context;
        dialogView = new DialogView(context, R.layout.live_dialog_super_push_stop, Gravity.CENTER, R.style.dialogWindowAnim) {  //设置自定义Diago
            @Override
            public void convert(View view) {
                tvCancel = view.findViewById(R.id.tvCancel);
                tvConfirm = view.findViewById(R.id.tvConfirm);

                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel is not reported, so the caller cannot tell it apart from any
                        // other way the dialog closes.
                        dismiss();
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
        dialogView.setWProportion(0.8, 1);
    }

    public void show() {
        dialogView.show();
        // Made cancelable after showing, so the dialog may also close with no callback.
        dialogView.setCancelable(true);
    }

    public void dismiss() {
        // Skips the call when the dialog is not showing.
        if (dialogView.isShowing()) {
            dialogView.dismiss();
        }
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

}
