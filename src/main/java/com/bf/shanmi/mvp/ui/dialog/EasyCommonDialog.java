/*
 * Builds and shows a message dialog with up to two buttons, using a fluent builder whose setters
 * only record options. create() calls setView(), which creates or reuses the Dialog, inflates the
 * layout, applies the recorded text, colors, mode and listeners, and sizes the window. getInstance
 * hands out one static builder that keeps every option set on it across builds, until a dialog it
 * configured is dismissed. That dismissal clears the static reference, so the next getInstance
 * starts from defaults. Button and back-key listeners decide by their return value whether the
 * dialog stays open.
 */
package com.bf.shanmi.mvp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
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

public class EasyCommonDialog {

    /**
     * The shared builder, set back to null by the dismiss listener that setView installs.
     */
    private static EasyCommonDialog instance = null;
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
    private OnItemClickListener onItemClickListener;
    /**
     * Zero means no custom background, so mode 1 keeps the layout's own button styling and
     * container shape.
     */
    private int positiveBackgroundColor = 0;
    private boolean touchCancel = true;
    /**
     * Applied last in setView through setCancelable; it defaults to false, so by default the back
     * key does not cancel the dialog.
     */
    private boolean cancalByBack = false;
    private List<TextView> textViews = new ArrayList<>();
    private int positiveTextColor;
    private int negativeTextColor;
    private int messageTextColor;
    /**
     * When true, every setView builds a fresh Dialog instead of reusing the one already held.
     */
    private boolean isNewDialog = false;
    private OnBackClickListener onBackClickListener;

    /**
     * Returns the shared builder until a dialog it built is dismissed. A call with a different
     * Context than the shared builder's starts a new builder for that Context.
     */
    public static EasyCommonDialog getInstance(Context context){
        // Contexts are compared by reference, so another Activity gets its own builder and the
        // previously shared one is dropped.
        if (instance == null || instance.context != context){
            instance = new EasyCommonDialog(context);
        }
        return instance;
    }

    public EasyCommonDialog(Context context){
        this.context = context;
        // Default colors are resolved from the given Context's resources; the setters below
        // override them before create().
        positiveTextColor = ContextCompat.getColor(context, R.color.commonDialogTColor);
        negativeTextColor = ContextCompat.getColor(context, R.color.commonDialogCancelTColor);
        messageTextColor = ContextCompat.getColor(context, R.color.commonDialogTColor);
    }

    public EasyCommonDialog setMessage(String message){
        this.message = message;
        return this;
    }

    public EasyCommonDialog setMessage(String message, int color){
        this.message = message;
        messageTextColor = color;
        return this;
    }

    /**
     * A spannable message takes priority over any plain message in setView, and nothing on this
     * builder clears it afterwards.
     */
    public EasyCommonDialog setMessage(SpannableString message){
        this.spannableMessage = message;
        return this;
    }

    public EasyCommonDialog setNewDialog(boolean isNew){
        this.isNewDialog = isNew;
        return this;
    }

    /**
     * 0 shows both buttons, 1 only the positive button, 2 only the negative button, 3 an input
     * field in place of the message; any other value behaves like 0.
     */
    public EasyCommonDialog setMode(int mode){
        this.mode = mode;
        return this;
    }

    public EasyCommonDialog setPositiveButton(String text, OnPositiveClickListener onPositiveClickListener){
        this.positiveText =text;
        this.onPositiveClickListener = onPositiveClickListener;
        return this;
    }

    public EasyCommonDialog setNegativeButton(String text, OnNegativeClickListener onNegativeClickListener){
        this.negativeText =text;
        this.onNegativeClickListener = onNegativeClickListener;
        return this;
    }

    public EasyCommonDialog positiveTextColor(int color){
        this.positiveTextColor = color;
        return this;
    }

    public EasyCommonDialog setOnBack(OnBackClickListener onBackClickListener){
        this.onBackClickListener = onBackClickListener;
        return this;
    }

    public EasyCommonDialog positiveBackgroundColor(int color){
        this.positiveBackgroundColor = color;
        return this;
    }

    public EasyCommonDialog negativeTextColor(int color){
        this.negativeTextColor = color;
        return this;
    }

    public EasyCommonDialog touchCancel(boolean cancel){
        touchCancel = cancel;
        return this;
    }

    public EasyCommonDialog isCancalByBack(boolean cancel){
        cancalByBack = cancel;
        return this;
    }

    public EasyCommonDialog onItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    public EasyCommonDialog title(String title){
        this.title = title;
        return this;
    }

    /**
     * Needed before show() or dismiss() have any effect, since both do nothing while no dialog
     * exists.
     */
    public Dialog create(){
        setView();
        return dialog;
    }

