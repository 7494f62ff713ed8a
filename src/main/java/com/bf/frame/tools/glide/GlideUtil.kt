/*
 * Wraps Glide loading into ImageViews with option sets that are built fresh on each property read,
 * so no caller shares a mutable RequestOptions. ImageLoad and HeadImageLoad swallow any exception
 * thrown while the request is set up, while ImageLoadBlur adds the blur transformation and lets
 * exceptions pass to the caller.
 */
package com.bf.frame.tools.glide

import android.content.Context
import android.widget.ImageView
import com.bf.shanmi.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target

object GlideUtil {
    private val options: RequestOptions

        get() {
            // Target.SIZE_ORIGINAL asks Glide for the image at its full pixel size rather than the
            // view's size.
            return RequestOptions()
                .override(Target.SIZE_ORIGINAL)
            .error(R.mipmap.bg_fm_error)
        }
    private val optionsWidth: RequestOptions
        get() {
            return RequestOptions()
                    .override(Target.SIZE_ORIGINAL)
        }
    private val headOptions: RequestOptions
        get() {
            // Head images show the app icon both while loading and on failure.
            return RequestOptions()
                .override(Target.SIZE_ORIGINAL)
                .placeholder(R.mipmap.icon_app)
                .error(R.mipmap.icon_app)
        }

    fun ImageLoad(context: Context, url: Any?, imageView: ImageView) {
        try {
            Glide.with(context)
                    .load(url)
                    .apply(options)
                    .into(imageView)
        } catch (e: Exception) {

        }
    }
    fun HeadImageLoad(context: Context, url: Any?, imageView: ImageView) {
        try {
            Glide.with(context)
                .load(url)
                .apply(headOptions)
                .into(imageView)
        } catch (e: Exception) {

        }
    }
    fun ImageLoadBlur(context: Context, url: Any?, imageView: ImageView) {
        // The blur transform is set first and options is merged in after it; options sets no
        // transformation, so the blur remains.
        Glide.with(imageView)
                .load(url)
                .apply(RequestOptions.bitmapTransform(GlideBlurformation(context)).apply(options))
                .into(imageView)

    }
}
