/*
 * Shows a centred violation notice with a content text, a result text and a confirm button that
 * counts down. setShow stores the seconds, content and result. show copies the texts into the
 * views found in convert and starts a one-second Handler loop in update_thread. The loop reaching
 * zero and a tap on the button end the same way: stop the loop, dismiss, then call the
 * OnConfirmListener if one is set.
 */
package com.bf.shanmi.live.dialog;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.view.widget_new.DialogView;

/**
 * 直播-推流中-违规
 */
public class SuperLivePushViolationDialog {
    private Context mContext;
    private DialogView dialogView;

    private TextView tvShow;
    private TextView tvTime;
    private TextView tvConfirm;

    /**
     * Seconds left on the countdown. Only setShow overwrites it and nothing resets it, so a second
     * show without setShow resumes from whatever the last countdown left.
     */
    private int leftTime = 3;
    private String showContent = "";
    private String showResult = "";
    private Handler handler = new Handler();
    // 每秒倒计时一次，归零后自动关闭并回调确认
    private Runnable update_thread = new Runnable() {
        public void run()
        {
            // With leftTime 3, the ticks at 1s and 2s label the button 2s and 1s. The tick at 3s
            // brings it to 0, closes the dialog and confirms.
            leftTime--;
            if (leftTime > 0) {
                tvConfirm.setText("知道了（"+leftTime+"s）");
                handler.postDelayed(this, 1000L);
            } else {
                handler.removeCallbacks(update_thread);
                dismiss();
                if(onConfirmListener != null){
                    onConfirmListener.onConfirm();
                }
            }
        }
    };
    public SuperLivePushViolationDialog(Context context) {
        this.mContext = context;
        dialogView = new DialogView(context, R.layout.live_dialog_super_push_violation, Gravity.CENTER, R.style.dialogWindowAnim) {
            @Override
            public void convert(View view) {
                tvShow = view.findViewById(R.id.tvShow);
                tvTime = view.findViewById(R.id.tvTime);
                tvConfirm = view.findViewById(R.id.tvConfirm);
                tvConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stopping the loop first keeps a pending tick from reaching zero later
                        // and calling onConfirm a second time after this tap.
                        handler.removeCallbacks(update_thread);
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
        // An empty content or result is skipped here, so the view keeps whatever text it already
        // holds.
        if(tvShow != null && !TextUtils.isEmpty(showContent)){
            tvShow.setText(showContent);
        }
        if(tvTime != null && !TextUtils.isEmpty(showResult)){
            tvTime.setText(showResult);
        }
        // Dropping any queued tick before posting keeps repeated show calls from running two
        // countdowns at once.
        handler.removeCallbacks(update_thread);
        handler.postDelayed(update_thread, 1000L);
    }

    public void dismiss(){
        if(dialogView.isShowing()){
            // Texts are cleared so that a reused dialog does not keep the old text when show skips
            // empty new content.
            tvShow.setText("");
            tvTime.setText("");
            handler.removeCallbacks(update_thread);
            dialogView.dismiss();
        }
    }

    public void setShow(int leftTime, String content, String result){
        this.leftTime = leftTime;
        this.showContent = content;
        this.showResult = result;
    }

    private OnConfirmListener onConfirmListener;
    public void setOnConfirmListener(OnConfirmListener onConfirmListener){
        this.onConfirmListener = onConfirmListener;
    }

    public interface OnConfirmListener{
        void onConfirm();
    }
}
