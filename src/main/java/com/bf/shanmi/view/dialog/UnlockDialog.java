/*
 * Builds a confirmation dialog like the common one, adding an optional ticket row that the user
 * can toggle before confirming. Callers chain setters on a shared instance, call create to inflate
 * dialog_layout_unlock and apply the fields, then call show. The toggle state lives in
 * isSelectTicket and is handed to the positive listener, which tells the caller whether a ticket
 * was chosen. Dismissing the dialog clears the shared instance, so the next getInstance starts
 * from defaults.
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

public class UnlockDialog {
    private Context context;
    /**
     * Shared builder. getInstance replaces it when the context differs, and the dismiss listener
     * set in setView clears it.
     */
    private static UnlockDialog instance;
    private Dialog dialog;
    private String title;
    private String message;
    private int mode;
    private String positiveText;
    private int positiveTextColor;
    private String negativeText;
    private int negativeTextColor;
    private boolean touchCancel = true;
    private List<TextView> textViews = new ArrayList<>();
    private OnPositiveClickListener onPositiveClickListener;
    private OnNegativeClickListener onNegativeClickListener;
    private boolean isNewDialog = false;

    /**
     * Flipped by taps on the ticket row and passed to the positive listener. setView does not
     * reset it, so it keeps its value across rebuilds of the same instance.
     */
    private boolean isSelectTicket = false;
    /**
     * Below 1 the ticket row is hidden, so the user has nothing to toggle.
     */
    private int ticketCount = 0;

    //创建实例
    public UnlockDialog(Context context) {
        this.context = context;
        positiveTextColor = ContextCompat.getColor(context, R.color.commonDialogTColor);
        negativeTextColor = ContextCompat.getColor(context, R.color.commonDialogCancelTColor);
    }

    //获取弹窗
    public static UnlockDialog getInstance(Context context) {
        // A call with a different context, or after a dismiss, gets a new instance with every
        // field at its default, including ticketCount 0 and isSelectTicket false.
        if (instance == null || instance.context != context) {
            instance = new UnlockDialog(context);
        }
        return instance;
    }

    //弹窗 body提示文字
    public UnlockDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    //重新创建Dialog
    public UnlockDialog setNewDialog(boolean newDialog) {
        this.isNewDialog = newDialog;
        return this;
    }

    //设置用户解锁券数量
    public UnlockDialog setTicketCount(int ticketCount) {
        this.ticketCount = ticketCount;
        return this;
    }

    //设置 弹窗模式  0 双按钮，1 仅正向按钮，2 仅负向按钮
    public UnlockDialog setMode(int mode) {
        this.mode = mode;
        return this;
    }

    //dialog 正向按钮 text 与 事件
    public UnlockDialog setPositiveButton(String text, OnPositiveClickListener onDoPositiveListener) {
        this.positiveText = text;
        this.onPositiveClickListener = onDoPositiveListener;
        return this;
    }

    //dialog 负向按钮 text 与 事件
    public UnlockDialog setNegativeButton(String text, OnNegativeClickListener onNegativeListener) {
        this.negativeText = text;
        this.onNegativeClickListener = onNegativeListener;
        return this;
    }

    //dialog 正向按钮 文字颜色
    public UnlockDialog positiveTextColor(int positiveTextColor) {
        this.positiveTextColor = positiveTextColor;
        return this;
    }

    //dialog 负向按钮 文字颜色
    public UnlockDialog negativeTextColor(int negativeTextColor) {
        this.negativeTextColor = negativeTextColor;
        return this;
    }

    //设置是否点击弹窗外部可以取消
    public UnlockDialog touchCancel(boolean touchCancel) {
        this.touchCancel = touchCancel;
        return this;
    }

    //设置弹窗 标题
    public UnlockDialog title(String title) {
        this.title = title;
        return this;
    }

    /**
     * 设置弹框内容，并返回Dialog
     */
    public Dialog create() {
        // Must run before show or dismiss, because both need the dialog field built here.
        setView();
        return dialog;
    }

    public void setView() {
        // Reuses the existing Dialog unless setNewDialog(true) was called. In both cases the
        // content view is replaced below.
        if (dialog == null || isNewDialog) {
            dialog = new Dialog(context, R.style.transparentFrameWindowStyle);
        }
        // Clearing the static instance makes the next getInstance start from defaults once this
        // dialog closes by any route.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                instance = null;
            }
        });
        final View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_layout_unlock, null);
        TextView dialog_show_text = dialogView.findViewById(R.id.dialog_show_text);
        // Only a plain String message is supported here; there is no styled-text overload.
        dialog_show_text.setText(ShanCommonUtil.toString(message));

        View dialog_bt_line = dialogView.findViewById(R.id.dialog_bt_line);

        ConstraintLayout ticketCountLayout = dialogView.findViewById(R.id.ticket_count_cl);
        TextView ticketCountTv = dialogView.findViewById(R.id.ticket_count_tv);
        ImageView select_iv = dialogView.findViewById(R.id.select_iv);
        LinearLayout selectLayout = dialogView.findViewById(R.id.select_ll);
        // For example, with ticketCount 3 the row shows "剩余数量：3张" and becomes tappable. With 0 the
        // row is removed from the layout, and no click handler is attached.
        if (ticketCount<1) {
            ticketCountLayout.setVisibility(View.GONE);
        } else {
            ticketCountTv.setText("剩余数量："+ticketCount+"张");
            ticketCountLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap flips the flag and swaps the icon, so two taps return to the
                    // unselected icon. The icon's look before the first tap comes from the layout,
                    // not from this flag.
                    isSelectTicket = !isSelectTicket;
                    if (isSelectTicket){
                        select_iv.setBackgroundResource(R.drawable.unlock_dialog_select);
                    }else {
                        select_iv.setBackgroundResource(R.drawable.unlock_dialog_unselect);
                    }
                }
            });
        }

        Button dialog_positive_bt = dialogView.findViewById(R.id.dialog_positive_bt);
        Button dialog_negative_bt = dialogView.findViewById(R.id.dialog_negative_bt);
        //清空所有列表项
        textViews.clear();
        // Mode 1 shows only the positive button and mode 2 only the negative one. Mode 0 or any
        // other value leaves both shown.
        if (mode != 0) {
            //仅正向按钮
            if (mode == 1) {
                dialog_bt_line.setVisibility(View.GONE);
                dialog_negative_bt.setVisibility(View.GONE);
            } else if (mode == 2) {
                //仅负向按钮
                dialog_bt_line.setVisibility(View.GONE);
                dialog_positive_bt.setVisibility(View.GONE);
            }
        }
        dialog_positive_bt.setText(ShanCommonUtil.toString(positiveText));
        dialog_positive_bt.setTextColor(positiveTextColor);
        dialog_positive_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPositiveClickListener != null) {
                    // Passes the flag as it is at tap time. If the listener returns false the
                    // dialog closes; if it returns true the dialog stays open. With no listener
                    // set, the tap does nothing.
                    if (!onPositiveClickListener.onPositiveEvent(dialog, isSelectTicket,v)) {
                        dialog.dismiss();
                    }
                }
            }
        });
        dialog_negative_bt.setText(ShanCommonUtil.toString(negativeText));
        dialog_negative_bt.setTextColor(negativeTextColor);
        dialog_negative_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onNegativeClickListener != null) {
                    if (!onNegativeClickListener.onNegativeEvent(dialog, v)) {
                        dialog.dismiss();
                    }
                }
            }
        });

        dialog.setContentView(dialogView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        WindowManager.LayoutParams mParams = dialog.getWindow().getAttributes();
        // Same placement as the common dialog: a negative 30dp y offset, and a width of screen
        // width minus 60dp (for example, 900 pixels on a 1080-pixel screen where 60dp is 180
        // pixels).
        mParams.y = -ShanCommonUtil.dip2px(30f);
        mParams.width = ShanCommonUtil.getScreenWidth() - ShanCommonUtil.dip2px(60.0f);
        mParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(mParams);

        // With the default true, an outside tap cancels the dialog and so also clears the shared
        // instance.
        dialog.setCanceledOnTouchOutside(touchCancel);
    }

    /**
     * Throws a NullPointerException if called before create, because the dialog field is null
     * until setView runs.
     */
    public void dismiss() {
        dialog.dismiss();
    }

    public void show() {
        dialog.show();
    }

    //positive点击事件接口
    public interface OnPositiveClickListener {
        /**
         * isSelectTicket reports whether the ticket row was toggled on when the positive button
         * was tapped. Return true to keep the dialog open.
         */
        boolean onPositiveEvent(Dialog dialog, boolean isSelectTicket, View view);
    }

    //负向点击事件接口
    public interface OnNegativeClickListener {
        boolean onNegativeEvent(Dialog dialog, View view);
    }
}
