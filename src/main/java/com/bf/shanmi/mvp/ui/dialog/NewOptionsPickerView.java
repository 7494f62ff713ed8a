/*
 * Shows a bottom-anchored dialog with three NumberPicker wheels that pick indices from a list, a
 * list of lists and a list of lists of lists. setPicker stores the data. show builds the dialog on
 * its first call and then refills the wheels from the stored selection on every call. While
 * linkage is on, moving an upper wheel refills the wheels below it. Confirm reports the wheel
 * indices, with 0 for a hidden wheel, and keeps them as the next preselection. A wheel whose list
 * is null or empty is hidden, and the remaining wheels share its width.
 */
package com.bf.shanmi.mvp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的三级联动选择器(省/市/区)。确认按钮回传三级选中位置;左侧按钮(如"全国")
 * 关闭选择器并把它的文字通过 onClickCancel 回传。
 */
public class NewOptionsPickerView<T> {

    /**
     * The three options are wheel indices, and a hidden wheel reports 0. v is the confirm
     * TextView. onClickCancel gets the builder's cancel text after the dialog has been dismissed.
     */
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);

        void onClickCancel(String content);
    }

    /**
     * The builder is kept, not copied. Its fields are read when the dialog is first built, which
     * happens on the first show, and again on every click. Builder setters called after build()
     * but before the first show still change the layout.
     */
    private final Builder builder;
    /**
     * Copied from the builder in the constructor, so later Builder.setSelectOptions calls do not
     * reach this picker. It is overwritten by setSelectOptions and by every confirm.
     */
    private final int[] selected = new int[3];
    private Dialog dialog;
    /**
     * These stay null until ensureDialog runs. refreshWheels dereferences them, which is why
     * setPicker refreshes only once the dialog exists.
     */
    private NumberPicker wheel1, wheel2, wheel3;

    /**
     * The second-level list for first index i is options2Items.get(i), and the third-level list
     * for (i, j) is options3Items.get(i).get(j). Any level may be null, which hides the matching
     * wheel.
     */
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;

    /**
     * Instances come only from Builder.build().
     */
    private NewOptionsPickerView(Builder builder) {
        this.builder = builder;
        System.arraycopy(builder.selected, 0, selected, 0, 3);
    }

    /**
     * Once the dialog exists, the wheels are refilled at once from the stored selection, not from
     * where the user scrolled. Before the first show the lists are only stored.
     */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        if (dialog != null) {
            refreshWheels();
        }
    }

    /**
     * The indices are only stored. The wheels move to them on the next refreshWheels, which runs
     * on show or on setPicker after the dialog exists. fill clamps values that are out of range.
     */
    public void setSelectOptions(int option1, int option2, int option3) {
        selected[0] = option1;
        selected[1] = option2;
        selected[2] = option3;
    }

    /**
     * The refresh runs on every show, so scrolling left unconfirmed before a dismiss is dropped,
     * and the wheels return to the last confirmed or set indices.
     */
    public void show() {
        ensureDialog();
        refreshWheels();
        dialog.show();
    }

    /**
     * Does nothing if the dialog was never built or is not showing.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Converts dp to pixels and truncates. At a density of 3.0, dp(44) gives 132.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, builder.context.getResources().getDisplayMetrics());
    }

    /**
     * The dialog is built once. Later calls return at once and reuse the same views and listeners.
     * The layout is a vertical root holding a 44dp bar above a horizontal row of wheels.
     */
    private void ensureDialog() {
        if (dialog != null) {
            return;
        }
        Context context = builder.context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(builder.bgColor);

        //标题栏:左取消(回传文字)、中标题、右确认
        RelativeLayout bar = new RelativeLayout(context);
        // Cancel and submit share subCalSize.
        TextView cancel = newButton(builder.cancelText, builder.cancelColor, builder.subCalSize);
        RelativeLayout.LayoutParams cancelParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        cancelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        bar.addView(cancel, cancelParams);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so the callback is free to
                // show another dialog.
                dismiss();
                if (builder.listener != null) {
                    builder.listener.onClickCancel(builder.cancelText);
                }
            }
        });
        TextView submit = newButton(builder.submitText, builder.submitColor, builder.subCalSize);
        RelativeLayout.LayoutParams submitParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        submitParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bar.addView(submit, submitParams);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs while the dialog is still showing, and the dismiss comes after
                // it.
                returnData(v);
                dismiss();
            }
        });
        // The title is a plain TextView made by newButton with no click listener. It is centered
        // in the bar.
        TextView title = newButton(builder.titleText, builder.titleColor, builder.titleSize);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        bar.addView(title, titleParams);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));

        LinearLayout wheelsLayout = new LinearLayout(context);
        wheelsLayout.setOrientation(LinearLayout.HORIZONTAL);
        wheelsLayout.setGravity(Gravity.CENTER);
        root.addView(wheelsLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Every wheel gets weight 1, so a hidden wheel gives up its share.
        wheel1 = addWheel(wheelsLayout);
        wheel2 = addWheel(wheelsLayout);
        wheel3 = addWheel(wheelsLayout);
        //联动:上一级变化时下一级回到第一项
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // With linkage off, the lower wheels keep the lists from the last refresh even
                // when the upper wheel moves.
                if (builder.linkage) {
                    // wheel3 is filled for second index 0 because wheel2 has just been reset to
                    // its first item. Moving wheel1 to 2 shows options2Items[2] and
                    // options3Items[2][0].
                    fill(wheel2, secondList(newVal), 0);
                    fill(wheel3, thirdList(newVal, 0), 0);
                }
            }
        });
        wheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (builder.linkage) {
                    // The first-level index is read live from wheel1.
                    fill(wheel3, thirdList(wheel1.getValue(), newVal), 0);
                }
            }
        });

        dialog = new Dialog(context);
        // The title feature must be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        // One flag drives both the back key and a touch outside the dialog.
        dialog.setCancelable(builder.cancelable);
        dialog.setCanceledOnTouchOutside(builder.cancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            // The transparent window background, bottom gravity and full-width layout make the
            // dialog a sheet across the bottom of the screen.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    private NumberPicker addWheel(LinearLayout wheelsLayout) {
        NumberPicker picker = new NumberPicker(builder.context);
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so
        // tapping a value does not open the keyboard for typing.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Without wrapping, scrolling stops at the first and last items.
        picker.setWrapSelectorWheel(false);
        // setTextColor and setTextSize exist only from API 29, so older devices keep the default
        // wheel style. setTextSize takes pixels here, so sp is converted: 18sp at a scaled density
        // of 2 gives 36px.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            picker.setTextColor(builder.textColorCenter);
            picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.contentTextSize, builder.context.getResources().getDisplayMetrics()));
        }
        wheelsLayout.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    /**
     * size is in sp. The 16dp horizontal padding widens the touch area of the bar buttons.
     */
    private TextView newButton(String text, int color, int size) {
        TextView view = new TextView(builder.context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(16), 0, dp(16), 0);
        return view;
    }

    /**
     * Returns null when the data is missing or the index is out of range, and fill then hides the
     * wheel.
     */
    private List<T> secondList(int option1) {
        if (options2Items == null || option1 < 0 || option1 >= options2Items.size()) {
            return null;
        }
        return options2Items.get(option1);
    }

    /**
     * The lookup has two levels and returns null if either level is missing or out of range.
     */
    private List<T> thirdList(int option1, int option2) {
        if (options3Items == null || option1 < 0 || option1 >= options3Items.size()) {
            return null;
        }
        List<List<T>> cities = options3Items.get(option1);
        if (cities == null || option2 < 0 || option2 >= cities.size()) {
            return null;
        }
        return cities.get(option2);
    }

    /**
     * The order matters. wheel1 is filled first, so its clamped value chooses the lower lists.
     * With selected {5, 0, 0} and three first-level items, wheel1 lands on 2 and wheel2 shows
     * options2Items[2].
     */
    private void refreshWheels() {
        fill(wheel1, options1Items, selected[0]);
        fill(wheel2, secondList(wheel1.getValue()), selected[1]);
        fill(wheel3, thirdList(wheel1.getValue(), wheel2.getValue()), selected[2]);
    }

    /**
     * On null or empty input the wheel is hidden and its old values are left as they were. Items
     * are shown with String.valueOf, so the text comes from T's toString, and a null item shows as
     * "null".
     */
    private void fill(NumberPicker wheel, List<T> items, int select) {
        if (items == null || items.isEmpty()) {
            wheel.setVisibility(View.GONE);
            return;
        }
        wheel.setVisibility(View.VISIBLE);
        List<String> texts = new ArrayList<>();
        for (T item : items) {
            texts.add(String.valueOf(item));
        }
        // The displayed values are cleared before the range changes, so the old and possibly
        // shorter array is never paired with a larger max value.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.size() - 1);
        wheel.setDisplayedValues(texts.toArray(new String[0]));
        // The selection is clamped into range. select 7 with 4 items gives 3, and -1 gives 0.
        wheel.setValue(Math.max(0, Math.min(select, texts.size() - 1)));
    }

    /**
     * Only visible wheels count, and a hidden wheel reports 0.
     */
    private void returnData(View v) {
        int o1 = wheel1.getVisibility() == View.VISIBLE ? wheel1.getValue() : 0;
        int o2 = wheel2.getVisibility() == View.VISIBLE ? wheel2.getValue() : 0;
        int o3 = wheel3.getVisibility() == View.VISIBLE ? wheel3.getValue() : 0;
        // Stores the confirmed indices, so the next show starts from them.
        setSelectOptions(o1, o2, o3);
        if (builder.listener != null) {
            builder.listener.onOptionsSelect(o1, o2, o3, v);
        }
    }

    /**
     * Only context and listener are required. Every other setting has a default.
     */
    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        /**
         * The preselection defaults to 0, 0, 0.
         */
        private final int[] selected = new int[3];
        private String submitText = "确定";
        private String cancelText = "取消";
        private String titleText = "";
        private int submitColor = 0xFF057DFF;
        private int cancelColor = 0xFF057DFF;
        private int titleColor = Color.BLACK;
        private int textColorCenter = Color.BLACK;
        /**
         * Text size in sp, shared by the cancel and submit buttons.
         */
        private int subCalSize = 17;
        private int titleSize = 18;
        /**
         * Applied only on API 29 and above.
         */
        private int contentTextSize = 18;
        private int bgColor = Color.WHITE;
        /**
         * Governs both back-key cancel and outside-touch cancel.
         */
        private boolean cancelable = true;
        /**
         * When true, moving an upper wheel refills the wheels below it.
         */
        private boolean linkage = true;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /**
         * The third index defaults to 0.
         */
        public Builder setSelectOptions(int option1, int option2) {
            return setSelectOptions(option1, option2, 0);
        }

        public Builder setSelectOptions(int option1, int option2, int option3) {
            selected[0] = option1;
            selected[1] = option2;
            selected[2] = option3;
            return this;
        }

        public Builder setTitleSize(int size) {
            titleSize = size;
            return this;
        }

        public Builder setSubCalSize(int size) {
            subCalSize = size;
            return this;
        }

        public Builder setContentTextSize(int size) {
            contentTextSize = size;
            return this;
        }

        public Builder setTitleText(String text) {
            titleText = text;
            return this;
        }

        public Builder setCancelText(String text) {
            cancelText = text;
            return this;
        }

        public Builder setSubmitText(String text) {
            submitText = text;
            return this;
        }

        public Builder setTitleColor(int color) {
            titleColor = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            cancelColor = color;
            return this;
        }

        public Builder setSubmitColor(int color) {
            submitColor = color;
            return this;
        }

        public Builder setTextColorCenter(int color) {
            textColorCenter = color;
            return this;
        }

        //NumberPicker 的分割线颜色不可设置,保留调用
        public Builder setDividerColor(int color) {
            return this;
        }

        public Builder setBgColor(int color) {
            bgColor = color;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setLinkage(boolean linkage) {
            this.linkage = linkage;
            return this;
        }

        /**
         * T is inferred at the call site. Each call makes a new picker that copies the current
         * preselection but shares this builder's other settings.
         */
        public <T> NewOptionsPickerView<T> build() {
            return new NewOptionsPickerView<>(this);
        }
    }
}
