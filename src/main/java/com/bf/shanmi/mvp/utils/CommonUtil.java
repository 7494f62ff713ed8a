/*
 * Keeps a group of CheckBoxes in step with a string value by matching each box on the string form
 * of its tag. checkOne and checkMany set the boxes from a value, and getOne and getMany read the
 * value back; boxes with a null tag are never checked or read by them.
 */
package com.bf.shanmi.mvp.utils;

import android.widget.CheckBox;

import java.util.List;

public class CommonUtil {
    public static void unCheck(List<CheckBox> checkBoxes) {
        for (CheckBox checkBox : checkBoxes) {
            checkBox.setChecked(false);
        }
    }

    /**
     * All boxes are cleared first, so a value that matches no tag leaves none checked, while
     * several boxes sharing one tag are all checked.
     */
    public static void checkOne(List<CheckBox> checkBoxes, String val) {
        unCheck(checkBoxes);
        for (CheckBox checkBox : checkBoxes) {
            if (checkBox.getTag()!=null&&checkBox.getTag().toString().equals(val)) {
                checkBox.setChecked(true);
            }
        }
    }
    /**
     * A null or empty value returns before clearing, so the current checks stay as they are. Each
     * piece is trimmed, so the ", " separator that getMany writes reads back: "a, b" checks tags a
     * and b.
     */
    public static void checkMany(List<CheckBox> checkBoxes, String val) {
        if(val==null||val.length()==0){return;}
        unCheck(checkBoxes);
        String[] strs = val.split(",");
        for (CheckBox checkBox : checkBoxes) {
            if (checkBox.getTag()!=null&&isContains(strs,checkBox.getTag().toString())) {
                checkBox.setChecked(true);
            }
        }
    }

    /**
     * Takes the first checked box with a tag, in list order, and returns an empty string when
     * there is none.
     */
    public static String getOne(List<CheckBox> checkBoxes) {
        String val = "";
        for (CheckBox checkBox : checkBoxes) {
            if (checkBox.getTag() != null && checkBox.isChecked()) {
                val = checkBox.getTag().toString();
                break;
            }
        }
        return val;
    }

    public static String getMany(List<CheckBox> checkBoxes) {
        StringBuffer val = new StringBuffer();
        for (CheckBox checkBox : checkBoxes) {
            if (checkBox.getTag() != null && checkBox.isChecked()) {
                if (val.length() > 0) {
                    val.append(", ");
                }
                val.append(checkBox.getTag().toString());
            }
        }
        return val.toString();
    }
    private static boolean isContains(String[] stringArray, String target) {
        if (stringArray == null||stringArray.length==0 ||target==null||target.length()==0) {
            return false;
        }
        for (String str : stringArray) {
            if (str!=null&&str.trim().equals(target)) {
                return true;
            }
        }
        return false;
    }
}
