// Stand-in for addapp pickers (not served): working replacement — picks a year, month and day within a range.
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class DatePicker extends WheelPicker {

    private int startYear = 1900;
    private int startMonth = 1;
    private int startDay = 1;
    private int endYear;
    private int endMonth;
    private int endDay;
    private OnDatePickListener onDatePickListener;
    private android.widget.NumberPicker yearWheel;
    private android.widget.NumberPicker monthWheel;
    private android.widget.NumberPicker dayWheel;
    private final List<Integer> years = new ArrayList<>();
    private final List<Integer> months = new ArrayList<>();
    private final List<Integer> days = new ArrayList<>();

    public DatePicker(Activity activity) {
        super(activity);
        Calendar calendar = Calendar.getInstance();
        endYear = calendar.get(Calendar.YEAR);
        endMonth = calendar.get(Calendar.MONTH) + 1;
        endDay = calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Months count from 1.
     */
    public void setRangeStart(int year, int month, int day) {
        startYear = year;
        startMonth = month;
        startDay = day;
    }

    /**
     * Months count from 1.
     */
    public void setRangeEnd(int year, int month, int day) {
        endYear = year;
        endMonth = month;
        endDay = day;
    }

    public void setOnDatePickListener(OnDatePickListener listener) {
        this.onDatePickListener = listener;
    }

    @Override
    protected void addWheels(LinearLayout row) {
        years.clear();
        for (int y = startYear; y <= endYear; y++) {
            years.add(y);
        }
        yearWheel = newWheel(labelled(years, "年"), years.size() - 1);
        monthWheel = newWheel(new ArrayList<String>(), 0);
        dayWheel = newWheel(new ArrayList<String>(), 0);
        row.addView(yearWheel);
        row.addView(monthWheel);
        row.addView(dayWheel);
        android.widget.NumberPicker.OnValueChangeListener onChange = new android.widget.NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(android.widget.NumberPicker picker, int oldVal, int newVal) {
                if (picker == yearWheel) {
                    refreshMonths();
                }
                refreshDays();
            }
        };
        yearWheel.setOnValueChangedListener(onChange);
        monthWheel.setOnValueChangedListener(onChange);
        refreshMonths();
        refreshDays();
    }

    private void refreshMonths() {
        Integer kept = months.isEmpty() ? null : months.get(monthWheel.getValue());
        int year = years.get(yearWheel.getValue());
        int from = year == startYear ? startMonth : 1;
        int to = year == endYear ? endMonth : 12;
        months.clear();
        for (int m = from; m <= to; m++) {
            months.add(m);
        }
        setValues(monthWheel, labelled(months, "月"), kept == null ? 0 : Math.max(0, months.indexOf(kept)));
    }

    private void refreshDays() {
        Integer kept = days.isEmpty() ? null : days.get(dayWheel.getValue());
        int year = years.get(yearWheel.getValue());
        int month = months.get(monthWheel.getValue());
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int from = year == startYear && month == startMonth ? startDay : 1;
        int to = year == endYear && month == endMonth ? endDay : calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        days.clear();
        for (int d = from; d <= to; d++) {
            days.add(d);
        }
        setValues(dayWheel, labelled(days, "日"), kept == null ? 0 : Math.max(0, days.indexOf(kept)));
    }

    private List<String> labelled(List<Integer> values, String label) {
        List<String> result = new ArrayList<>();
        for (Integer value : values) {
            result.add(value + label);
        }
        return result;
    }

    @Override
    protected void onSubmit() {
        if (onDatePickListener instanceof OnYearMonthDayPickListener && !days.isEmpty()) {
            ((OnYearMonthDayPickListener) onDatePickListener).onDatePicked(
                    String.valueOf(years.get(yearWheel.getValue())),
                    String.format(Locale.US, "%02d", months.get(monthWheel.getValue())),
                    String.format(Locale.US, "%02d", days.get(dayWheel.getValue())));
        }
    }

    public interface OnDatePickListener {
    }

    /**
     * Month and day come as two digits, e.g. "2000", "03", "09".
     */
    public interface OnYearMonthDayPickListener extends OnDatePickListener {
        void onDatePicked(String year, String month, String day);
    }
}
