// Stand-in for addapp pickers (not served): working replacement — picks one item of a list, shown by its toString.
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.widget.LinearLayout;

import cn.addapp.pickers.listeners.OnItemPickListener;

import java.util.ArrayList;
import java.util.List;

public class SinglePicker<T> extends WheelPicker {

    private final List<T> items;
    private OnItemPickListener<T> onItemPickListener;
    private android.widget.NumberPicker wheel;

    public SinglePicker(Activity activity, List<T> items) {
        super(activity);
        this.items = items == null ? new ArrayList<T>() : items;
    }

    public void setOnItemPickListener(OnItemPickListener<T> listener) {
        this.onItemPickListener = listener;
    }

    @Override
    protected void addWheels(LinearLayout row) {
        List<String> values = new ArrayList<>();
        for (T item : items) {
            values.add(String.valueOf(item));
        }
        wheel = newWheel(values, 0);
        row.addView(wheel);
    }

    @Override
    protected void onSubmit() {
        if (onItemPickListener != null && !items.isEmpty()) {
            int index = wheel.getValue();
            onItemPickListener.onItemPicked(index, items.get(index));
        }
    }
}
