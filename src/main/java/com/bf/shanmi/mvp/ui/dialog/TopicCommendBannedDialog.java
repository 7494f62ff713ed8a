/*
 * Shows a centred notice that cannot be closed by back or outside tap, saying commenting is banned
 * for a number of hours, with a live countdown of the remaining seconds. show(time) seeds
 * leftTime, prints it and posts update_thread on the handler, which then reposts itself every
 * second. update_thread decrements leftTime and reprints it until the value reaches 0. The confirm
 * button and dismiss both remove the pending callback, so the countdown stops with the dialog.
 */
package com.bf.shanmi.mvp.ui.dialog;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.view.widget_new.DialogView;

/*
* 评论发表时提示被禁言的弹窗
*
*
* */

public class TopicCommendBannedDialog {
    private DialogView dialogView;
    private TextView tvContent, tvConfirm, tv_remain_time;
    private Handler handler = new Handler();
    private int leftTime;

    public TopicCommendBannedDialog(Context mContext, String text) {
        dialogView = new DialogView(mContext, R.layout.new_activity_topic_dialog_comment_banned, Gravity.CENTER, R.style.dialogWindowAnim) {
            @Override
            public void convert(View view) {
                tvContent = view.findViewById(R.id.tvContent);
                tvConfirm = view.findViewById(R.id.tvConfirm);
                tv_remain_time = view.findViewById(R.id.tv_remain_time);

                // text is inserted as the number of hours in the ban message.
                tvContent.setText("您因发表违规评论，已被禁言" + text + "小时\n如再次违规，禁言时间将延长");

                tvConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                        handler.removeCallbacks(update_thread);
                    }
                });
            }
        };
    }

    private Runnable update_thread = new Runnable() {
        @Override
        public void run() {
            // The decrement comes first, so show(5) displays 5, then 4 one second later;
            // rescheduling stops once the value reaches 0.
            leftTime--;

            if (leftTime > 0) {
                tv_remain_time.setText(formatLongToTimeStr(leftTime));
                handler.postDelayed(update_thread, 1000);
            } else {
                handler.removeCallbacks(update_thread);
            }

        }
    };

    // 秒数转天时分秒
    private String formatLongToTimeStr(int time) {
        // For example, 90061 gives 1 day (90061 / 86400), 25 − 24 = 1 hour, 1501 − 1440 − 60 = 1
        // minute and 90061 − 86400 − 3600 − 60 = 1 second, i.e. 1天1小时1分1秒.
        long days = time / 86400;
        long hours = time / 3600 - days * 24;
        long minutes = (time / 60) - (days * 24 * 60) - (hours * 60);
        long seconds = time - (days * 24 * 60 * 60) - (hours * 60 * 60) - (minutes * 60);

        return days + "天" + hours + "小时" + minutes + "分" + seconds + "秒";
    }

    public void show(int time) {
        leftTime = time;
        dialogView.show();
        dialogView.setCancelable(false);
        dialogView.setCanceledOnTouchOutside(false);
        String str = formatLongToTimeStr(leftTime);
        tv_remain_time.setText(str);
        // The first tick runs one second after showing, so the starting value stays visible for a
        // full second.
        handler.postDelayed(update_thread, 1000);
    }

    public void dismiss() {
        if (dialogView.isShowing()) {
            dialogView.dismiss();
            handler.removeCallbacks(update_thread);
        }
    }
}
