/*
 * Highlights the numbers in a string by attaching red foreground spans.
 */
package com.bf.shanmi.app.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtil {

    /**
     * 把文字中的数字(含小数)标为红色,如 "米赏总额100阳光值" 中的 "100"
     */
    public static SpannableString classlify(String text) {
        if (text == null) {
            text = "";
        }
        SpannableString s = new SpannableString(text);
        // Each match is a run of digits with an optional fraction part, so "3.5" becomes one span,
        // while in "3." only the "3" is coloured.
        Matcher m = Pattern.compile("\\d+(\\.\\d+)?").matcher(text);
        while (m.find()) {
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge of a number
            // uncoloured.
            s.setSpan(new ForegroundColorSpan(0xFFFF001F), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }
}
