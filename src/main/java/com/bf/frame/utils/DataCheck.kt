/*
 * Holds stateless checks for phone numbers, lengths, blank text, 4-digit codes and password
 * length. Null never throws: it fails isPhone, isCodeNo and checkPassword, counts as blank, and
 * counts as length 0 in checkLength.
 */
package com.bf.frame.utils

import java.util.regex.Matcher
import java.util.regex.Pattern

object DataCheck {
    /**
     * 判断是否为手机号
     */
    fun isPhone(tel: String?): Boolean {
        // Matches exactly 11 digits, a listed prefix followed by eight digits; for example,
        // 13812345678 passes through 13[0-9].
        val pattern = "^((13[0-9])|(14[57])|(15[0-35-9])|(17[035-8])|(18[0-9])|166|198|199|(147))\\d{8}$"
        return tel != null && Pattern.matches(pattern, tel)
    }

    /**
     * 判断长度是否在最大和最小之间
     */
    fun checkLength(content: String?, minLength: Int, maxLength: Int): Boolean {
        if (minLength > maxLength) {
            return false
        }
        // With null counted as 0, checkLength(null, 0, 5) returns true.
        val length = content?.length ?: 0
        return minLength <= length && maxLength >= length
    }

    /**
     * 判断字符串是否为null或者去掉首位空格为empty
     */
    fun isNullOrEmptyTrim(content: String?): Boolean {
        return content == null || content.trim().isEmpty()
    }

    /**
     * 检验验证码
     */
    fun isCodeNo(code: String?): Boolean {
        val pattern: Pattern = Pattern.compile("^[0-9]{4}$")
        val matcher: Matcher = pattern.matcher(code ?: "")
        return matcher.matches()
    }

    /**
     * 检验密码
     */
    fun checkPassword(password: String?): Boolean {
        //首尾去空格
        val length = password?.trim()?.length ?: 0
        // For example, "  abc  " trims to length 3 and fails.
        return length in 6..20
    }
}
