// Stand-in for Android-PickerView 3.x (not served): working replacement — pick one to three linked options and get their indexes back.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills two linked NumberPicker wheels from a first-level list and per-item second-level lists,
 * refreshes them on each show and reports the chosen indexes on submit.
 */
public class OptionsPickerView<T> extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final OnOptionsSelectListener listener;
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private final String[] labels = new String[3];
    private final int[] selected = new int[3];
    private NumberPicker wheel1;
    private NumberPicker wheel2;

    private OptionsPickerView(Builder builder) {
        super(builder.context);
        builder.apply(this);
        this.listener = builder.listener;
        System.arraycopy(builder.labels, 0, labels, 0, 3);
        System.arraycopy(builder.selected, 0, selected, 0, 3);
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        if (wheel1 != null) {
            refreshWheels();
        }
    }

    public void setSelectOptions(int option1) {
        selected[0] = option1;
    }

    public void setSelectOptions(int option1, int option2) {
        selected[0] = option1;
        selected[1] = option2;
    }

    @Override
    protected void initWheels() {
        wheel1 = addWheel();
        wheel2 = addWheel();
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(wheel2, secondList(newVal), 0, labels[1]);
            }
        });
        refreshWheels();
    }

    private List<T> secondList(int index) {
        if (options2Items == null || index < 0 || index >= options2Items.size()) {
            return null;
        }
        return options2Items.get(index);
    }

    private void refreshWheels() {
        fill(wheel1, options1Items, selected[0], labels[0]);
        fill(wheel2, secondList(wheel1.getValue()), selected[1], labels[1]);
    }

    private void fill(NumberPicker wheel, List<T> items, int select, String label) {
        if (items == null || items.isEmpty()) {
            wheel.setVisibility(View.GONE);
            return;
        }
        wheel.setVisibility(View.VISIBLE);
        List<String> texts = new ArrayList<>();
        for (T item : items) {
            texts.add(String.valueOf(item) + (label == null ? "" : label));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.size() - 1);
        wheel.setDisplayedValues(texts.toArray(new String[0]));
        wheel.setValue(Math.max(0, Math.min(select, texts.size() - 1)));
    }

    @Override
    protected void onShow() {
        refreshWheels();
    }

    @Override
    public void returnData() {
        if (listener == null || wheel1 == null) {
            return;
        }
        int o1 = wheel1.getValue();
        int o2 = wheel2.getVisibility() == View.VISIBLE ? wheel2.getValue() : 0;
        selected[0] = o1;
        selected[1] = o2;
        // The third index is always 0 because this stub builds only two wheels and ignores the
        // third label, while Android-PickerView supports a third linked level.
        listener.onOptionsSelect(o1, o2, 0, clickView);
    }

    public static class Builder extends BasePickerView.BaseBuilder<Builder> {
        private final OnOptionsSelectListener listener;
        private final String[] labels = new String[3];
        private final int[] selected = new int[3];

        public Builder(Context context, OnOptionsSelectListener listener) {
            super(context);
            this.listener = listener;
        }

        /**
         * Ignored: wheels in this stub are always linked; setContentTextSize below is ignored as
         * well, while the library applies it to the wheel text.
         */
        public Builder setLinkage(boolean linkage) {
            return this;
        }

        public Builder setContentTextSize(int size) {
            return this;
        }

        public Builder setLabels(String label1, String label2, String label3) {
            labels[0] = label1;
            labels[1] = label2;
            labels[2] = label3;
            return this;
        }

        public Builder setSelectOptions(int option1) {
            selected[0] = option1;
            return this;
        }

        public Builder setSelectOptions(int option1, int option2) {
            selected[0] = option1;
            selected[1] = option2;
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }
}
