/*
 * Puts text on the system clipboard as plain text with no label; null is copied as an empty
 * string.
 */
package com.bf.shanmi.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

/**
 * 复制文字到系统剪贴板
 */
object CopyUtil {
    @JvmStatic
    fun copy(text: String?, context: Context) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text ?: ""))
    }
}
