/*
 * Renders text as a square QR code bitmap with black modules on a white background.
 */
package com.bf.frame.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException

import java.util.Hashtable

object ZxingUtil {
    /**
     * 生成二维码图片，size为边长（dp），内容为空或生成失败时返回null
     */
    fun encodeAsBitmap(context: Context, content: String?, size: Int): Bitmap? {
        if (content.isNullOrEmpty()) {
            return null
        }
        // The size is given in dp and converted to pixels. For example, 200 at density 3 gives
        // 600.5, truncated to a 600px matrix.
        val px = DensityUtil.dip2px(context, size.toFloat())
        val hints = Hashtable<EncodeHintType, Any>()
        hints[EncodeHintType.CHARACTER_SET] = "utf-8"
        // The margin of 1 keeps the code close to the edge of the bitmap.
        hints[EncodeHintType.MARGIN] = 1
        return try {
            val matrix = MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, px, px, hints)
            val width = matrix.width
            val height = matrix.height
            // Pixels are filled row by row at index y * width + x, which matches setPixels with a
            // stride of width.
            val pixels = IntArray(width * height)
            for (y in 0 until height) {
                for (x in 0 until width) {
                    pixels[y * width + x] = if (matrix.get(x, y)) Color.BLACK else Color.WHITE
                }
            }
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
            bitmap
        } catch (e: WriterException) {
            e.printStackTrace()
            null
        }
    }
}
