// Stand-in for addapp pickers (not served): working replacement — picks one number of a range, with a label after it.
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class NumberPicker extends WheelPicker {

    private final List<Integer> numbers = new ArrayList<>();
    private String label = "";
    private OnNumberPickListener onNumberPickListener;
    private android.widget.NumberPicker wheel;

    public NumberPicker(Activity activity) {
        super(activity);
    }

    /**
     * From start to end, both included, every step.
     */
    public void setRange(int start, int end, int step) {
        numbers.clear();
        if (step <= 0) {
            step = 1;
        }
        for (int i = start; i <= end; i += step) {
            numbers.add(i);
        }
    }

    public void setLabel(String label) {
        this.label = label == null ? "" : label;
    }

    public void setOnNumberPickListener(OnNumberPickListener listener) {
        this.onNumberPickListener = listener;
    }

    @Override
    protected void addWheels(LinearLayout row) {
        List<String> values = new ArrayList<>();
        for (Integer number : numbers) {
            values.add(String.valueOf(number));
        }
        wheel = newWheel(values, 0);
        row.addView(wheel);
        if (!label.isEmpty()) {
            row.addView(newLabel(label));
        }
    }

    @Override
    protected void onSubmit() {
        if (onNumberPickListener != null && !numbers.isEmpty()) {
            int index = wheel.getValue();
            onNumberPickListener.onNumberPicked(index, numbers.get(index));
        }
    }

    public interface OnNumberPickListener {
        void onNumberPicked(int index, Number item);
    }
}
