/*
 * Stepper control built in code from three TextViews in a row: minus, the number, and plus.
 * setAmountNum sets the bounds and clamps the number into them. Each click moves the number by one
 * within the bounds, refreshes the buttons and then tells the listener. Until setAmountNum is
 * called, the range is 0 to Integer.MAX_VALUE, starting at 0.
 */
package com.bf.shanmi.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 数量加减控件："-  数量  +"，数量在 [min, max] 之间，变化时回调
 */
public class AmountView extends LinearLayout implements View.OnClickListener {
    private int amount = 0;
    private int maxAmount = Integer.MAX_VALUE;
    private int minAmount = 0;
    private TextView tvDecrease;
    private TextView tvAmount;
    private TextView tvIncrease;
    private OnAmountChangeListener onAmountChangeListener;

    public AmountView(Context context) {
        this(context, null);
    }

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The buttons are 26dp squares and the middle text is 1.5 times as wide; for example, at
        // density 3 they are 78px and 117px.
        int size = (int) (26 * getResources().getDisplayMetrics().density);
        tvDecrease = newText(context, "-");
        tvAmount = newText(context, "0");
        tvIncrease = newText(context, "+");
        addView(tvDecrease, new LayoutParams(size, size));
        addView(tvAmount, new LayoutParams(size * 3 / 2, size));
        addView(tvIncrease, new LayoutParams(size, size));
        tvDecrease.setOnClickListener(this);
        tvIncrease.setOnClickListener(this);
    }

    private TextView newText(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setText(text);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTextSize(14);
        return textView;
    }

    /**
     * @param amount    当前数量
     * @param maxAmount 最大数量
     * @param minAmount 最小数量
     */
    public void setAmountNum(int amount, int maxAmount, int minAmount) {
        // Does not notify the listener; only clicks do.
        this.maxAmount = maxAmount;
        this.minAmount = minAmount;
        // Clamps into range with max applied first: amount 12 in [1, 10] becomes 10, and -3
        // becomes 1. If min is above max, the result is min.
        this.amount = Math.max(minAmount, Math.min(maxAmount, amount));
        updateView();
    }

    private void updateView() {
        tvAmount.setText(String.valueOf(amount));
        // A button at its bound is disabled and dimmed to 40 percent opacity.
        tvDecrease.setEnabled(amount > minAmount);
        tvIncrease.setEnabled(amount < maxAmount);
        tvDecrease.setAlpha(amount > minAmount ? 1f : 0.4f);
        tvIncrease.setAlpha(amount < maxAmount ? 1f : 0.4f);
    }

    @Override
    public void onClick(View v) {
        // Any click that is not the plus button counts as minus; only the two buttons have this
        // listener.
        boolean isAdd = v == tvIncrease;
        if (isAdd) {
            // Bounds are checked again here, so a click at a bound returns without calling the
            // listener.
            if (amount >= maxAmount) {
                return;
            }
            amount++;
        } else {
            if (amount <= minAmount) {
                return;
            }
            amount--;
        }
        updateView();
        if (onAmountChangeListener != null) {
            // Called after the view updates; isMax becomes true once the new amount reaches max,
            // for example going from 9 to 10 with max 10.
            onAmountChangeListener.onAmountChange(isAdd, amount >= maxAmount, amount);
        }
    }

    public void setOnAmountChangeListener(OnAmountChangeListener onAmountChangeListener) {
        this.onAmountChangeListener = onAmountChangeListener;
    }

    public interface OnAmountChangeListener {
        /**
         * @param isAdd  是否为增加
         * @param isMax  是否已达到最大数量
         * @param amount 当前数量
         */
        void onAmountChange(boolean isAdd, boolean isMax, int amount);
    }
}
