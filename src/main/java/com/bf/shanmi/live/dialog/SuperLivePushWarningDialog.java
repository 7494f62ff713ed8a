/*
 * Shows a centred warning with one text and a confirm button, without any countdown. setShow
 * stores the text, and show copies it into the view found in convert, but only when it is not
 * empty. A tap on the button dismisses the dialog and then calls the OnConfirmListener if one is
 * set. Closing it any other way never reaches the listener, because only the click handler calls
 * it.
 */
package com.bf.shanmi.live.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.view.widget_new.DialogView;

/**
 * 直播-推流中-警告
 */
public class SuperLivePushWarningDialog {
    private Context mContext;
    private DialogView dialogView;

    private TextView tvShow;
    private TextView tvConfirm;

    private String showContent = "";


    public SuperLivePushWarningDialog(Context context) {
        this.mContext = context;
        dialogView = new DialogView(context, R.layout.live_dialog_super_push_warning, Gravity.CENTER, R.style.dialogWindowAnim) {
            @Override
            public void convert(View view) {
                tvShow = view.findViewById(R.id.tvShow);
                tvConfirm = view.findViewById(R.id.tvConfirm);
                tvConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        if(onConfirmListener != null){
                            onConfirmListener.onConfirm();
                        }
                    }
                });
            }
        };
        dialogView.setWProportion(0.72, 1);
    }

    public void show(){
        dialogView.show();
        dialogView.setCancelable(true);
        if(tvShow != null && !TextUtils.isEmpty(showContent)){
            tvShow.setText(showContent);
        }

    }

    public void dismiss(){
        if(dialogView.isShowing()){
            // Clearing the text keeps a later show with empty content from displaying the previous
            // warning.
            tvShow.setText("");
            dialogView.dismiss();
        }
    }

    /**
     * Takes effect at the next show; a dialog that is already showing keeps its current text.
     */
    public void setShow(String content){
        this.showContent = content;
    }

    private OnConfirmListener onConfirmListener;
    public void setOnConfirmListener(OnConfirmListener onConfirmListener){
        this.onConfirmListener = onConfirmListener;
    }

    public interface OnConfirmListener{
        void onConfirm();
    }
}
