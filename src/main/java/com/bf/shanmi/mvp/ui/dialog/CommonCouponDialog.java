/*
 * Builds a confirmation dialog that can offer a coupon to spend, set up through chained setters
 * and built by create(). setView inflates a fresh layout on each call, reusing the held Dialog
 * unless none exists yet or setNewDialog(true) was called, and show() does nothing until create()
 * has run. The coupon row appears only when ticketCount is at least 1, and its checked state is
 * handed to the positive listener. getInstance shares one object per context, and the dismiss
 * listener clears it.
 */
package com.bf.shanmi.mvp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bf.shanmi.R;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;

public class CommonCouponDialog {
    private Context context;
    private Dialog dialog;
    /**
     * setView overwrites this from ticketCount, so the value from setSelect does not last past a
     * build.
     */
    private boolean isSelectTicket = false;
    private String message;
    private String positiveText;
    private String negativeText;
    private String title;
    private int mode; //0 两个按钮都显示  1 positive  2 negative
    private int style;//0 没有问答券  1 视频探索券  2 视频评论券  3 礼物聊天券  4 问答券
    private OnPositiveClickListener onPositiveClickListener;
    private OnNegativeClickListener onNegativeClickListener;
    private OnBackClickListener onBackClickListener;
    private int positiveTextColor;
    private int negativeTextColor;
    private boolean touchCancel = true;
    private List<TextView> textViews = new ArrayList<>();
    /**
     * Holds the object last returned by getInstance; the dismiss listener sets it back to null.
     */
    private static CommonCouponDialog instance;
    /**
     * When true, setView builds a new Dialog instead of reusing the held one.
     */
    private boolean isNewDialog = false;

    /**
     * Chooses between plain message text and text with an image in place of one character; count
     * is that character's index.
     */
    private boolean isHasPic=false;
    private int count;

    private int ticketCount=0; //券数量

    public CommonCouponDialog(Context context) {
        this.context = context;
        positiveTextColor = ContextCompat.getColor(context, R.color.commonDialogTColor);
        negativeTextColor = ContextCompat.getColor(context, R.color.commonDialogCancelTColor);
    }

    /**
     * Returns one shared object while it exists for the same context. A different context, or a
     * dismissal that clears instance, leads to a new object.
     */
    public static CommonCouponDialog getInstance(Context context) {
        if (instance == null || instance.context != context) {
            instance = new CommonCouponDialog(context);
        }
        return instance;
    }

    public CommonCouponDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public CommonCouponDialog setNewDialog(boolean isNewDialog) {
        this.isNewDialog = isNewDialog;
        return this;
    }

    /**
     * count has to be a valid index in message, since setView puts an image over the single
     * character from count to count + 1.
     */
    public CommonCouponDialog setSpannablePic(String message, int count) {
        this.message = message;
        this.count = count;
        return this;
    }

    public CommonCouponDialog IsSpannable(boolean isHasPic) {
        this.isHasPic = isHasPic;
        return this;
    }

    public CommonCouponDialog setTicketCount(int ticketCount) {
        this.ticketCount = ticketCount;
        return this;
    }


    public CommonCouponDialog setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public CommonCouponDialog setStyle(int style) {
        this.style = style;
        return this;
    }

    public CommonCouponDialog setPositiveButton(String positiveText, OnPositiveClickListener onPositiveClickListener) {
        this.positiveText = positiveText;
        this.onPositiveClickListener = onPositiveClickListener;
        return this;
    }

    public CommonCouponDialog setNegativeButton(String negativeText, OnNegativeClickListener onNegativeClickListener) {
        this.negativeText = negativeText;
        this.onNegativeClickListener = onNegativeClickListener;
        return this;
    }

    public CommonCouponDialog setOnBack(OnBackClickListener onBackClickListener) {
        this.onBackClickListener = onBackClickListener;
        return this;
    }

    public CommonCouponDialog positiveTextColor(int positiveTextColor) {
        this.positiveTextColor = positiveTextColor;
        return this;
    }

    public CommonCouponDialog negativeTextColor(int negativeTextColor) {
        this.negativeTextColor = negativeTextColor;
        return this;
    }

    /**
     * Applied at the end of setView; the default true lets a touch outside close the dialog.
     */
    public CommonCouponDialog touchCancel(boolean touchCancel) {
        this.touchCancel = touchCancel;
        return this;
    }

    public CommonCouponDialog title(String title) {
        this.title = title;
        return this;
    }

    /**
     * @param select 是否选中初始值
     */
    public CommonCouponDialog setSelect(boolean select) {
        this.isSelectTicket = select;
        return this;
    }

    /**
     * Has to be called before show(), which does nothing while dialog is null.
     */
    public Dialog create() {
        setView();
        return dialog;
    }

