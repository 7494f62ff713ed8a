/*
 * Builds a coupon-use confirm dialog with an optional ticket box. The box carries a check icon,
 * and callers can label it by style and preselect it. Callers chain setters on the builder from
 * getInstance, then call create so setView can inflate the layout and wire the buttons. show and
 * dismiss work on the Dialog made there. The positive listener receives whether a ticket is
 * selected. Dismissal clears the shared instance, so the next getInstance call starts fresh.
 */
package com.bf.shanmi.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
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
    /**
     * Reused by getInstance while the context is the same object; it is set to null when the
     * dialog is dismissed.
     */
    private static CommonCouponDialog instance;
    /**
     * Starts from setSelect and is toggled by taps on the ticket box. setView forces it to false
     * when no tickets remain.
     */
    private boolean isSelectTicket = false;
    private Context context;
    private String message;
    private int mode;
    private String positiveText, negativeText;
    private String title;
    private int positiveTextColor;
    private int negativeTextColor;
    private OnPositiveClickListener onPositiveClickListener;
    private OnNegativeClickListener onNegativeClickListener;
    /**
     * Picks the ticket label in setView: 1, 2 and 3 each set a different text; other values keep
     * the layout's text.
     */
    private int style;

    private Dialog dialog;
    private boolean touchCancel = true;
    private List<TextView> textViews = new ArrayList<>();
    /**
     * When true, setView creates a new Dialog rather than refilling the stored one.
     */
    private boolean isNewDialog = false;
    private int ticketCount = 0;

    public CommonCouponDialog(Context context) {
        this.context = context;
        this.positiveTextColor = ContextCompat.getColor(context, R.color.commonDialogTColor);
        this.negativeTextColor = ContextCompat.getColor(context, R.color.commonDialogCancelTColor);
    }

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

    /**
     * Set this before create; it is read only inside setView.
     */
    public CommonCouponDialog setNewDialog(boolean newDialog) {
        this.isNewDialog = newDialog;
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

    public CommonCouponDialog setPositiveButton(String text, OnPositiveClickListener lis) {
        positiveText = text;
        onPositiveClickListener = lis;
        return this;
    }

    public CommonCouponDialog setNegativeButton(String text, OnNegativeClickListener lis) {
        negativeText = text;
        onNegativeClickListener = lis;
        return this;
    }

    public CommonCouponDialog positiveTextColor(int color) {
        positiveTextColor = color;
        return this;
    }


    public CommonCouponDialog negativeTextColor(int c) {
        negativeTextColor = c;
        return this;
    }


    public CommonCouponDialog touchCancel(boolean c) {
        touchCancel = c;
        return this;
    }

    public CommonCouponDialog title(String title) {
        this.title = title;
        return this;
    }


    /**
     * Preselects the ticket box, but it only holds if ticketCount is at least 1 when setView runs.
     */
    public CommonCouponDialog setSelect(boolean isSelectTicket) {
        this.isSelectTicket = isSelectTicket;
        return this;
    }


    /**
     * dialog stays null until this runs, so show and dismiss must come after it.
     */
    public Dialog create() {
        setView();

        return dialog;
    }


    public void setView() {
        // On reuse, the stored Dialog gets a new dismiss listener and a new content view.
        if (dialog == null || isNewDialog) {
            dialog = new Dialog(context, R.style.transparentFrameWindowStyle);
        }
        // Clearing the static builder here keeps stale message, listeners and selection from
        // leaking into the next getInstance call.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                instance = null;
            }
        });


        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_layout_video_comment, null);
        ((TextView) view.findViewById(R.id.dialog_show_text)).setText(ShanCommonUtil.toString(message));
        View lineView = view.findViewById(R.id.dialog_bt_line);
        ConstraintLayout ticket_count_cl = view.findViewById(R.id.ticket_count_cl);
        TextView ticket_count_tv = view.findViewById(R.id.ticket_count_tv);
        ImageView select_iv = view.findViewById(R.id.select_iv);
        LinearLayout select_ll = view.findViewById(R.id.select_ll);
        TextView ticket_tip_tv = view.findViewById(R.id.ticket_tip_tv);
        // For example, setSelect(true) with ticketCount 0 hides the box and still passes false to
        // the positive listener.
        if (ticketCount < 1) {
            isSelectTicket=false;
            ticket_count_cl.setVisibility(View.GONE);
        } else {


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
                default:
                    break;
            }

            ticket_count_tv.setText("剩余数量：" + ticketCount + "张");
            // Only the selected icon is set here. When the box is not preselected, the icon keeps
            // the layout's default drawable until the first tap.
            if (isSelectTicket) {
                select_iv.setBackgroundResource(R.drawable.unlock_dialog_select);
            }
            ticket_count_cl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap inverts the flag and swaps the icon between the selected and
                    // unselected drawables.
                    isSelectTicket = !isSelectTicket;
                    if (isSelectTicket) {
                        select_iv.setBackgroundResource(R.drawable.unlock_dialog_select);
                    } else {
                        select_iv.setBackgroundResource(R.drawable.unlock_dialog_unselect);
                    }
                }
            });
        }
        Button positiveBt = view.findViewById(R.id.dialog_positive_bt);
        Button negativeBt = view.findViewById(R.id.dialog_negative_bt);


        textViews.clear();

        // 1: positive button only, 2: negative button only
        switch (mode) {
            // Mode 0, and any value besides 1 and 2, shows both buttons and the divider.
            case 0:
                break;
            case 1:
                lineView.setVisibility(View.GONE);
                negativeBt.setVisibility(View.GONE);
                break;
            case 2:
                lineView.setVisibility(View.GONE);
                positiveBt.setVisibility(View.GONE);
                break;
        }

        // Only the text is applied to the buttons here; the stored text colors are not used in
        // this builder.
        positiveBt.setText(ShanCommonUtil.toString(positiveText));
        positiveBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no listener is set, the click does nothing and the dialog stays open.
                if (onPositiveClickListener != null) {
                    // Passes the current ticket selection. A false return dismisses the dialog;
                    // true leaves closing to the listener.
                    if (!onPositiveClickListener.onPositiveEvent(dialog, isSelectTicket, v)) {
                        dialog.dismiss();
                    }
                }
            }
        });

        negativeBt.setText(ShanCommonUtil.toString(negativeText));
        negativeBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onNegativeClickListener != null) {
                    // A false return dismisses, which also resets the shared instance through the
                    // dismiss listener.
                    if (!onNegativeClickListener.onNegativeEvent(dialog, v)) {
                        dialog.dismiss();
                    }
                }
            }
        });

        dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Offsets the window vertically by minus dip2px(30) relative to its gravity position.
        lp.y = -ShanCommonUtil.dip2px(30);
        // For example, a 1080 screen width with dip2px(60) returning 180 gives a width of 900.
        lp.width = ShanCommonUtil.getScreenWidth() - ShanCommonUtil.dip2px(60);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialog.onWindowAttributesChanged(lp);
        // Uses touchCancel, which defaults to true.
        dialog.setCanceledOnTouchOutside(touchCancel);
    }

    /** Returning false dismisses the dialog. */
    public interface OnPositiveClickListener {
        /**
         * isSelectTicket is false whenever ticketCount was below 1 at create time.
         */
        boolean onPositiveEvent(Dialog dialog, boolean isSelectTicket, View v);
    }

    /** Returning false dismisses the dialog. */
    public interface OnNegativeClickListener {
        boolean onNegativeEvent(Dialog dialog, View v);
    }


    public void dismiss() {
        dialog.dismiss();
    }

    public void show() {
        dialog.show();
    }
}
