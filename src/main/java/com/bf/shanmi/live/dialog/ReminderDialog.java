/*
 * Shows a centred two-button reminder built from dialog_reminder, with its title and content set
 * when the views are bound. The four constructors differ only in whether a title and a confirm
 * listener are passed; when no title is given, the fixed default title is used. Confirm calls the
 * listener, if any, and then closes the dialog, while cancel only closes it.
 */
package com.bf.shanmi.live.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.view.widget_new.DialogView;

/**
 * 温馨提示框
 *
 */
public class ReminderDialog {

    private Context mContext;
    private DialogView dialogView;
    private TextView tvTitle, tvContent, tvCancel, tvConfirm;
    private OnConfirmClickListener onConfirmClickListener;

    /**
     * Uses the default title and no listener, so confirm only closes the dialog unless
     * setOnConfirmClickListener is called later.
     */
    public ReminderDialog(Context context, String content) {
        this.mContext = context;
        initView("温馨提示", content);
    }

    public ReminderDialog(Context context, String title, String content) {
        this.mContext = context;
        initView(title, content);
    }

    /**
     * Sets the listener before initView, although convert reads it only at click time.
     */
    public ReminderDialog(Context context, String content, OnConfirmClickListener listener) {
        this.mContext = context;
        onConfirmClickListener = listener;
        initView("温馨提示", content);
    }

    public ReminderDialog(Context context, String title, String content, OnConfirmClickListener listener) {
        this.mContext = context;
        onConfirmClickListener = listener;
        initView(title, content);
    }

    /**
     * title and content are captured by convert, so they stay fixed for this instance; no setter
     * changes them after construction.
     */
    private void initView(String title, String content) {
        dialogView = new DialogView(mContext, R.layout.dialog_reminder, Gravity.CENTER, R.style.dialogWindowAnimList1) {
            @Override
            public void convert(View view) {
                tvTitle = view.findViewById(R.id.tvTitle);
                tvContent = view.findViewById(R.id.tvContent);
                tvCancel = view.findViewById(R.id.tvCancel);
                tvConfirm = view.findViewById(R.id.tvConfirm);
                tvTitle.setText(title);
                tvContent.setText(content);
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                tvConfirm.setOnClickListener(new View.OnClickListener() {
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
        dialogView.setWProportion(0.72, 1);
        dialogView.setCancelable(true);
    }

    public void show() {
        dialogView.show();
    }

    public void dismiss() {
        // Guarding on isShowing lets both button handlers call dismiss without acting on an
        // already closed dialog.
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