    public void setView() {
        // Every listener below is set again on each call, so a reused Dialog picks up the current
        // settings.
        if (dialog == null || isNewDialog) {
            dialog = new Dialog(context, R.style.transparentFrameWindowStyle);
        }
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clearing it means the next getInstance returns a new object with default
                // settings.
                instance = null;
            }
        });
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // The back listener keeps the dialog open by returning true. If it returns false,
                // the dialog is dismissed. Without a back listener, the dialog's default back
                // handling runs.
                if (keyCode == KeyEvent.KEYCODE_BACK && onBackClickListener != null) {
                    // Only the key-up event calls the back listener, so one press calls it once,
                    // while the key-down is still consumed.
                    if (event.getAction() == KeyEvent.ACTION_UP && !onBackClickListener.OnBackClickEvent()) {
                        dialog.dismiss();
                    }
                    return true;
                }
                return false;
            }
        });
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_layout_video_comment, null);
        TextView message_tv = view.findViewById(R.id.dialog_show_text);//消息文本框
        if (!isHasPic) {
            message_tv.setText(ShanCommonUtil.toString(message));
        } else {
            // Example: message "获得X个" with count 2 puts the ico_sun drawable in place of the
            // character at index 2, aligned to the bottom of the line.
            SpannableString spannableString = new SpannableString(message);
            ImageSpan imageSpannable = new ImageSpan(context, R.drawable.ico_sun, ImageSpan.ALIGN_BOTTOM);
            spannableString.setSpan(imageSpannable, count, count + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            message_tv.setText(spannableString);
        }
        View dialog_bt_line = view.findViewById(R.id.dialog_bt_line);
        ConstraintLayout ticket_count_cl = view.findViewById(R.id.ticket_count_cl);//券cl
        TextView ticket_count_tv = view.findViewById(R.id.ticket_count_tv);//券数量
        ImageView select_iv = view.findViewById(R.id.select_iv);//选择框
        LinearLayout select_ll = view.findViewById(R.id.select_ll);
        TextView ticket_tip_tv = view.findViewById(R.id.ticket_tip_tv);//券类型


        // A count of 0 or less hides the coupon row and forces the selection off; a positive count
        // shows the row and forces the selection on.
        if (ticketCount < 1) {
            isSelectTicket = false;
            ticket_count_cl.setVisibility(View.GONE);
        } else {
            isSelectTicket = true;
            // Style 0 or any unlisted value leaves the layout's own label text.
            switch (style) {
                case 1:
                    ticket_tip_tv.setText("视频探索券");
                    break;
                case 2:
                    ticket_tip_tv.setText("视频评论券");
                    break;
                case 3:
                    ticket_tip_tv.setText("礼物聊天券");
                    break;
                case 4:
                    ticket_tip_tv.setText("问答券");
                    break;
            }

            if (isSelectTicket) {
                select_iv.setBackgroundResource(R.drawable.unlock_dialog_select);
            } else {
                select_iv.setBackgroundResource(R.drawable.unlock_dialog_unselect);
            }

            // Example: a ticketCount of 3 shows 剩余数量：3张.
            ticket_count_tv.setText("剩余数量：" + ticketCount + "张");

            ticket_count_cl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap on the row flips the selection and swaps the checkbox drawable; the
                    // flag is read when the positive button is clicked.
                    isSelectTicket = !isSelectTicket;
                    if (isSelectTicket) {
                        select_iv.setBackgroundResource(R.drawable.unlock_dialog_select);
                    } else {
                        select_iv.setBackgroundResource(R.drawable.unlock_dialog_unselect);
                    }
                }
            });
        }


        Button button_positive = view.findViewById(R.id.dialog_positive_bt);
        Button button_negative = view.findViewById(R.id.dialog_negative_bt);
        textViews.clear();

        // Mode 1 hides the negative button, mode 2 hides the positive one, and both hide the
        // divider; 0 and any other value keep both buttons.
        switch (mode) {
            case 0:
                break;
            case 1:
                dialog_bt_line.setVisibility(View.GONE);
                button_negative.setVisibility(View.GONE);
                break;
            case 2:
                dialog_bt_line.setVisibility(View.GONE);
                button_positive.setVisibility(View.GONE);
                break;
        }

        button_positive.setText(ShanCommonUtil.toString(positiveText));
        button_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener returning false closes the dialog and true keeps it open; with no
                // listener the tap does nothing, not even close it.
                if (onPositiveClickListener != null && !onPositiveClickListener.onPositiveEvent(dialog, isSelectTicket, v)) {
                    dialog.dismiss();
                }
            }
        });

        button_negative.setText(ShanCommonUtil.toString(negativeText));
        button_negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onNegativeClickListener != null && !onNegativeClickListener.onNegativeEvent(dialog, v)) {
                    dialog.dismiss();
                }
            }
        });


        //将布局设置给Dialog
        dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        //获取Dialog窗体的属性
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        //设置Dialog的位置和宽高
        params.y = -ShanCommonUtil.dip2px(30.0F);
        // The width is the screen width less 60dp; for example, on a 1080px screen where
        // dip2px(60) gives 180, the dialog is 900px wide. The y offset of -30dp is set just above.
        params.width = ShanCommonUtil.getScreenWidth() - ShanCommonUtil.dip2px(60.0F);
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        // Hands the edited attributes back to the dialog so the new size and offset apply to its
        // window.
        dialog.onWindowAttributesChanged(params);
        //触摸屏幕外是否取消，默认可以取消
        dialog.setCanceledOnTouchOutside(touchCancel);
    }

    /**
     * Does nothing before create(); dismissing fires the listener that clears instance.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * select is the coupon checkbox state at click time; returning true keeps the dialog open.
     */
    public interface OnPositiveClickListener{
        boolean onPositiveEvent(Dialog dialog,boolean select, View view);
    }

    /**
     * Returning true keeps the dialog open, and false lets it close.
     */
    public interface OnNegativeClickListener {
        boolean onNegativeEvent(Dialog dialog, View view);
    }

    public interface OnBackClickListener {
        boolean OnBackClickEvent();
    }
}
