/*
 * Builds and shows a confirm dialog with a message, up to two buttons and an optional ticket row
 * the user can tick. Callers chain the setters on one builder, usually obtained through
 * getInstance, then call create() to build the view and show() to display it. create() delegates
 * to setView(), which inflates a fresh layout, applies the settings and wires the click listeners.
 * The builder and its Dialog are kept in a static cache until the dialog is dismissed. The ticket
 * choice lives on the builder and is handed to the positive listener when its button is pressed.
 */
package com.bf.shanmi.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bf.shanmi.R;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;

    public class VideoCommentTicketDialog {

        public interface OnPositiveClickListener {
            /**
             * 正面按钮点击后触发
             *
             * @param dialog   对话框本身
             * @param isSelect 是否选择门票
             * @param v        按钮视图
             * @return true-不关闭对话框 false-关闭对话框
             */
            boolean onPositiveEvent(Dialog dialog,boolean isSelect, View v);
        }

        public interface OnNegativeClickListener {
            /**
             * 反面按钮点击后触发
             *
             * @param dialog 对话框本身
             * @param v      按钮视图
             * @return true-不关闭对话框 false-关闭对话框
             */
            boolean onNegativeEvent(Dialog dialog, View v);
        }

        private Context context;
        private Dialog dialog;
        private String message;
        private String title;
        private String positiveText, negativeText;
        private OnPositiveClickListener onPositiveClickListener;
        private OnNegativeClickListener onNegativeClickListener;
        private int positiveTextColor;
        private int negativeTextColor;
        /**
         * Applied at the end of setView through setCanceledOnTouchOutside, so changing it after
         * create() has no effect until setView runs again.
         */
        private boolean touchCancel = true;

        /**
         * Defaults to 0, which keeps both buttons visible.
         */
        private int mode;

        private List<TextView> textViews = new ArrayList<>();

        private boolean isNewDialog = false;
        /**
         * Flipped by each tap on the ticket row and passed to the positive listener; setView does
         * not reset it, so a reused builder keeps its last value.
         */
        private boolean isSelectTicket =false;//是否选择门票
        /**
         * A value below 1, including the default 0 and any negative count, hides the ticket row
         * entirely.
         */
        private int ticketCount =0;//门票数量

        public VideoCommentTicketDialog setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * 是否总是新创建Dialog
         *
         * @param isNewDialog
         * @return
         */
        public VideoCommentTicketDialog setNewDialog(boolean isNewDialog) {
            this.isNewDialog = isNewDialog;
            return this;
        }

        public VideoCommentTicketDialog setTicketCount(int count) {
            this.ticketCount = count;
            return this;
        }

        /**
         * 对话框初始化模式
         * 0-双按钮对话框,1-仅确定按钮,2-仅取消按钮
         *
         * @param mode
         * @return
         */
        public VideoCommentTicketDialog setMode(int mode) {
            this.mode = mode;
            return this;
        }


        public VideoCommentTicketDialog setPositiveButton(String txt, OnPositiveClickListener listener) {
            this.positiveText = txt;
            this.onPositiveClickListener = listener;
            return this;
        }

        public VideoCommentTicketDialog setNegativeButton(String txt, OnNegativeClickListener listener) {
            this.negativeText = txt;
            this.onNegativeClickListener = listener;
            return this;
        }

        public VideoCommentTicketDialog positiveTextColor(int color) {
            this.positiveTextColor = color;
            return this;
        }

        public VideoCommentTicketDialog negativeTextColor(int color) {
            this.negativeTextColor = color;
            return this;
        }

        public VideoCommentTicketDialog touchCancel(boolean cancel) {
            this.touchCancel = cancel;
            return this;
        }

        /**
         * 设置标题
         *
         * @param title
         * @return
         */
        public VideoCommentTicketDialog title(String title) {
            this.title = title;
            return this;
        }

        /**
         * Starts both button colours from the app's colour resources; positiveTextColor and
         * negativeTextColor replace them if called before create().
         */
        public VideoCommentTicketDialog(Context context) {
            this.context = context;
            positiveTextColor = ContextCompat.getColor(context, R.color.commonDialogTColor);
            negativeTextColor = ContextCompat.getColor(context, R.color.commonDialogCancelTColor);
        }

        /**
         * One builder shared across callers; the dismiss listener set in setView clears it.
         */
        private static VideoCommentTicketDialog instance;

        /**
         * Compares contexts by reference, so a different Context object gets a new builder and
         * every setting made on the old one is dropped.
         */
        public static VideoCommentTicketDialog getInstance(Context context) {
            if (instance == null || instance.context != context)
                instance = new VideoCommentTicketDialog(context);
            return instance;
        }

        /**
         * Must run before show() or dismiss(), because the Dialog is only assigned inside setView.
         */
        public Dialog create() {
            setView();
            return dialog;
        }

        public void setView() {
            // Reuses the existing Dialog unless isNewDialog is set; the first call always creates
            // one.
            if (dialog == null || isNewDialog)
                dialog = new Dialog(context, R.style.transparentFrameWindowStyle);
            // Clearing the static cache on dismiss makes the next getInstance call start from a
            // fresh builder with default settings.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    instance = null;
                }
            });
            // Inflated on every call, so each setView gives a new view tree with fresh listeners
            // that replaces the dialog's previous content.
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_layout_video_comment, null);

            TextView textMessage = view.findViewById(R.id.dialog_show_text);
            textMessage.setText(ShanCommonUtil.toString(message));
            View line = view.findViewById(R.id.dialog_bt_line);

            ConstraintLayout ticketCountLayout =  view.findViewById(R.id.ticket_count_cl);
            TextView ticketCountTv =  view.findViewById(R.id.ticket_count_tv);
            ImageView select_iv = view.findViewById(R.id.select_iv);
            LinearLayout layout1 =view.findViewById(R.id.select_ll);
            if(ticketCount<1){
                ticketCountLayout.setVisibility(View.GONE);
            }else {
                // For ticketCount 3 the row reads "剩余数量：3张".
                ticketCountTv.setText("剩余数量："+ticketCount+"张");
                ticketCountLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the icon background and the flag change here; the choice reaches
                        // the caller when the positive button is pressed.
                        isSelectTicket = !isSelectTicket;
                        if(isSelectTicket)
                            select_iv.setBackgroundResource(R.drawable.unlock_dialog_select);
                        else
                            select_iv.setBackgroundResource(R.drawable.unlock_dialog_unselect);
                    }
                });
            }

            Button buttonPositive = view.findViewById(R.id.dialog_positive_bt);
            Button buttonNegative = view.findViewById(R.id.dialog_negative_bt);
            textViews.clear();

            // Any mode other than 1 or 2 behaves like 0 and shows both buttons with the divider
            // line.
            switch (mode) {
                case 0:
                    break;
                case 1:
                    line.setVisibility(View.GONE);
                    buttonNegative.setVisibility(View.GONE);
                    break;
                case 2:
                    line.setVisibility(View.GONE);
                    buttonPositive.setVisibility(View.GONE);
                    break;
            }

            buttonPositive.setText(ShanCommonUtil.toString(positiveText));
            buttonPositive.setTextColor(positiveTextColor);
            buttonPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set the button does nothing and the dialog stays open; a
                    // listener returning true also keeps it open, and false dismisses it.
                    if (onPositiveClickListener == null || onPositiveClickListener.onPositiveEvent(dialog,isSelectTicket, v))
                        return;
                    dialog.dismiss();
                }
            });
            buttonNegative.setText(ShanCommonUtil.toString(negativeText));
            buttonNegative.setTextColor(negativeTextColor);
            buttonNegative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same rule as the positive button: a null listener or a true return leaves
                    // the dialog showing.
                    if (onNegativeClickListener == null || onNegativeClickListener.onNegativeEvent(dialog, v))
                        return;
                    dialog.dismiss();
                }
            });

            dialog.setContentView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Window attributes are read after setContentView and then adjusted in place.
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            layoutParams.y = -ShanCommonUtil.dip2px(30);
            // If dip2px(60) returns 180 on a 1080-pixel-wide screen, the dialog is 900 pixels
            // wide.
            layoutParams.width = ShanCommonUtil.getScreenWidth() - ShanCommonUtil.dip2px(60);
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Passes the edited attributes back to the dialog so the new offset and size take
            // effect.
            dialog.onWindowAttributesChanged(layoutParams);
            dialog.setCanceledOnTouchOutside(touchCancel);
        }

        public void dismiss() {
            // Throws if create() has not yet run, since dialog is still null.
            dialog.dismiss();
        }

        public void show() {
            // Shows the Dialog built by the last setView call.
            dialog.show();
        }
    }
