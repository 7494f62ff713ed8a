/*
 * Wraps a centred DialogView built from dialog_confirm_call with a cancel button and a confirm
 * button. Confirm calls the listener, if one is set, and both buttons close the dialog. The
 * listener is read at click time, so setOnConfirmClickListener can replace it after construction.
 */
package com.bf.shanmi.live.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.view.widget_new.DialogView;

public class ConfirmCallDialog {

    private Context mContext;
    private DialogView dialogView;
    private TextView cancel, confirm;
    private OnConfirmClickListener onConfirmClickListener;

    public ConfirmCallDialog(Context context, OnConfirmClickListener listener) {
        mContext = context;
        onConfirmClickListener = listener;
        initView();
    }

    private void initView() {
        // convert is where the layout's views are looked up and wired; the anonymous subclass
        // fills this class's button fields.
        dialogView = new DialogView(mContext, R.layout.dialog_confirm_call, Gravity.CENTER, R.style.dialogWindowAnimList1) {
            @Override
            public void convert(View view) {
                cancel = view.findViewById(R.id.cancel);
                confirm = view.findViewById(R.id.confirm);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onConfirmClickListener != null) {
                            onConfirmClickListener.onConfirm();
                        }
                        dismiss();
                    }
                });
            }
        };
        // The centred confirm dialogs pass 0.72 and 1 to setWProportion, while the bottom admin
        // sheet passes 1 and 1.
        dialogView.setWProportion(0.72, 1);
        dialogView.setCancelable(true);
    }

    public void show() {
        dialogView.show();
    }

    public void dismiss() {
        // Checking isShowing first makes dismiss a no-op on a closed dialog, so both button
        // handlers can call it freely.
        if (dialogView.isShowing()) {
            dialogView.dismiss();
        }
    }

    public interface OnConfirmClickListener {
        void onConfirm();
    }

    public void setOnConfirmClickListener(OnConfirmClickListener listener) {
        onConfirmClickListener = listener;
    }

}
