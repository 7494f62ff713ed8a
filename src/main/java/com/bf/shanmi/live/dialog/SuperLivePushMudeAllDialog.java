/*
 * Shows a centred confirmation dialog with cancel and confirm buttons. Only a confirm is reported,
 * to the listener given to the constructor. The wrapped DialogView inflates the layout and binds
 * both buttons in convert. Either button closes the dialog first, and confirm then calls onConfirm
 * if a listener is present.
 */
package com.bf.shanmi.live.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.view.widget_new.DialogView;

public class SuperLivePushMudeAllDialog {

    private Context mContext;
    private DialogView dialogView;
    private OnConfirmListener onConfirmListener;

    private TextView tvCancel;
    private TextView tvConfirm;

    public SuperLivePushMudeAllDialog(Context context, OnConfirmListener onConfirmListener) {
        this.mContext = context;
        this.onConfirmListener = onConfirmListener;
        // Inside these click handlers dismiss() resolves to the DialogView's own method, because
        // the anonymous DialogView subclass is the nearest enclosing class that has one.
        dialogView = new DialogView(context, R.layout.live_dialog_super_push_mude_all, Gravity.CENTER, R.style.dialogWindowAnim) {  //设置自定义Diago
            @Override
            public void convert(View view) {
                tvCancel = view.findViewById(R.id.tvCancel);
                tvConfirm = view.findViewById(R.id.tvConfirm);

                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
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
        dialogView.setCancelable(true);
    }

    /**
     * Checks isShowing first, so calling this on a dialog that is already closed or was never
     * shown does nothing.
     */
    public void dismiss() {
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
