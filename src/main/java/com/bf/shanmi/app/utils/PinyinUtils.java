/*
 * Converts Chinese text to a string of pinyin initials using pinyin4j.
 */
package com.bf.shanmi.app.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

/**
 * 拼音工具
 */
public class PinyinUtils {

    /**
     * 汉字取拼音首字母(小写),其他字符原样保留,如 "闪米abc" 得到 "smabc"
     */
    public static String getFirstSpell(String chinese) {
        if (chinese == null) {
            return "";
        }
        StringBuilder pybf = new StringBuilder();
        char[] arr = chinese.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (char c : arr) {
            // Characters above 128 are looked up. For a character with several readings only the
            // first counts, and a character pinyin4j cannot map is kept unchanged.
            if (c > 128) {
                try {
                    String[] temp = PinyinHelper.toHanyuPinyinStringArray(c, defaultFormat);
                    if (temp != null && temp.length > 0 && temp[0].length() > 0) {
                        pybf.append(temp[0].charAt(0));
                    } else {
                        pybf.append(c);
                    }
                } catch (Exception e) {
                    pybf.append(c);
                }
            } else {
                pybf.append(c);
            }
        }
        // \W removes every character outside [A-Za-z0-9_]: spaces, punctuation and any kept
        // non-ASCII character. So "闪 米!" becomes "s m!" and then "sm".
        return pybf.toString().replaceAll("\\W", "").trim();
    }
}
