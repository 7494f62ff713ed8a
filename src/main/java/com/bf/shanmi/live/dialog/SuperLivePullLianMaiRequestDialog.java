/*
 * Shows a centred request dialog where the user answers a call-joining prompt with voice, video or
 * close, within a nine-second countdown. A Handler runnable ticks each second to update the close
 * label. When the time runs out, it ends the dialog the same way the close button does. Every exit
 * removes the pending tick and dismisses before it calls the listener, so the listener never gets
 * a second callback from a leftover tick.
 */
package com.bf.shanmi.live.dialog;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.view.widget_new.DialogView;

public class SuperLivePullLianMaiRequestDialog {
    private Context mContext;
    private DialogView dialogView;
    private TextView tvShow, tvCancel, tvVoice, tvVideo;

    /**
     * Reset to 9 in show(), so each time the dialog opens the user gets the full nine seconds.
     */
    private int leftTime = 9;

    private Handler handler = new Handler();
    private Runnable update_thread = new Runnable() {
        public void run() {
            // Starting from 9, the label goes down by one each second. On the ninth tick leftTime
            // reaches 0, and the dialog closes and reports onCancel, just as if close had been
            // tapped.
            leftTime--;
            if (leftTime > 0) {
                tvCancel.setText("关闭（" + leftTime + "s）");
                handler.postDelayed(this, 1000);
            } else {
                handler.removeCallbacks(update_thread);
                dismiss();

                if(onConfirmClickListener!=null){
                    onConfirmClickListener.onCancel();
                }
            }
        }
    };

    private OnConfirmClickListener onConfirmClickListener;

    public SuperLivePullLianMaiRequestDialog(Context context, String type) {
        this.mContext = context;
        dialogView = new DialogView(mContext, R.layout.live_dialog_super_pull_lianmai_request, Gravity.CENTER, R.style.dialogWindowAnim) {
            @Override
            public void convert(View view) {
                tvShow = view.findViewById(R.id.tvShow);
                tvCancel = view.findViewById(R.id.tvCancel);
                tvVoice = view.findViewById(R.id.tvVoice);
                tvVideo = view.findViewById(R.id.tvVideo);

                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handler.removeCallbacks(update_thread);
                        dismiss();

                        if(onConfirmClickListener!=null){
                            onConfirmClickListener.onCancel();
                        }
                    }
                });

                tvVoice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handler.removeCallbacks(update_thread);
                        dismiss();

                        if(onConfirmClickListener!=null){
                            // The voice choice is reported as "1" and the video choice below as
                            // "0". Listeners have to tell the two apart by these strings.
                            onConfirmClickListener.onConfirm("1");
                        }
                    }
                });

                tvVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handler.removeCallbacks(update_thread);
                        dismiss();

                        if(onConfirmClickListener!=null){
                            onConfirmClickListener.onConfirm("0");
                        }
                    }
                });
            }
        };
        dialogView.setWProportion(0.8, 1.0);
    }

    public void show() {
        dialogView.show();

        // Not cancelable, so back or an outside tap cannot close it. Only the three buttons or the
        // countdown end the dialog, and each of them tells the listener.
        dialogView.setCancelable(false);
        leftTime = 9;
        tvCancel.setText("关闭（" + leftTime + "s）");
        handler.postDelayed(update_thread, 1000);
    }

    public void dismiss() {
        if (dialogView.isShowing()) {
            handler.removeCallbacks(update_thread);
            dialogView.dismiss();
        }
    }

    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }

    /**
     * onCancel covers both an explicit close and the timeout, and onConfirm carries the chosen
     * mode string.
     */
    public interface OnConfirmClickListener {
        void onCancel();
        void onConfirm(String type);
    }
}
