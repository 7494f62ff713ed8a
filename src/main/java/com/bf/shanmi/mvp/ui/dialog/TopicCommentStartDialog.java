/*
 * Centred prompt shown when commenting starts, offering a VIP upgrade and a do-not-show-again
 * option. Tapping the option text flips state and swaps its 12dp check icon. The open button
 * launches OpenVipActivity and leaves the dialog up. The return button saves the seven-day
 * suppression through SomeDateSPUtil when state is on, notifies OnDialogDismissListener and then
 * closes the dialog.
 */
package com.bf.shanmi.mvp.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.SomeDateSPUtil;
import com.bf.shanmi.mvp.ui.activity.OpenVipActivity;
import com.bf.shanmi.view.widget_new.DialogView;

/*
* 评论开始弹窗
*
*
* */

public class TopicCommentStartDialog {
    private Context mContext;
    private DialogView dialogView;
    private TextView textViewOption, imageViewOpen;
    private ImageView imageViewReturn;
    /**
     * Whether the do-not-show-again option is checked; it starts false, and only the return button
     * reads it.
     */
    private boolean state = false;

    public TopicCommentStartDialog(Context mContext, OnDialogDismissListener onDialogDismissListener) {
        this.mContext = mContext;
        dialogView = new DialogView(mContext, R.layout.new_activity_topic_dialog_comment_start, Gravity.CENTER) {
            @Override
            public void convert(View view) {
                textViewOption = view.findViewById(R.id.textViewOption);
                imageViewOpen = view.findViewById(R.id.imageViewOpen);
                imageViewReturn = view.findViewById(R.id.imageViewReturn);

                textViewOption.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        state = !state;
                        if (state) {
                            Drawable drawable = mContext.getResources().getDrawable(R.drawable.new_icon_topic_detail_start_check);
                            // setCompoundDrawables needs explicit bounds, so both icons are sized
                            // to a 12dp square converted to pixels by dp2px.
                            drawable.setBounds(0, 0, dp2px(12), dp2px(12));
                            textViewOption.setCompoundDrawables(drawable, null, null, null);
                        } else {
                            Drawable drawable = mContext.getResources().getDrawable(R.drawable.new_icon_topic_detail_start_check_no);
                            drawable.setBounds(0, 0, dp2px(12), dp2px(12));
                            textViewOption.setCompoundDrawables(drawable, null, null, null);
                        }
                    }
                });

                imageViewOpen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog is not dismissed here, so it is still showing when the user
                        // comes back from the VIP screen.
                        Intent intent = new Intent(mContext, OpenVipActivity.class);
                        mContext.startActivity(intent);
                    }
                });

                imageViewReturn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (state) {
                            // 不再弹出
                            SomeDateSPUtil.getInstance(mContext).putSevenDayNotPoppingUp();
                        }
                        // The listener is told before the dialog closes, and it fires only from
                        // this button, not from dismiss() or any other way of closing.
                        if (onDialogDismissListener != null) {
                            onDialogDismissListener.dismiss();
                        }
                        dismiss();
                    }
                });
            }
        };

        // Outside taps are ignored, but the back key is not disabled here.
        dialogView.setCanceledOnTouchOutside(false);
    }

    /**
     * Rounds to the nearest pixel, e.g. 12dp at density 3.0 gives 12 × 3 + 0.5 = 36.5, which the
     * cast truncates to 36.
     */
    public int dp2px(float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public void show() {
        dialogView.show();
    }

    public void dismiss() {
        if (dialogView.isShowing()) {
            dialogView.dismiss();
        }
    }

    public interface OnDialogDismissListener {
        void dismiss();
    }
}
