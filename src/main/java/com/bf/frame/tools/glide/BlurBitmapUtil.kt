/*
 * Produces a Gaussian-blurred copy of a bitmap with RenderScript's blur intrinsic, reached through
 * one lazily created shared instance. Callers get the object from instance() and call blurBitmap,
 * which scales the source to the requested size, blurs it into a second bitmap and then releases
 * every RenderScript object it created before returning the result.
 */
package com.bf.frame.tools.glide

import android.annotation.TargetApi
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur

class BlurBitmapUtil private constructor() {

    //高斯模糊实现
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    fun blurBitmap(context: Context, image: Bitmap, blurRadius: Float, outWidth: Int, outHeight: Int): Bitmap {
      
        // Scaling first makes the blur run at the output size; the false flag turns off filtering
        // while scaling.
        val inputBitmap = Bitmap.createScaledBitmap(image, outWidth, outHeight, false)
        // The blur reads from one allocation and writes into another, so it needs a separate
        // bitmap to receive the result.
        val outputBitmap = Bitmap.createBitmap(inputBitmap)

        val rs = RenderScript.create(context)

        val theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
        val tmpIn = Allocation.createFromBitmap(rs, inputBitmap)
        val tmpOut = Allocation.createFromBitmap(rs, outputBitmap)

        // The radius set here controls blur strength; GlideBlurformation passes 20.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            theIntrinsic.setRadius(blurRadius)
        }

        theIntrinsic.setInput(tmpIn)
        theIntrinsic.forEach(tmpOut)
        tmpOut.copyTo(outputBitmap)
        // Destroying only after copyTo keeps the pixels; every create call above has a matching
        // destroy.
        tmpIn.destroy()
        tmpOut.destroy()
        theIntrinsic.destroy()
        rs.destroy()
        return outputBitmap
    }

    companion object {

        private var sInstance: BlurBitmapUtil? = null

        fun instance(): BlurBitmapUtil {
            // Double-checked locking: the lock is taken only while sInstance is still null, and
            // the second check stops two threads from each building an instance.
            if (sInstance == null) {
                synchronized(BlurBitmapUtil::class.java) {
                    if (sInstance == null) {
                        sInstance = BlurBitmapUtil()
                    }
                }
            }
            return sInstance!!
        }
    }
}
