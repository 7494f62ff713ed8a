/*
 * Thin wrappers over android.util.Log. i and the two-argument e use the fixed TAG, and the
 * three-argument e takes a caller-supplied tag.
 */
package com.bf.frame.tools.logger

import android.util.Log

/**
 * 日志工具，统一使用同一个TAG输出
 */
object MLogger {
    private const val TAG = "MLogger"

    fun i(msg: String) {
        Log.i(TAG, msg)
    }

    fun e(msg: String) {
        Log.e(TAG, msg)
    }

    fun e(tag: String, msg: String, tr: Throwable) {
        Log.e(tag, msg, tr)
    }
}
