/*
 * Shows a centred prompt before entering a paid or reserved live room. Cancel only closes it,
 * while pay calls OnPayListener.onPay and then closes it. The message line depends on the type
 * passed to the constructor, and the amount line shows the sun string as given.
 */
package com.bf.shanmi.live.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.view.widget_new.DialogView;

/**
 * 付费
 */

public class SuperLivePullPayDialog {

    private Context mContext;
    private DialogView dialogView;

    private TextView tvPayContent, tvPayNum;
    private TextView tvCancel, tvPay;

    /**
     * type 0 selects the paid-room text and type 1 the reserved-room text. Any other value leaves
     * tvPayContent with its text from the layout.
     */
    public SuperLivePullPayDialog(Context context, int type, String sun) {
        mContext = context;
        dialogView = new DialogView(mContext, R.layout.live_dialog_super_pull_pay, Gravity.CENTER, R.style.dialogWindowAnim) {
            @Override
            public void convert(View view) {
                tvPayContent = view.findViewById(R.id.tvPayContent);
                tvPayNum = view.findViewById(R.id.tvPayNum);
                tvCancel = view.findViewById(R.id.tvCancel);
                tvPay = view.findViewById(R.id.tvPay);
                if (type == 0) {
                    tvPayContent.setText("此直播间为收费直播 进入直播间将");
                } else if (type == 1) {
                    tvPayContent.setText("此直播间为预约直播 进入直播间将");
                }
                tvPayNum.setText(sun);

                //取消
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                //支付
                tvPay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is read at click time, so setOnPayListener may be called
                        // after show. Without a listener, pay just closes the dialog.
                        if (onPayListener != null) {
                            onPayListener.onPay();
                        }
                        dismiss();
                    }
                });
            }
        };
        // Uses 0.72 for the first proportion, narrower than the 0.8 of the stop dialog.
        dialogView.setWProportion(0.72, 1d);
    }

    public void show() {
        dialogView.show();
        // Cancelable is set only once show runs, after the dialog is displayed.
        dialogView.setCancelable(true);
    }

    public void dismiss() {
        if (dialogView.isShowing()){
            dialogView.dismiss();
        }
    }

    //自定义接口
    public interface OnPayListener {
        void onPay();
    }


    private OnPayListener onPayListener;

    //设置接口
    public void setOnPayListener(OnPayListener onPayListener) {
        this.onPayListener = onPayListener;
    }
}
