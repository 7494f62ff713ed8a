/*
 * A Glide bitmap transformation that blurs each decoded image with a fixed radius of 20 at the
 * size Glide requests, by delegating to the shared BlurBitmapUtil instance.
 */
package com.bf.frame.tools.glide

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

class GlideBlurformation(val context: Context) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // The pool is not used; the returned bitmap comes new from blurBitmap.
        return BlurBitmapUtil.instance().blurBitmap(context, toTransform, 20f, outWidth, outHeight)
    }


    public override fun updateDiskCacheKey(messageDigest: MessageDigest) {
    }

}
