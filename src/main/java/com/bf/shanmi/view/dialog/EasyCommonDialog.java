/*
 * Builds and shows a confirmation dialog with an optional title, a plain or styled message, and up
 * to two buttons. Callers get the shared instance, chain setters that only store values in fields,
 * call create to inflate the layout and apply those fields, then call show. Because the fields
 * live on the shared instance, create reads whatever earlier setters left there. When the dialog
 * is dismissed, the shared instance is cleared, so later settings start again from the defaults.
 */
package com.bf.shanmi.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bf.shanmi.R;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;

/**
 * Fluent builder: every setter returns this, so calls can be chained up to create.
 */
public class EasyCommonDialog {
    private Context context;
    private static EasyCommonDialog instance;
    private Dialog dialog;
    private String title;
    private String message;
    /**
     * When this is non-null, setView shows it in place of the plain message, regardless of which
     * setMessage overload ran last.
     */
    private SpannableString spannableMessage;
    /**
     * Button layout: 0 shows both buttons, 1 only the positive one and 2 only the negative one.
     * setView acts only on 1 and 2, so any other value also leaves both buttons shown.
     */
    private int mode;
    private String positiveText;
    private int positiveTextColor;
    /**
     * Zero means no custom background, so the layout's own button and container backgrounds stay.
     * This color is only applied in mode 1.
     */
    private int positiveBackgroundColor = 0;
    private String negativeText;
    private int negativeTextColor;
    private boolean touchCancel = true;
    private List<TextView> textViews = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private OnPositiveClickListener onPositiveClickListener;
    private OnNegativeClickListener onNegativeClickListener;
    /**
     * When true, setView builds a new Dialog even if one exists. Otherwise it reuses the stored
     * Dialog and only replaces its content view.
     */
    private boolean isNewDialog = false;

    //创建实例
    public EasyCommonDialog(Context context) {
        this.context = context;
        // Default button text colors come from color resources, so the color setters are needed
        // only to override them.
        positiveTextColor = ContextCompat.getColor(context, R.color.commonDialogTColor);
        negativeTextColor = ContextCompat.getColor(context, R.color.commonDialogCancelTColor);
    }

    //获取弹窗
    public static EasyCommonDialog getInstance(Context context) {
        // Returns one shared instance. Settings from earlier callers carry over until the dialog
        // is dismissed, which clears the instance so the next call starts with defaults and the
        // new context. A call with a different context also starts with a new instance.
        if (instance == null || instance.context != context) {
            instance = new EasyCommonDialog(context);
        }
        return instance;
    }

    //弹窗 body提示文字
    public EasyCommonDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public EasyCommonDialog setMessage(SpannableString message) {
        this.spannableMessage = message;
        return this;
    }

    //重新创建Dialog
    public EasyCommonDialog setNewDialog(boolean newDialog) {
        this.isNewDialog = newDialog;
        return this;
    }

    //设置 弹窗模式  0 双按钮，1 仅正向按钮，2 仅负向按钮
    public EasyCommonDialog setMode(int mode) {
        this.mode = mode;
        return this;
    }

    //dialog 正向按钮 text 与 事件
    public EasyCommonDialog setPositiveButton(String text, OnPositiveClickListener onDoPositiveListener) {
        this.positiveText = text;
        this.onPositiveClickListener = onDoPositiveListener;
        return this;
    }

    //dialog 负向按钮 text 与 事件
    public EasyCommonDialog setNegativeButton(String text, OnNegativeClickListener onNegativeListener) {
        this.negativeText = text;
        this.onNegativeClickListener = onNegativeListener;
        return this;
    }

    //dialog 正向按钮 文字颜色
    public EasyCommonDialog positiveTextColor(int positiveTextColor) {
        this.positiveTextColor = positiveTextColor;
        return this;
    }

    //dialog 正向按钮  背景颜色
    public EasyCommonDialog positiveBackgroundColor(int positiveBackgroundColor) {
        this.positiveBackgroundColor = positiveBackgroundColor;
        return this;
    }

    //dialog 负向按钮 文字颜色
    public EasyCommonDialog negativeTextColor(int negativeTextColor) {
        this.negativeTextColor = negativeTextColor;
        return this;
    }

