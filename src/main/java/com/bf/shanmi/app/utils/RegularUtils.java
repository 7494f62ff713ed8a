/*
 * Validates strings with TextUtils and regular expressions that must match the whole string.
 */
package com.bf.shanmi.app.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 正则校验
 */
public class RegularUtils {

    /**
     * 是否全是空白字符,是则返回 true(空串或 null 返回 false,调用方自行判空)
     */
    public static boolean checkBlankSpace(String str) {
        // Tabs and newlines count as blank too, because trim drops every character up to U+0020.
        return !TextUtils.isEmpty(str) && str.trim().length() == 0;
    }

    /**
     * 是否是11位手机号
     */
    public static boolean checkMobile(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            return false;
        }
        // Requires exactly 11 digits: a 1, then a digit from 3 to 9, then nine more. A number
        // whose second digit is 2 fails.
        return Pattern.matches("^1[3-9]\\d{9}$", mobile);
    }

    /**
     * 是否是最多两位小数的正数
     */
    public static boolean checkDecimalsFloat(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // Accepts 0 or an integer without a leading zero, optionally followed by a dot and one or
        // two digits. "0", "12.5" and "0.05" pass; "01", "1." and "1.234" fail.
        return Pattern.matches("^(([1-9]\\d*)|0)(\\.\\d{1,2})?$", str);
    }
}
