// Stand-in for Android-PickerView 3.x (not served): working replacement — a bottom dialog holding a title bar (or the caller's layout) above a row of wheels.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.CustomListener;

/**
 * Builds a bottom-gravity Dialog on first show, holding either a cancel/title/submit bar or the
 * caller's inflated layout above a row of NumberPicker wheels that subclasses add in initWheels;
 * submit calls returnData and then dismisses.
 */
public abstract class BasePickerView {

    protected final Context context;
    protected LinearLayout wheelsLayout;
    private Dialog dialog;
    protected View clickView;

    String submitText = "确定";
    String cancelText = "取消";
    String titleText = "";
    int submitColor = 0xFF057DFF;
    int cancelColor = 0xFF057DFF;
    int titleColor = Color.BLACK;
    int subCalSize = 17;
    int titleSize = 18;
    int bgColor = Color.WHITE;
    boolean cancelable = true;
    int layoutRes;
    CustomListener customListener;

    protected BasePickerView(Context context) {
        this.context = context;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    protected NumberPicker addWheel() {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
        wheelsLayout.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    protected abstract void initWheels();

    private void ensureDialog() {
        if (dialog != null) {
            return;
        }
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(bgColor);
        if (layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(layoutRes, root, false);
            root.addView(custom);
            if (customListener != null) {
                customListener.customLayout(custom);
            }
        } else {
            root.addView(createTitleBar(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));
        }
        wheelsLayout = new LinearLayout(context);
        wheelsLayout.setOrientation(LinearLayout.HORIZONTAL);
        wheelsLayout.setGravity(Gravity.CENTER);
        root.addView(wheelsLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        initWheels();

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    private View createTitleBar() {
        RelativeLayout bar = new RelativeLayout(context);
        TextView cancel = newButton(cancelText, cancelColor, subCalSize);
        RelativeLayout.LayoutParams cancelParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        cancelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        bar.addView(cancel, cancelParams);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView submit = newButton(submitText, submitColor, subCalSize);
        RelativeLayout.LayoutParams submitParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        submitParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bar.addView(submit, submitParams);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnData();
                dismiss();
            }
        });
        TextView title = newButton(titleText, titleColor, titleSize);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        bar.addView(title, titleParams);
        return bar;
    }

    private TextView newButton(String text, int color, int size) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(16), 0, dp(16), 0);
        return view;
    }

    public abstract void returnData();

    public void show() {
        ensureDialog();
        onShow();
        dialog.show();
    }

    public void show(View v) {
        this.clickView = v;
        show();
    }

    protected void onShow() {
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Same as dismiss in this stub; the library's version removes the picker at once, without the
     * exit animation.
     */
    public void dismissImmediately() {
        dismiss();
    }

    @SuppressWarnings("unchecked")
    abstract static class BaseBuilder<B extends BaseBuilder<B>> {
        final Context context;
        String submitText = "确定";
        String cancelText = "取消";
        String titleText = "";
        int submitColor = 0xFF057DFF;
        int cancelColor = 0xFF057DFF;
        int titleColor = Color.BLACK;
        int subCalSize = 17;
        int titleSize = 18;
        int bgColor = Color.WHITE;
        boolean cancelable = true;
        int layoutRes;
        CustomListener customListener;

        BaseBuilder(Context context) {
            this.context = context;
        }

        public B setSubmitText(String text) {
            submitText = text;
            return (B) this;
        }

        public B setCancelText(String text) {
            cancelText = text;
            return (B) this;
        }

        public B setTitleText(String text) {
            titleText = text;
            return (B) this;
        }

        public B setSubmitColor(int color) {
            submitColor = color;
            return (B) this;
        }

        public B setCancelColor(int color) {
            cancelColor = color;
            return (B) this;
        }

        public B setTitleColor(int color) {
            titleColor = color;
            return (B) this;
        }

        public B setSubCalSize(int size) {
            subCalSize = size;
            return (B) this;
        }

        public B setTitleSize(int size) {
            titleSize = size;
            return (B) this;
        }

        public B setBgColor(int color) {
            bgColor = color;
            return (B) this;
        }

        /**
         * Ignored in this stub, as are the divider colour, centre text colour and centre-label
         * setters below, while Android-PickerView applies each of them to the title bar or the
         * wheels.
         */
        public B setTitleBgColor(int color) {
            return (B) this;
        }

        public B setDividerColor(int color) {
            return (B) this;
        }

        public B setTextColorCenter(int color) {
            return (B) this;
        }

        public B isCenterLabel(boolean centerLabel) {
            return (B) this;
        }

        public B setOutSideCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return (B) this;
        }

        /**
         * Ignored: this stub always shows the picker in its own Dialog, whereas Android-PickerView
         * attaches the picker to the given ViewGroup.
         */
        public B setDecorView(ViewGroup decorView) {
            return (B) this;
        }

        public B setLayoutRes(int res, CustomListener listener) {
            layoutRes = res;
            customListener = listener;
            return (B) this;
        }

        void apply(BasePickerView view) {
            view.submitText = submitText;
            view.cancelText = cancelText;
            view.titleText = titleText;
            view.submitColor = submitColor;
            view.cancelColor = cancelColor;
            view.titleColor = titleColor;
            view.subCalSize = subCalSize;
            view.titleSize = titleSize;
            view.bgColor = bgColor;
            view.cancelable = cancelable;
            view.layoutRes = layoutRes;
            view.customListener = customListener;
        }
    }
}
