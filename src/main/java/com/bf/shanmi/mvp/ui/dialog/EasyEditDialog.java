/*
 * Builds a text-input dialog with a fluent builder: setters record options, and create() calls
 * setView(), which creates or reuses the Dialog and inflates the edit layout. setView also
 * prefills the input with the message, filters out typed spaces and newlines, and wires both
 * buttons to hand the field's current text to their listeners. One static builder is shared
 * through getInstance and keeps its options across builds until a dialog it configured is
 * dismissed. show() and dismiss() also show and hide the soft keyboard for the input field, and
 * both need create() to have run first.
 */
package com.bf.shanmi.mvp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bf.shanmi.R;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;

public class EasyEditDialog {

    /**
     * Cleared by the dismiss listener in setView, so a later getInstance begins with default
     * options.
     */
    private static EasyEditDialog instance = null;
    private Dialog dialog;
    private OnPositiveClickListener onPositiveClickListener;
    private OnNegativeClickListener onNegativeClickListener;
    private String message;
    private SpannableString spannableMessage;
    private String title;
    private String negativeText;
    private String positiveText;
    private int mode;
    private Context context;
    private int positiveBackgroundColor = 0;
    private boolean touchCancel = true;
    private List<TextView> textViews = new ArrayList<>();
    private int positiveTextColor;
    private int negativeTextColor;
    private boolean isNewDialog = false;
    /**
     * Replaced by the freshly inflated field on every setView and null until the first create();
     * show, dismiss and getDialog_show_et all read it.
     */
    private EditText dialog_show_et;
    private String hint;
    private int maxEms;
    private OnBackClickListener onBackClickListener;

    /**
     * Shared until a dialog it built is dismissed. A caller with a different Context gets a new builder.
     */
    public static EasyEditDialog getInstance(Context context) {
        // Contexts are compared by reference, so a different Activity gets a new builder with
        // default options.
        if (instance == null || instance.context != context) {
            instance = new EasyEditDialog(context);
        }
        return instance;
    }

    public EasyEditDialog(Context context) {
        this.context = context;
        positiveTextColor = ContextCompat.getColor(context, R.color.commonDialogTColor);
        negativeTextColor = ContextCompat.getColor(context, R.color.commonDialogCancelTColor);
    }

    public EasyEditDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public EasyEditDialog setMessage(SpannableString message) {
        this.spannableMessage = message;
        return this;
    }

    public EasyEditDialog setNewDialog(boolean isNew) {
        this.isNewDialog = isNew;
        return this;
    }

    public EasyEditDialog setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public EasyEditDialog setPositiveButton(String text, OnPositiveClickListener onPositiveClickListener) {
        this.positiveText = text;
        this.onPositiveClickListener = onPositiveClickListener;
        return this;
    }

    public EasyEditDialog setNegativeButton(String text, OnNegativeClickListener onNegativeClickListener) {
        this.negativeText = text;
        this.onNegativeClickListener = onNegativeClickListener;
        return this;
    }

    public EasyEditDialog positiveTextColor(int color) {
        this.positiveTextColor = color;
        return this;
    }

    public EasyEditDialog setHint(String hint) {
        this.hint = hint;
        return this;
    }

    public EasyEditDialog setMaxEms(int maxEms) {
        this.maxEms = maxEms;
        return this;
    }
    public EasyEditDialog setOnBack(OnBackClickListener onBackClickListener) {
        this.onBackClickListener = onBackClickListener;
        return this;
    }

    public EasyEditDialog positiveBackgroundColor(int color) {
        this.positiveBackgroundColor = color;
        return this;
    }

    public EasyEditDialog negativeTextColor(int color) {
        this.negativeTextColor = color;
        return this;
    }

    public EasyEditDialog touchCancel(boolean cancel) {
        touchCancel = cancel;
        return this;
    }

    public EasyEditDialog title(String title) {
        this.title = title;
        return this;
    }

    public Dialog create() {
        setView();
        return dialog;
    }

