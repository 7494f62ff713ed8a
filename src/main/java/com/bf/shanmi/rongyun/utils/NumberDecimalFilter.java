/*
 * Input filter for amounts. It rebuilds the text as it would look after the edit, then accepts the
 * whole edit by returning null or rejects it by returning an empty string.
 */
package com.bf.shanmi.rongyun.utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.math.BigDecimal;

/**
 * 红包金额输入过滤:最多两位小数,输入后的值不能超过最大值。
 * 最小值在输入过程中无法判断(如正在输入 "0."),由提交时校验。
 */
public class NumberDecimalFilter implements InputFilter {

    //小数位数
    private static final int DECIMAL_DIGITS = 2;
    private BigDecimal maxValue;//最大值

    /**
     * @param min 最小金额
     * @param max 最大金额,无法解析时不限制
     */
    public NumberDecimalFilter(String min, String max) {
        try {
            // Any parse failure, including a null max, leaves no upper limit.
            this.maxValue = new BigDecimal(max);
        } catch (Exception e) {
            this.maxValue = null;
        }
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Joins the text before the replaced range, the inserted characters and the text after the
        // range.
        String newText = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        if (newText.length() == 0) {
            return null;
        }
        if (newText.startsWith(".")) {
            return "";
        }
        int dotIndex = newText.indexOf(".");
        if (dotIndex >= 0) {
            if (newText.indexOf(".", dotIndex + 1) >= 0) {
                return "";
            }
            // Example: in "12.345" the dot is at index 2, so 6 - 2 - 1 = 3 digits follow it, more
            // than 2, and the edit is rejected.
            if (newText.length() - dotIndex - 1 > DECIMAL_DIGITS) {
                return "";
            }
        }
        try {
            if (maxValue != null && new BigDecimal(newText).compareTo(maxValue) > 0) {
                return "";
            }
        } catch (NumberFormatException e) {
            // When a max is set, text BigDecimal cannot parse, such as a lone "-", is rejected.
            return "";
        }
        return null;
    }
}
