/*
 * Static checks for a blank string and for a string made only of digits.
 */
package com.bf.shanmi.mvp.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 正则校验
 */
public class Regular {

    /**
     * 是否全是空白字符(或为空),是则返回 true
     */
    public static boolean checkBlankSpace(String str) {
        // Null, empty, and strings made only of characters up to U+0020 all count as blank, since
        // trim removes those characters.
        return TextUtils.isEmpty(str) || str.trim().length() == 0;
    }

    /**
     * 是否全是数字
     */
    public static boolean isAllNum(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // Only ASCII 0–9 match, so "12a" and "-3" both return false.
        return Pattern.matches("^[0-9]+$", str);
    }
}
