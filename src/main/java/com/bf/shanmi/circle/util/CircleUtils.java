/*
 * Joins a list of strings or of tag beans into one separator-delimited string and splits such a
 * string back into a growable list. It also holds a fixed palette of six tag background colors.
 * All members are static and share no state apart from that public color array.
 */
package com.bf.shanmi.circle.util;

import android.graphics.Color;
import android.text.TextUtils;

import com.bf.shanmi.circle.bean.GroupTagBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 圈子(群组)标签等字段的拆分与拼接
 */
public class CircleUtils {

    /**
     * 标签的随机背景色
     */
    public static int[] ranColor = {
            Color.parseColor("#FF9F00"),
            Color.parseColor("#2ED0AD"),
            Color.parseColor("#5C9DFF"),
            Color.parseColor("#FF6A6A"),
            Color.parseColor("#B37FEB"),
            Color.parseColor("#FF936A")
    };

    /**
     * The separator goes in only when the builder already has text, so [a, b, c] with "," gives
     * "a,b,c" and a null or empty list gives "". An empty first item adds no text, so ["", "b"]
     * gives "b" with no leading separator.
     */
    public static String listToString(List<String> list, String separator) {
        StringBuilder builder = new StringBuilder();
        if (list != null) {
            for (String item : list) {
                if (builder.length() > 0) {
                    builder.append(separator);
                }
                builder.append(item);
            }
        }
        return builder.toString();
    }

    /**
     * 标签名以 separator 拼接
     */
    public static String listToString3(List<GroupTagBean> list, String separator) {
        StringBuilder builder = new StringBuilder();
        if (list != null) {
            for (GroupTagBean item : list) {
                // Null beans and empty tag names are skipped without leaving a stray separator, so
                // tags A, empty, B give "A,B".
                if (item == null || TextUtils.isEmpty(item.getTagName())) {
                    continue;
                }
                if (builder.length() > 0) {
                    builder.append(separator);
                }
                builder.append(item.getTagName());
            }
        }
        return builder.toString();
    }

    /**
     * Null or empty input gives a new empty list rather than a list holding one empty string. The
     * separator is a regular expression for String.split, and trailing empty pieces are dropped,
     * so "a,b," split on "," gives [a, b]. Copying into an ArrayList makes the result resizable,
     * which the list from Arrays.asList is not.
     */
    public static List<String> stringToList(String strs, String separator) {
        if (TextUtils.isEmpty(strs)) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(strs.split(separator)));
    }
}
