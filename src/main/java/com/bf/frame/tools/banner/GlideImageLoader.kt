/*
 * Supplies the banner library with an ImageLoader subclass by overriding its displayImage hook.
 */
package com.bf.frame.tools.banner

import android.content.Context
import android.widget.ImageView
import com.youth.banner.loader.ImageLoader

class GlideImageLoader : ImageLoader() {
    override fun displayImage(context: Context, path: Any, imageView: ImageView) {
    }
}
