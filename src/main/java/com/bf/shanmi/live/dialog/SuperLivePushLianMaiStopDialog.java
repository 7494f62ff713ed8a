/*
 * Wraps a DialogView inflated from a layout, centered with a window animation, whose convert
 * callback binds the cancel and confirm buttons. The constructor builds the dialog but does not
 * show it; the caller calls show. The wrapper's dismiss checks isShowing first, so it can be
 * called at any time. The listener is stored at construction and may be null.
 */
package com.bf.shanmi.live.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.view.widget_new.DialogView;

/**
 * Centered confirmation for ending a co-host (连麦) session. Only confirm reaches the listener.
 * Cancel, back and outside touches just close the dialog.
 */
public class SuperLivePushLianMaiStopDialog {

    private Context mContext;
    private DialogView dialogView;
    private OnConfirmListener onConfirmListener;

    private TextView tvCancel;
    private TextView tvConfirm;

    public SuperLivePushLianMaiStopDialog(Context context, OnConfirmListener listener) {
        this.mContext = context;
        this.onConfirmListener = listener;
        // The button fields are assigned only inside convert, so they stay null until DialogView
        // runs that callback with the inflated view.
        dialogView = new DialogView(context, R.layout.live_dialog_super_push_lianmai_stop, Gravity.CENTER, R.style.dialogWindowAnim) {
            @Override
            public void convert(View view) {
                tvCancel = view.findViewById(R.id.tvCancel);
                tvConfirm = view.findViewById(R.id.tvConfirm);

                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This resolves to the DialogView's own dismiss, not the wrapper's
                        // isShowing-guarded one, because the anonymous DialogView subclass is the
                        // nearest enclosing class with a dismiss method.
                        dismiss();
                    }
                });
                tvConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed before the callback.
                        dismiss();
                        // The null check lets the dialog be built without a listener; confirm then
                        // only closes it.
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
        // Cancelable is applied on every show, after the window is shown, not once in the
        // constructor.
        dialogView.setCancelable(true);
    }

    public void dismiss() {
        // The guard makes this a no-op when the dialog is not showing, so calling it twice or
        // before show does nothing.
        if (dialogView.isShowing()) {
            dialogView.dismiss();
        }
    }

    /**
     * Called only from the confirm button, after the dialog has already closed.
     */
    public interface OnConfirmListener {
        void onConfirm();
    }
}
