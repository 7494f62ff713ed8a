/*
 * A bottom dialog for picking a date with year, month and day wheels, plus a row of three tabs
 * that choose the granularity reported back. A Builder collects texts, colours, the start date and
 * an optional range, and build() gives a picker that holds its own clone of the start date in
 * date. The dialog views are created on the first show(). Every change, whether from a wheel, a
 * tab or setDate, goes through updatePickers, which clamps date into the range, rebuilds the wheel
 * ranges and shows or hides wheels by mode. Tapping the confirm text closes the dialog and passes
 * date, mode and that view to the listener.
 */
package com.bf.shanmi.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期选择：顶部可切换按年 / 按月 / 按日统计，确定后回调所选日期与粒度（0 年，1 月，2 日）
 */
public class CustomTimerPicker {
    /**
     * Tab captions; index i is the mode value 0, 1 or 2 that is reported to the listener.
     */
    private static final String[] MODES = {"按年", "按月", "按日"};

    private final Builder builder;
    private Dialog dialog;
    /**
     * The working copy that the wheels edit. It is always set from a clone or a new instance, so
     * the Calendar the caller passed in is not changed here.
     */
    private Calendar date;
    /**
     * The granularity, which stays 2 (day) until a tab is tapped.
     */
    private int mode = 2;
    private NumberPicker yearPicker;
    private NumberPicker monthPicker;
    private NumberPicker dayPicker;
    private TextView[] modeViews = new TextView[3];

    private CustomTimerPicker(Builder builder) {
        this.builder = builder;
        this.date = builder.date != null ? (Calendar) builder.date.clone() : Calendar.getInstance();
    }

    public void setDate(Calendar date) {
        this.date = date != null ? (Calendar) date.clone() : Calendar.getInstance();
        // Before the first show() the pickers do not exist yet, and show() refreshes them anyway.
        if (yearPicker != null) {
            updatePickers();
        }
    }

