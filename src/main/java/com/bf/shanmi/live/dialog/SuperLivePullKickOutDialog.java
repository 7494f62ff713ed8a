/*
 * Shows a centred notice with a leave button that counts down from three seconds and then closes
 * by itself. Both the button and the countdown end the same way: the pending tick is removed, the
 * dialog is dismissed, and the OnCloseListener is told. A Handler runnable posted once per second
 * updates the label and keeps track of the time left.
 */
package com.bf.shanmi.live.dialog;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.view.widget_new.DialogView;

public class SuperLivePullKickOutDialog {
    private Context mContext;
    private DialogView dialogView;
    private TextView tvClose;

    /**
     * Reset to 3 on each show(), so the countdown starts fresh every time.
     */
    private int leftTime = 3;

    private Handler handler = new Handler();
    private Runnable update_thread = new Runnable() {
        public void run() {
            // Traced from show(): the label starts at 3, and the ticks after 1, 2 and 3 seconds
            // set it to 2, then 1, then 0. At 0 the dialog closes and onClose fires, about three
            // seconds after opening.
            leftTime--;
            if (leftTime > 0) {
                tvClose.setText("离开（" + leftTime + "s）");
                handler.postDelayed(this, 1000);
            } else {
                handler.removeCallbacks(update_thread);
                dismiss();

                if (onCloseListener != null) {
                    onCloseListener.onClose();
                }
            }
        }
    };

    private OnCloseListener onCloseListener;

    public SuperLivePullKickOutDialog(Context context) {
        this.mContext = context;
        dialogView = new DialogView(mContext, R.layout.live_dialog_super_pull_kick_out, Gravity.CENTER, R.style.dialogWindowAnim) {
            @Override
            public void convert(View view) {
                tvClose = view.findViewById(R.id.tvClose);

                tvClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handler.removeCallbacks(update_thread);
                        dismiss();

                        if (onCloseListener != null) {
                            onCloseListener.onClose();
                        }
                    }
                });
            }
        };
        dialogView.setWProportion(0.8, 1.0);
    }

    public void show() {
        dialogView.show();
        dialogView.setCancelable(true);
        leftTime = 3;
        tvClose.setText("离开（" + leftTime + "s）");

        handler.postDelayed(update_thread, 1000);
    }

    /**
     * The pending tick is removed here as well, so the countdown stops whenever dismiss is called
     * while the dialog is visible.
     */
    public void dismiss() {
        if (dialogView.isShowing()) {
            handler.removeCallbacks(update_thread);
            dialogView.dismiss();
        }
    }

    public void setOnCloseListener(OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
    }

    public interface OnCloseListener {
        void onClose();
    }
}
