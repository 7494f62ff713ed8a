/*
 * Shows a centered dialog where the user types a redemption code. The exchange button trims the
 * input and refuses an empty code with a toast; otherwise it passes the trimmed code to
 * OnConfirmClickListener and closes. The close icon only dismisses.
 */
package com.bf.shanmi.live.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.view.widget_new.DialogView;
import com.blankj.utilcode.util.ToastUtils;

public class VipExchangeDialog {
    private DialogView dialogView;
    private Context mContext;
    private OnConfirmClickListener onConfirmClickListener;

    /**
     * The listener can be passed here or replaced later through setOnConfirmClickListener. The
     * click handler reads the field at tap time, so the most recently set listener receives the
     * code.
     */
    public VipExchangeDialog(Context mContext, OnConfirmClickListener onConfirmClickListener) {
        this.mContext = mContext;
        this.onConfirmClickListener = onConfirmClickListener;
        initView();
    }

    private void initView() {
        dialogView = new DialogView(mContext, R.layout.dialog_vip_exchange, Gravity.CENTER,
                R.style.dialogWindowAnimList1) {
            @Override
            public void convert(View view) {
                ImageView closeView = view.findViewById(R.id.close);
                EditText code = view.findViewById(R.id.code);
                TextView exchangeView = view.findViewById(R.id.exchange);
                closeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dismiss();
                    }
                });
                exchangeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Trimming makes input of only spaces count as empty, so the dialog stays
                        // open with a prompt instead of sending a blank code.
                        if (TextUtils.isEmpty(code.getText().toString().trim())) {
                            ToastUtils.showShort("请输入兑换码");
                            return;
                        }
                        if (onConfirmClickListener != null)
                            onConfirmClickListener.onConfirm(code.getText().toString().trim());
                        // The dialog closes even when no listener is set, and in that case the
                        // entered code is dropped.
                        dismiss();
                    }
                });
            }
        };
        dialogView.setWProportion(0.72, 1);
        // Cancelable is set once, here in construction.
        dialogView.setCancelable(true);
    }

    public void show() {
        dialogView.show();
    }

    /**
     * The isShowing guard makes repeated dismiss calls harmless.
     */
    public void dismiss() {
        if (dialogView.isShowing()) {
            dialogView.dismiss();
        }
    }

    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }

    public interface OnConfirmClickListener {
        void onConfirm(String code);
    }
}