    public void setView(){
        // Reusing a held Dialog replaces its content view and listeners with ones built from the
        // current options.
        if (dialog == null || isNewDialog ){
            dialog = new Dialog(context, R.style.transparentFrameWindowStyle);
        }
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {//dialog消失的時候回調用這個方法
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clearing the static reference here makes the next getInstance call start a
                // builder with default options.
                instance = null;
            }
        });
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // A back listener that returns true keeps the dialog open, and one that returns false
                // dismisses it. Returning false here leaves the key unconsumed, so the setCancelable
                // setting still applies.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP){
                    // With a null listener this block does nothing, and the back key is left
                    // entirely to the cancelable setting.
                    if (null != onBackClickListener  && !onBackClickListener.OnBackClickEvent() ){
                        dialog.dismiss();
                    }
                }
                return false;
            }
        });
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_layout_easy_common, null);
        TextView dialog_show_text = view.findViewById(R.id.dialog_show_text);
        dialog_show_text.setTextColor(messageTextColor);
        if (null != spannableMessage){
            dialog_show_text.setText(spannableMessage);
        }else dialog_show_text.setText(ShanCommonUtil.toString(message));

        TextView title_ = view.findViewById(R.id.title);
        LinearLayout ll_bt_shape = view.findViewById(R.id.ll_bt_shape);
        EditText dialog_show_et = view.findViewById(R.id.dialog_show_et);


        View dialog_bt_line = view.findViewById(R.id.dialog_bt_line);
        Button dialog_positive_bt = view.findViewById(R.id.dialog_positive_bt);
        Button dialog_negative_bt = view.findViewById(R.id.dialog_negative_bt);
        textViews.clear();
        if (!TextUtils.isEmpty(title)){
            title_.setVisibility(View.VISIBLE);
            title_.setText(title);
        }
        switch (mode) {
            case 0://默认模式

                break;
            case 1://单个按钮确定
                // With the default color 0, mode 1 only hides the divider and negative button; a
                // nonzero color also paints the positive button and swaps the container background
                // to shape_common_one.
                if (positiveBackgroundColor != 0){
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
            case 3://输入框
                dialog_show_et.setVisibility(View.VISIBLE);
                dialog_show_text.setVisibility(View.GONE);

                break;

        }
        dialog_positive_bt.setText(ShanCommonUtil.toString(positiveText));
        dialog_positive_bt.setTextColor(positiveTextColor);
        dialog_positive_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener returning true keeps the dialog open and false dismisses it; with no
                // listener the click does nothing.
                if (null != onPositiveClickListener  && !onPositiveClickListener.onPositiveEvent(dialog, v) ){
                    dialog.dismiss();
                }
            }
        });
        dialog_negative_bt.setText(ShanCommonUtil.toString(negativeText));
        dialog_negative_bt.setTextColor(negativeTextColor);
        dialog_negative_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onNegativeClickListener  && !onNegativeClickListener.onNegativeEvent(dialog, v) ){
                    dialog.dismiss();
                }
            }
        });

        dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // Width leaves 30dp on each side: on a 360dp-wide screen the window is 360 − 60 = 300dp
        // wide, and the −30dp y offset moves it from its gravity position.
        layoutParams.y = -ShanCommonUtil.dip2px( 30);
        layoutParams.width = ShanCommonUtil.getScreenWidth() - ShanCommonUtil.dip2px( 60);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The attributes object is the window's own, edited in place and handed back so the window
        // applies the new size and offset.
        dialog.onWindowAttributesChanged(layoutParams);
        dialog.setCanceledOnTouchOutside(touchCancel);
        // This runs after setCanceledOnTouchOutside, whose true value also turns cancelable on.
        // Passing false here turns it off again, and the Dialog ignores outside touches while it
        // is not cancelable.
        dialog.setCancelable(cancalByBack);
    }




    /**
     * Does nothing before create() has built a dialog.
     */
    public void dismiss(){
        if (dialog != null){
            dialog.dismiss();
        }
    }

    public void show(){
        if (dialog != null){
            dialog.show();
        }
    }
    public Dialog getDialog(){
        return dialog;
    }

    /**
     * A dialog set here is reused and reconfigured by the next setView unless setNewDialog(true)
     * was given.
     */
    public void setDialog(Dialog dialog){
       this.dialog = dialog;
    }

    /**
     * Returning true keeps the dialog open after the click; false lets the builder dismiss it.
     */
    public interface OnPositiveClickListener{
        boolean onPositiveEvent(Dialog dialog, View view);
    }

    public interface OnNegativeClickListener{
        boolean onNegativeEvent(Dialog dialog, View view);
    }

    public interface OnItemClickListener{
        boolean onItemEvent(Dialog dialog, int position);
    }
    /**
     * Returning false dismisses the dialog when the back key is released; true leaves it to the
     * cancelable setting.
     */
    public interface OnBackClickListener{
        boolean OnBackClickEvent();
    }

}
