/*
 * Blurs a bitmap in place with RenderScript's ScriptIntrinsicBlur and returns the same bitmap
 * object.
 */
package com.bf.frame.utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur

object BitmapUtil {
    /**
     * 使用RenderScript进行高斯模糊，api>=17才能使用
     */
    @SuppressLint("NewApi")
    private fun rsBlur(context: Context, source: Bitmap, radius: Int): Bitmap {
        val rs = RenderScript.create(context)
        val input = Allocation.createFromBitmap(rs, source)
        val output = Allocation.createTyped(rs, input.type)
        // U8_4 means four unsigned 8-bit channels per pixel; the intrinsic accepts only a radius
        // greater than 0 and up to 25.
        val scriptIntrinsicBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
        scriptIntrinsicBlur.setInput(input)
        // Set the blur radius
        scriptIntrinsicBlur.setRadius(radius.toFloat())
        scriptIntrinsicBlur.forEach(output)
        // Copying the output back overwrites the caller's bitmap, so the value returned is source
        // itself.
        output.copyTo(source)
        rs.destroy()
        return source
    }
}