    public void setView() {
        // A reused Dialog receives a new content view and new listeners built from the current
        // options.
        if (dialog == null || isNewDialog) {
            dialog = new Dialog(context, R.style.transparentFrameWindowStyle);
        }
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {//dialog消失的時候回調用這個方法
            @Override
            public void onDismiss(DialogInterface dialog) {
                instance = null;
            }
        });
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // The key is not consumed, so the Dialog's own cancel handling still runs after the
                // listener.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP){
                    // A null listener leaves the back key to the Dialog's own cancel handling,
                    // because onKey never consumes the event.
                    if (null != onBackClickListener  && !onBackClickListener.OnBackClickEvent() ){
                        dialog.dismiss();
                    }
                }
                return false;
            }
        });
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_layout_easy_edit, null);
        TextView title_ = view.findViewById(R.id.title);
        LinearLayout ll_bt_shape = view.findViewById(R.id.ll_bt_shape);
        dialog_show_et = view.findViewById(R.id.dialog_show_et);
        View dialog_bt_line = view.findViewById(R.id.dialog_bt_line);
        Button dialog_positive_bt = view.findViewById(R.id.dialog_positive_bt);
        Button dialog_negative_bt = view.findViewById(R.id.dialog_negative_bt);
        textViews.clear();
        if (!TextUtils.isEmpty(title)) {
            title_.setVisibility(View.VISIBLE);
            title_.setText(title);
        }
        //设置输入框初始内容
        if(!TextUtils.isEmpty(message)){
            dialog_show_et.setText(message);
        }else {
            dialog_show_et.setText("");
        }

        // This builder has no input mode, so any value other than 1 or 2 shows both buttons.
        switch (mode) {
            case 0://默认模式

                break;
            case 1://单个按钮确定
                if (positiveBackgroundColor != 0) {
                    dialog_positive_bt.setBackgroundColor(positiveBackgroundColor);
                    ll_bt_shape.setBackground(context.getResources().getDrawable(R.drawable.shape_common_one));
                }
                dialog_bt_line.setVisibility(View.GONE);
                dialog_negative_bt.setVisibility(View.GONE);
                break;
            case 2://单个按钮取消
                dialog_bt_line.setVisibility(View.GONE);
                dialog_positive_bt.setVisibility(View.GONE);
                break;
        }
        // setFilters replaces the whole filter array, so any filters the layout declared on the
        // field are dropped here.
        setEditTextInputSpace(dialog_show_et);
        dialog_show_et.setHint(hint);
        dialog_positive_bt.setText(ShanCommonUtil.toString(positiveText));
        dialog_positive_bt.setTextColor(positiveTextColor);
        dialog_positive_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before the listener runs, so it goes away whether or not
                // the listener keeps the dialog open.
                ShanCommonUtil.hideSoftInput(context, dialog_show_et);
                if (null != onPositiveClickListener && !onPositiveClickListener.onPositiveEvent(dialog, v, dialog_show_et, dialog_show_et.getText().toString())) {
                    dialog.dismiss();
                }
            }
        });
        dialog_negative_bt.setText(ShanCommonUtil.toString(negativeText));
        dialog_negative_bt.setTextColor(negativeTextColor);
        dialog_negative_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a negative listener the click neither hides the keyboard nor dismisses
                // the dialog.
                if (null != onNegativeClickListener) {
                    ShanCommonUtil.hideSoftInput(context, dialog_show_et);
                    if (!onNegativeClickListener.onNegativeEvent(dialog, v, dialog_show_et, dialog_show_et.getText().toString())) {
                        dialog.dismiss();
                    }
                }
            }
        });
        dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.y = -ShanCommonUtil.dip2px(30);
        // Leaves 30dp per side: a 360dp-wide screen gives a 300dp-wide window, with a −30dp y
        // offset from its gravity position.
        layoutParams.width = ShanCommonUtil.getScreenWidth() - ShanCommonUtil.dip2px(60);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(layoutParams);
        // There is no setCancelable call here, so back-key cancelling stays at the Dialog's
        // setting; passing true to setCanceledOnTouchOutside also turns cancelable on.
        dialog.setCanceledOnTouchOutside(touchCancel);
    }

    /**
     * Replaces the field's filters with one that rejects a lone space or newline edit; it is
     * static, so other fields can use it without a builder.
     */
    public static void setEditTextInputSpace(EditText editText) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Each edit arrives as source. Typing "a b" sends " " on its own, which returns ""
                // and is dropped. Pasting "a b" arrives as one three-character source, which
                // returns null and is kept unchanged.
                if (source.toString().equals(" ") || source.toString().contentEquals("\n")) {
                    return "";
                } else {
                    return null;
                }
            }
        };
        editText.setFilters(new InputFilter[]{filter});
    }

    /**
     * Requires create() to have run; the keyboard is hidden for the field before the dialog
     * closes.
     */
    public void dismiss() {
        ShanCommonUtil.hideSoftInput(context, dialog_show_et);
        dialog.dismiss();
    }

    public EditText getDialog_show_et(){
            return dialog_show_et;
    }

    /**
     * Requires create() to have run; the keyboard is requested for the field before the dialog is
     * shown.
     */
    public void show() {
        ShanCommonUtil.showSoftInput(context, dialog_show_et);
        dialog.show();
    }
    /**
     * text is the field's content when the button was pressed; returning true keeps the dialog
     * open and false dismisses it.
     */
    public interface OnPositiveClickListener {
        boolean onPositiveEvent(Dialog dialog, View view, EditText editText, String text);
    }

    public interface OnNegativeClickListener {
        boolean onNegativeEvent(Dialog dialog, View view, EditText editText, String text);
    }
    /**
     * Returning false dismisses the dialog when the back key is released; true leaves it to the
     * Dialog's cancel handling.
     */
    public interface OnBackClickListener{
        boolean OnBackClickEvent();
    }
}
