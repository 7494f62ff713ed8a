/*
 * Builds a comment confirm dialog that can show a tappable ticket box, and passes the box's
 * selected state to the positive-button listener. Callers get the shared builder from getInstance,
 * chain setters, then call create, which runs setView to inflate the layout and wire the buttons.
 * show and dismiss act on the Dialog that setView assigns, so they need create first. Dismissing
 * the dialog clears the static instance, so the next getInstance starts again from default
 * settings.
 */
package com.bf.shanmi.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bf.shanmi.R;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;

public class CommentTipDialog {
        /**
         * Shared builder across callers; the dismiss listener set in setView resets it to null.
         */
        private static CommentTipDialog instance;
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
         * Applied through setCanceledOnTouchOutside at the end of setView, so it must be set
         * before create.
         */
        private boolean touchCancel = true;

        /**
         * Assigned only in setView; later setView calls on the same builder refill this Dialog
         * unless isNewDialog is true.
         */
        private Dialog dialog;
        private List<TextView> textViews = new ArrayList<>();
        private boolean isNewDialog = false;
        /**
         * Flipped by taps on the ticket box and read by the positive button. setView does not
         * reset it, so a second create on the same builder starts from the last state.
         */
        private boolean isSelectTicket = false;
        /**
         * Values below 1 hide the ticket box entirely.
         */
        private int ticketCount = 0;

        /**
         * Default button colors come from resources; positiveTextColor and negativeTextColor
         * override them before create.
         */
        public CommentTipDialog(Context context) {
            this.context = context;
            this.positiveTextColor = ContextCompat.getColor(context, R.color.commonDialogTColor);
            this.negativeTextColor = ContextCompat.getColor(context, R.color.commonDialogCancelTColor);
        }

        /**
         * Returns the shared builder, so setters from an earlier caller stay in place until a
         * dismiss clears the instance or a different context asks. After that, the next call
         * builds a fresh builder for the given context.
         */
        public static CommentTipDialog getInstance(Context context) {
            if (instance == null || instance.context != context) {
                instance = new CommentTipDialog(context);
            }
            return instance;
        }

        public CommentTipDialog setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * When true, every setView builds a new Dialog instead of reusing the stored one.
         */
        public CommentTipDialog setNewDialog(boolean newDialog) {
            this.isNewDialog = newDialog;
            return this;
        }

        public CommentTipDialog setTicketCount(int ticketCount) {
            this.ticketCount = ticketCount;
            return this;
        }

        public CommentTipDialog setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public CommentTipDialog setPositiveButton(String text, OnPositiveClickListener lis) {
            positiveText = text;
            onPositiveClickListener = lis;
            return this;
        }

        public CommentTipDialog setNegativeButton(String text, OnNegativeClickListener lis) {
            negativeText = text;
            onNegativeClickListener = lis;
            return this;
        }

        public CommentTipDialog positiveTextColor(int color) {
            positiveTextColor = color;
            return this;
        }


        public CommentTipDialog negativeTextColor(int c) {
            negativeTextColor = c;
            return this;
        }



        public CommentTipDialog touchCancel(boolean c) {
            touchCancel = c;
            return this;
        }

        public CommentTipDialog title(String title) {
            this.title = title;
            return this;
        }

        /**
         * Setters called after this have no effect until create runs again.
         */
        public Dialog create() {
            setView();
            return dialog;
        }