    public void show() {
        // The dialog must exist before updatePickers runs, because that method writes to the three
        // pickers and the tab views.
        ensureDialog();
        updatePickers();
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private int dp(float value) {
        // Converts dp to pixels with the context's display metrics, truncated to an int.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, builder.context.getResources().getDisplayMetrics());
    }

    private void ensureDialog() {
        // The views are built once and reused for every later show().
        if (dialog != null) {
            return;
        }
        Context context = builder.context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(builder.bgColor);

        RelativeLayout bar = new RelativeLayout(context);
        // Cancel only dismisses the dialog; the listener is not called.
        TextView cancel = newText(builder.cancelText, builder.cancelColor, builder.subCalSize);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        RelativeLayout.LayoutParams cancelParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        cancelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        bar.addView(cancel, cancelParams);
        TextView title = newText(builder.titleText, builder.titleColor, builder.titleSize);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        bar.addView(title, titleParams);
        final TextView submit = newText(builder.submitText, builder.submitColor, builder.subCalSize);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first and the result is reported after. date.getTime() gives a
                // Date for the current working date, and the picker's own confirm view is passed
                // as the view argument.
                dismiss();
                if (builder.listener != null) {
                    builder.listener.onTimeSelect(date.getTime(), mode, submit);
                }
            }
        });
        RelativeLayout.LayoutParams submitParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        submitParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bar.addView(submit, submitParams);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));

        LinearLayout modeLayout = new LinearLayout(context);
        modeLayout.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < MODES.length; i++) {
            // Captured on each loop pass so that every tab sets its own mode.
            final int index = i;
            TextView modeView = newText(MODES[i], builder.titleColor, builder.subCalSize);
            modeView.setGravity(Gravity.CENTER);
            modeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mode = index;
                    updatePickers();
                }
            });
            modeViews[i] = modeView;
            // Zero width with weight 1 splits the row into three equal tabs, each 40 dp high.
            modeLayout.addView(modeView, new LinearLayout.LayoutParams(0, dp(40), 1f));
        }
        root.addView(modeLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        // The wheels are added left to right as year, month and day, each with equal weight.
        yearPicker = newPicker(context, wheels, Calendar.YEAR);
        monthPicker = newPicker(context, wheels, Calendar.MONTH);
        dayPicker = newPicker(context, wheels, Calendar.DAY_OF_MONTH);
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog = new Dialog(context);
        // Android requires requestWindowFeature before setContentView, hence this order.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCancelable(builder.cancelable);
        dialog.setCanceledOnTouchOutside(builder.cancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background, bottom gravity and full width place the dialog
            // along the screen bottom, with only root's own background showing.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView newText(String text, int color, int size) {
        TextView view = new TextView(builder.context);
        view.setText(text);
        view.setTextColor(color);
        // setTextSize with a single argument takes the size in sp.
        view.setTextSize(size);
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(15), 0, dp(15), 0);
        return view;
    }

    private NumberPicker newPicker(Context context, LinearLayout parent, final int field) {
        NumberPicker picker = new NumberPicker(context);
        // Keeps the wheel's inner text field from taking focus, so tapping the wheel does not open
        // the keyboard.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (field == Calendar.DAY_OF_MONTH) {
                    // The day wheel writes straight through, because its range already stops at
                    // the month's last day.
                    date.set(Calendar.DAY_OF_MONTH, newVal);
                } else {
                    // For the year or month wheel, the day is parked at 1 before the change so
                    // that a lenient Calendar cannot roll over, and is then restored up to the new
                    // month's length. Example: 31 January switched to month 2 of a non-leap year
                    // becomes 28 February rather than 3 March.
                    int day = date.get(Calendar.DAY_OF_MONTH);
                    date.set(Calendar.DAY_OF_MONTH, 1);
                    // The month wheel shows 1 to 12 while Calendar.MONTH counts from 0, hence
                    // newVal - 1.
                    date.set(field, field == Calendar.MONTH ? newVal - 1 : newVal);
                    date.set(Calendar.DAY_OF_MONTH, Math.min(day, date.getActualMaximum(Calendar.DAY_OF_MONTH)));
                }
                // Refreshes so the day wheel picks up the new month's length and the range clamp
                // is applied.
                updatePickers();
            }
        });
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    private void updatePickers() {
        // An out-of-range date is replaced by a clone of the bound, time fields included.
        if (builder.startDate != null && date.before(builder.startDate)) {
            date = (Calendar) builder.startDate.clone();
        }
        if (builder.endDate != null && date.after(builder.endDate)) {
            date = (Calendar) builder.endDate.clone();
        }
        // Without bounds the year wheel runs from 1900 to 2100. The month wheel is always 1 to 12,
        // so a month outside the range can be spun to and is pulled back to the bound on this
        // pass.
        int startYear = builder.startDate != null ? builder.startDate.get(Calendar.YEAR) : 1900;
        int endYear = builder.endDate != null ? builder.endDate.get(Calendar.YEAR) : 2100;
        setRange(yearPicker, startYear, endYear, date.get(Calendar.YEAR), builder.labels[0]);
        setRange(monthPicker, 1, 12, date.get(Calendar.MONTH) + 1, builder.labels[1]);
        // The day wheel's maximum is the real length of the current month, for example 29 for
        // February of a leap year.
        setRange(dayPicker, 1, date.getActualMaximum(Calendar.DAY_OF_MONTH), date.get(Calendar.DAY_OF_MONTH), builder.labels[2]);
        // The year wheel is always shown. Month needs mode 1 or 2 plus type[1], and day needs mode
        // 2 plus type[2]. Hidden wheels keep their values in date, so the listener's Date still
        // carries a month and a day in year mode.
        monthPicker.setVisibility(mode >= 1 && builder.type[1] ? View.VISIBLE : View.GONE);
        dayPicker.setVisibility(mode >= 2 && builder.type[2] ? View.VISIBLE : View.GONE);
        for (int i = 0; i < modeViews.length; i++) {
            // The selected tab takes the submit colour and the others take the title colour.
            modeViews[i].setTextColor(i == mode ? builder.submitColor : builder.titleColor);
        }
    }

    private void setRange(NumberPicker picker, int min, int max, int value, String label) {
        // One caption per value, the number followed by the label; for example, min 2020 with
        // label 年 gives 2020年, and a null label shows the bare number.
        String[] texts = new String[max - min + 1];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = (min + i) + (label == null ? "" : label);
        }
        // Displayed values are cleared before min and max change, so the picker is never left
        // pairing the old caption array with a wider range.
        picker.setDisplayedValues(null);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setDisplayedValues(texts);
        // The value is clamped into [min, max] for display; for example, day 31 with max 30 shows
        // 30.
        picker.setValue(Math.max(min, Math.min(max, value)));
    }

    public interface OnTimeSelectListener {
        /**
         * @param type 0 按年，1 按月，2 按日
         */
        void onTimeSelect(Date date, int type, View view);
    }

    /**
     * Collects the settings for one picker. Each build() creates a new picker that keeps a
     * reference to this Builder and reads its fields when it builds and refreshes the dialog.
     */
    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        /**
         * Six wheel flags in setLabel's order; entries 1 and 2 gate the month and day wheels.
         */
        private boolean[] type = {true, true, true, false, false, false};
        /**
         * Caption suffix for each wheel; entries 0 to 2 go to the year, month and day wheels.
         */
        private String[] labels = {"年", "月", "日", "", "", ""};
        /**
         * The start date; when null, the picker starts from the current time.
         */
        private Calendar date;
        /**
         * Optional bounds; either one may be null to leave that side open.
         */
        private Calendar startDate;
        private Calendar endDate;
        private String titleText = "";
        private String cancelText = "取消";
        private String submitText = "确定";
        /**
         * Text sizes, in sp.
         */
        private int titleSize = 18;
        private int subCalSize = 17;
        private int titleColor = Color.BLACK;
        /**
         * ARGB colours, fully opaque.
         */
        private int cancelColor = 0xFF057DFF;
        private int submitColor = 0xFF057DFF;
        private int bgColor = Color.WHITE;
        /**
         * Governs both the back key and touches outside the dialog.
         */
        private boolean cancelable = true;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setType(boolean[] type) {
            // Arrays of any length other than 6 are ignored and the defaults kept. The array
            // itself is stored rather than copied.
            if (type != null && type.length == 6) {
                this.type = type;
            }
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            // Any label may be null, which shows bare numbers on that wheel.
            this.labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        public Builder setDecorView(ViewGroup decorView) {
            return this;
        }

        public Builder setDate(Calendar date) {
            // Stored as is; the picker clones it in its constructor.
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public Builder setTitleSize(int size) {
            this.titleSize = size;
            return this;
        }

        public Builder setSubCalSize(int size) {
            this.subCalSize = size;
            return this;
        }

        public Builder setContentSize(int size) {
            return this;
        }

        public Builder setTitleText(String text) {
            this.titleText = text;
            return this;
        }

        public Builder setCancelText(String text) {
            this.cancelText = text;
            return this;
        }

        public Builder setSubmitText(String text) {
            this.submitText = text;
            return this;
        }

        public Builder setTitleColor(int color) {
            this.titleColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            this.cancelColor = color;
            return this;
        }

        public Builder setSubmitColor(int color) {
            this.submitColor = color;
            return this;
        }

        public Builder setDividerColor(int color) {
            return this;
        }

        public Builder setBgColor(int color) {
            this.bgColor = color;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public CustomTimerPicker build() {
            return new CustomTimerPicker(this);
        }
    }
}
