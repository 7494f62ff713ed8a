/*
 * Helpers for text entry: hiding the soft keyboard, blocking space and newline input in an
 * EditText, and trimming spaces from strings.
 */
package com.bf.shanmi.app.utils;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class InputMethodUtils {

    /**
     * 关闭键盘事件
     */
    public static void closeWindows(Activity activity, View mainEdit) {
        //关闭软键盘
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when mainEdit is the input method's current target. The
        // window token comes from whichever view currently has focus.
        if (imm.isActive(mainEdit)) {// isActive返回true，表示该View是输入法当前的目标
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                    0);
        }
    }


    /**
     * 禁止EditText输入空格
     */
    public static void setEditTextInputSpace(EditText editText) {

        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Only input that is exactly one space or one newline is rejected. Returning ""
                // drops it, and null keeps the input as typed, so pasted "a b" passes unchanged.
                if (source.toString().equals(" ") || source.toString().contentEquals("\n")) {
                    return "";
                }
                return null;
            }
        };
        // This replaces any filters already on the EditText, such as a length limit.
        editText.setFilters(new InputFilter[]{filter});
    }

    public static String trimToString(String trim) {
        // Only ' ' is trimmed, not tabs or newlines, and null or empty input gives "". For
        // example, "  ab " gives "ab", and "   " gives "".
        if (null == trim || trim.length() <= 0)
            return "";
        int st = 0;
        int len = trim.length() - 1;

        while ((st <= len) && (trim.charAt(st) == ' ')) {
            st++;
        }
        while ((st < len) && (trim.charAt(len) == ' ')) {
            len--;
        }
        trim = ((st > 0) || (len < (trim.length() - 1))) ? trim.substring(st, len + 1) : trim;
        return trim;
    }

}
