/*
 * Centred prompt with cancel and confirm buttons that closes itself and then reports either choice
 * to an OnConfirmListener set through setOnConfirmListener. It differs from the sibling prompts in
 * show(), which makes the dialog non-cancelable. That leaves the two buttons as the user's way
 * out, each one reaching the listener when it is set.
 */
package com.bf.shanmi.live.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.view.widget_new.DialogView;

public class SuperLivePushResumeDialog {

    private Context mContext;
    private DialogView dialogView;
    private OnConfirmListener onConfirmListener;

    private TextView tvCancel;
    private TextView tvConfirm;

    public SuperLivePushResumeDialog(Context context) {
        this.mContext = context;
        dialogView = new DialogView(context, R.layout.live_dialog_super_push_resume, Gravity.CENTER, R.style.dialogWindowAnim) {  //设置自定义Diago
            @Override
            public void convert(View view) {
                tvCancel = view.findViewById(R.id.tvCancel);
                tvConfirm = view.findViewById(R.id.tvConfirm);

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
        dialogView.setWProportion(0.8, 1);
    }

    public void show() {
        // Both flags are set before show, so the dialog opens already ignoring back presses and
        // touches outside. Without them it could close with neither onCancel nor onConfirm called.
        dialogView.setCanceledOnTouchOutside(false);
        dialogView.setCancelable(false);
        dialogView.show();
    }

    public void dismiss() {
        // The isShowing check makes repeated calls, or calls before show, do nothing.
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
