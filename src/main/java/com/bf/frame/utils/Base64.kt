/*
 * Encodes a string from its UTF-8 bytes into a single-line Base64 string using
 * android.util.Base64.
 */
package com.bf.frame.utils

/**
 * Base64编码（登录、改密码时密码以Base64提交）
 */
object Base64 {
    /**
     * 按UTF-8编码后转成不换行的Base64字符串
     */
    fun encode(str: String): String {
        return android.util.Base64.encodeToString(str.toByteArray(Charsets.UTF_8), android.util.Base64.NO_WRAP)
    }
}