    //设置是否点击弹窗外部可以取消
    public EasyCommonDialog touchCancel(boolean touchCancel) {
        this.touchCancel = touchCancel;
        return this;
    }

    //列表点击
    public EasyCommonDialog onItemClickListener(OnItemClickListener itemClickListener) {
        this.onItemClickListener = itemClickListener;
        return this;
    }

    //设置弹窗 标题
    public EasyCommonDialog title(String title) {
        this.title = title;
        return this;
    }

    /**
     * 设置弹框内容，并返回Dialog
     */
    public Dialog create() {
        // Must run before show or dismiss, because both call straight through to the dialog field.
        // Each call inflates a fresh layout, so setter calls made after it only appear after
        // create runs again.
        setView();
        return dialog;
    }

    public void setView() {
        if (dialog == null || isNewDialog) {
            dialog = new Dialog(context, R.style.transparentFrameWindowStyle);
        }
        // Clearing the static instance lets getInstance hand out a fresh builder with default
        // fields once the dialog closes, whether by button, back key or outside touch.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                instance = null;
            }
        });
        final View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_layout_easy_common, null);
        TextView dialog_show_text = dialogView.findViewById(R.id.dialog_show_text);
        // The styled message wins when set. Otherwise the plain message is passed through
        // ShanCommonUtil.toString before display.
        dialog_show_text.setText(spannableMessage != null ? (CharSequence) spannableMessage : ShanCommonUtil.toString(message));

        TextView tv_title = dialogView.findViewById(R.id.title);
        LinearLayout ll_bt_shape = dialogView.findViewById(R.id.ll_bt_shape);
        View dialog_bt_line = dialogView.findViewById(R.id.dialog_bt_line);
        Button dialog_positive_bt = dialogView.findViewById(R.id.dialog_positive_bt);
        Button dialog_negative_bt = dialogView.findViewById(R.id.dialog_negative_bt);
        //清空所有列表项
        textViews.clear();
        // The title view is filled and made visible only for a non-empty title. A null or empty
        // title leaves the view as the layout defines it.
        if (!TextUtils.isEmpty(title)) {
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        }
        if (mode != 0) {
            //仅正向按钮
            if (mode == 1) {
                // In single-button mode with a custom color, the button gets that flat color, and
                // the container gets the shape_common_one drawable instead of its layout
                // background.
                if (positiveBackgroundColor != 0) {
                    dialog_positive_bt.setBackgroundColor(positiveBackgroundColor);
                    ll_bt_shape.setBackground(context.getResources().getDrawable(R.drawable.shape_common_one));
                }
                // The divider is hidden together with the negative button so that no separator is
                // left beside the single button. Mode 2 does the same for the positive side.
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
                    // The listener's return value decides dismissal: false closes the dialog and
                    // true keeps it open. With no listener set, a tap does nothing and the dialog
                    // stays up.
                    if (!onPositiveClickListener.onPositiveEvent(dialog, v)) {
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
        // A negative y offset of 30dp from the position given by the window's gravity.
        mParams.y = -ShanCommonUtil.dip2px(30f);
        // Width is the screen width minus 60dp. For example, on a 1080-pixel screen where 60dp is
        // 180 pixels, the dialog is 900 pixels wide. Height wraps the content.
        mParams.width = ShanCommonUtil.getScreenWidth() - ShanCommonUtil.dip2px(60.0f);
        mParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(mParams);

        // touchCancel defaults to true. An outside tap then cancels the dialog, which also runs
        // the dismiss listener and clears the shared instance.
        dialog.setCanceledOnTouchOutside(touchCancel);
    }

    /**
     * Throws a NullPointerException if called before create, because the dialog field is still
     * null.
     */
    public void dismiss() {
        dialog.dismiss();
    }

    public void show() {
        dialog.show();
    }

    //列表点击事件接口
    public interface OnItemClickListener {
        boolean onItemEvent(Dialog dialog, int position);
    }

    //positive点击事件接口
    public interface OnPositiveClickListener {
        /**
         * Returning true keeps the dialog open after a positive tap, for example while the caller
         * checks something first. Returning false lets the click handler dismiss it.
         */
        boolean onPositiveEvent(Dialog dialog, View view);
    }

    //负向点击事件接口
    public interface OnNegativeClickListener {
        boolean onNegativeEvent(Dialog dialog, View view);
    }
}
