// Stand-in for Android-PickerView 3.x (not served): working replacement — pick a date (and time parts the type asks for) within a range.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Shows up to six NumberPicker wheels for year through second and keeps one Calendar in step with
 * them. It clamps that Calendar into the optional start/end range, rebuilds every wheel after each
 * change and returns the date on submit.
 */
public class TimePickerView extends BasePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final OnTimeSelectListener listener;
    private final boolean[] type;
    private final String[] labels;
    private Calendar date;
    private Calendar startDate;
    private Calendar endDate;
    private final NumberPicker[] wheels = new NumberPicker[6];

    private TimePickerView(Builder builder) {
        super(builder.context);
        builder.apply(this);
        this.listener = builder.listener;
        this.type = builder.type;
        this.labels = builder.labels;
        this.date = builder.date != null ? (Calendar) builder.date.clone() : Calendar.getInstance();
        this.startDate = builder.startDate;
        this.endDate = builder.endDate;
    }

    public void setDate(Calendar date) {
        this.date = date != null ? (Calendar) date.clone() : Calendar.getInstance();
        if (wheels[0] != null) {
            updateWheels();
        }
    }

    @Override
    protected void initWheels() {
        for (int i = 0; i < 6; i++) {
            wheels[i] = addWheel();
            wheels[i].setVisibility(type[i] ? View.VISIBLE : View.GONE);
            final int field = FIELDS[i];
            wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    if (field == Calendar.YEAR || field == Calendar.MONTH) {
                        date.set(Calendar.DAY_OF_MONTH, 1);
                    }
                    date.set(field, field == Calendar.MONTH ? newVal - 1 : newVal);
                    if (field == Calendar.YEAR || field == Calendar.MONTH) {
                        int max = date.getActualMaximum(Calendar.DAY_OF_MONTH);
                        date.set(Calendar.DAY_OF_MONTH, Math.min(wheels[2].getValue(), max));
                    }
                    updateWheels();
                }
            });
        }
        updateWheels();
    }

    private void updateWheels() {
        // In this stub, months and days always span their full range, and a value past either
        // bound snaps back to that bound only after a wheel turns, while Android-PickerView
        // narrows the months and days it shows near the bounds.
        if (startDate != null && date.before(startDate)) {
            date = (Calendar) startDate.clone();
        }
        if (endDate != null && date.after(endDate)) {
            date = (Calendar) endDate.clone();
        }
        int startYear = startDate != null ? startDate.get(Calendar.YEAR) : 1900;
        int endYear = endDate != null ? endDate.get(Calendar.YEAR) : 2100;
        setRange(0, startYear, endYear, date.get(Calendar.YEAR));
        setRange(1, 1, 12, date.get(Calendar.MONTH) + 1);
        setRange(2, 1, date.getActualMaximum(Calendar.DAY_OF_MONTH), date.get(Calendar.DAY_OF_MONTH));
        setRange(3, 0, 23, date.get(Calendar.HOUR_OF_DAY));
        setRange(4, 0, 59, date.get(Calendar.MINUTE));
        setRange(5, 0, 59, date.get(Calendar.SECOND));
    }

    private void setRange(int index, int min, int max, int value) {
        NumberPicker wheel = wheels[index];
        String label = labels[index] == null ? "" : labels[index];
        String[] texts = new String[max - min + 1];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = (min + i) + label;
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setDisplayedValues(texts);
        wheel.setValue(Math.max(min, Math.min(max, value)));
    }

    @Override
    protected void onShow() {
        updateWheels();
    }

    @Override
    public void returnData() {
        if (listener != null) {
            listener.onTimeSelect(date.getTime(), clickView);
        }
    }

    public static class Builder extends BasePickerView.BaseBuilder<Builder> {
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private final String[] labels = {"年", "月", "日", "时", "分", "秒"};
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;

        public Builder(Context context, OnTimeSelectListener listener) {
            super(context);
            this.listener = listener;
        }

        public Builder setType(boolean[] type) {
            if (type != null && type.length == 6) {
                this.type = type;
            }
            return this;
        }

        /**
         * Ignored in this stub; the library sets the wheel text size from it.
         */
        public Builder setContentSize(int size) {
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            labels[0] = year;
            labels[1] = month;
            labels[2] = day;
            labels[3] = hours;
            labels[4] = mins;
            labels[5] = seconds;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
