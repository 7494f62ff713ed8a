/*
 * Centred notice that a comment failed to post, showing the given text and a do-not-remind toggle.
 * The toggle flips isNotPrompted and swaps its check icon. Confirming records the choice through
 * SomeDateSPUtil only when the toggle is on, then closes the dialog. show blocks closing by back
 * press or outside tap, so the user closes it with the confirm button.
 */
package com.bf.shanmi.mvp.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.SomeDateSPUtil;
import com.bf.shanmi.view.widget_new.DialogView;

/*
* 评论发表失败的弹窗
*
*
* */

public class TopicCommendFailureDialog {
    private DialogView dialogView;
    private TextView tvContent, tvConfirm;
    /**
     * Starts unchecked, so the preference is written only when the user taps the toggle an odd
     * number of times before confirming.
     */
    private boolean isNotPrompted = false;
    private RelativeLayout rlNotPrompted;
    private ImageView ivNotPrompted;

    public TopicCommendFailureDialog(Context context, String text) {
        dialogView = new DialogView(context, R.layout.new_activity_topic_dialog_comment_failure, Gravity.CENTER, R.style.dialogWindowAnim) {
            @Override
            public void convert(View view) {
                tvContent = view.findViewById(R.id.tvContent);
                rlNotPrompted = view.findViewById(R.id.rlNotPrompted);
                ivNotPrompted = view.findViewById(R.id.ivNotPrompted);
                tvConfirm = view.findViewById(R.id.tvConfirm);

                tvContent.setText(text);

                rlNotPrompted.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        isNotPrompted = !isNotPrompted;
                        if (isNotPrompted) {
                            ivNotPrompted.setImageResource(R.drawable.new_icon_topic_dialog_comment_failure_select);
                        } else {
                            ivNotPrompted.setImageResource(R.drawable.new_icon_topic_dialog_comment_failure_un_select);
                        }
                    }
                });
                tvConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (isNotPrompted) {
                            // Runs before dismiss, so the choice is recorded even though the
                            // dialog closes right after.
                            SomeDateSPUtil.getInstance(context).puttoDayNotPoppingUp();
                        }
                        dismiss();
                    }
                });
            }
        };
        // 0.65
        dialogView.setHProportion(9, 10);
        dialogView.setWProportion(6.5, 10);
    }

    // 展示dialog
    public void show() {
        dialogView.show();
        // Back presses and outside taps do not close the dialog; only confirm or a call to dismiss
        // does.
        dialogView.setCancelable(false);
        dialogView.setCanceledOnTouchOutside(false);

    }

    // 关闭dialog
    public void dismiss() {
        if (dialogView.isShowing()) {
            dialogView.dismiss();
        }
    }
}