    public void setView() {
        // On reuse, setContentView below replaces the earlier content view with the freshly
        // inflated one.
        if (dialog == null || isNewDialog) {
            dialog = new Dialog(context, R.style.transparentFrameWindowStyle);
        }
        // Without this reset, later getInstance calls with the same context would return a builder
        // still holding this dialog's text and listeners.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                instance = null;
            }
        });


        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_tip_comment, null);
        ((TextView) view.findViewById(R.id.dialog_show_text)).setText(ShanCommonUtil.toString(message));
        TextView titleTv = view.findViewById(R.id.title);
        View lineView = view.findViewById(R.id.dialog_bt_line);
        ConstraintLayout ticket_count_cl = view.findViewById(R.id.ticket_count_cl);
        TextView ticket_count_tv = view.findViewById(R.id.ticket_count_tv);
        TextView ticket_tip_tv = view.findViewById(R.id.ticket_tip_tv);
        // For example, ticketCount 0 hides the box, while ticketCount 3 shows it with the
        // remaining-count label built from 3.
        if (ticketCount < 1) {
            ticket_count_cl.setVisibility(View.GONE);
        } else {
            ticket_count_tv.setText("剩余数量：" + ticketCount + "张");
            ticket_count_cl.setVisibility(View.VISIBLE);
            ticket_count_cl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap inverts the flag and restyles the box: a selected background with
                    // one shared text color, or an unselected background with two separate text
                    // colors.
                    isSelectTicket = !isSelectTicket;
                    if (isSelectTicket) {
                        ticket_count_cl.setBackgroundResource(R.drawable.xuanzhongjiesuoquan);
                        ticket_count_tv.setTextColor(Color.parseColor("#FF9F00"));
                        ticket_tip_tv.setTextColor(Color.parseColor("#FF9F00"));
                    } else {
                        ticket_count_cl.setBackgroundResource(R.drawable.huisejiesuoquan);
                        ticket_count_tv.setTextColor(Color.parseColor("#A8A7AE"));
                        ticket_tip_tv.setTextColor(Color.parseColor("#484A53"));
                    }
                }
            });
        }
        Button positiveBt = view.findViewById(R.id.dialog_positive_bt);
        Button negativeBt = view.findViewById(R.id.dialog_negative_bt);


        textViews.clear();

        // An empty or null title leaves titleTv at whatever visibility the layout gives it.
        if (!TextUtils.isEmpty(title)) {
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(title);
        }

        // 1: positive button only, 2: negative button only
        switch (mode) {
            // Mode 0, and any value besides 1 and 2, keeps both buttons and the divider visible.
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

        positiveBt.setText(ShanCommonUtil.toString(positiveText));
        positiveBt.setTextColor(positiveTextColor);
        positiveBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the click does nothing and the dialog stays open.
                if (onPositiveClickListener != null) {
                    // The listener receives the live ticket selection. Returning true keeps the
                    // dialog open, so the listener must then close it itself.
                    if (!onPositiveClickListener.onPositiveEvent(dialog, isSelectTicket, v)) {
                        dialog.dismiss();
                    }
                }
            }
        });

        negativeBt.setText(ShanCommonUtil.toString(negativeText));
        negativeBt.setTextColor(negativeTextColor);
        negativeBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onNegativeClickListener != null) {
                    // Returning true keeps the dialog open; false dismisses it, which also clears
                    // the shared instance.
                    if (!onNegativeClickListener.onNegativeEvent(dialog, v)) {
                        dialog.dismiss();
                    }
                }
            }
        });

        dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Vertical offset of minus dip2px(30) from the window's gravity position.
        lp.y = -ShanCommonUtil.dip2px(30);
        // Width is the screen width less dip2px(60). For example, a 1080 screen width with
        // dip2px(60) returning 180 gives 900.
        lp.width = ShanCommonUtil.getScreenWidth() - ShanCommonUtil.dip2px(60);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(touchCancel);
    }

    /** Returning false dismisses the dialog. */
    public interface OnPositiveClickListener {
        /**
         * isSelectTicket is the ticket box state at the moment of the click; it is false if the
         * box was never tapped.
         */
        boolean onPositiveEvent(Dialog dialog, boolean isSelectTicket, View v);
    }

    /** Returning false dismisses the dialog. */
    public interface OnNegativeClickListener {
        boolean onNegativeEvent(Dialog dialog, View v);
    }


    /**
     * Dismissing triggers the listener above, which drops the shared instance.
     */
    public void dismiss() {
        dialog.dismiss();
    }

    public void show() {
        dialog.show();
    }
}
