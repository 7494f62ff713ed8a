/*
 * Loads animated images from resource IDs into ImageViews with Glide, using request listeners to
 * set how many times a GIF plays. In onResourceReady a listener checks whether the decoded
 * resource is a GifDrawable and, if so, sets its loop count before it is shown. Every listener
 * returns false from both callbacks, so Glide still does its default handling of showing the image
 * or the error.
 */
package com.bf.shanmi.app.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class GlideUtils {


    /**
     * A single instance is shared by every two-argument displayGIF call; it keeps no per-request
     * state.
     */
    private static RequestListener requestListener = new RequestListener() {
        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
            return false;
        }

        @Override
        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
            // Non-GIF resources, such as a static image, pass through unchanged.
            if (resource instanceof GifDrawable) {
                GifDrawable drawable = (GifDrawable) resource;
                drawable.setLoopCount(1);
            }
            return false;
        }
    };

    /**
     * 加载GIF图片时，设置listener使动画只循环一次
     */
    public static void displayGIF(Context context, final ImageView imageView, int url) {
        // Despite its name, url is an int resource ID here, not a web address.
        Glide.with(context)
                .load(url)
                .listener(requestListener)
                .into(imageView);
    }


    /**
     * 加载GIF图片时，设置listener监听动画循环次数
     */
    public static void displayGIF(Context context, final ImageView simpleDraweeView, int url, final int frequency) {
        // A new listener is built on each call because it captures frequency.
        Glide.with(context)
                .load(url)
                .listener(new RequestListener() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        if (resource instanceof GifDrawable) {
                            GifDrawable drawable = (GifDrawable) resource;
                            // setLoopCount takes a positive count or GifDrawable's LOOP_FOREVER or
                            // LOOP_INTRINSIC constants.
                            drawable.setLoopCount(frequency);
                        }
                        return false;
                    }
                })
                .into(simpleDraweeView);
    }

    /**
     * It leaves the resource untouched, so the GIF keeps Glide's default loop setting and is not
     * limited.
     */
    private static RequestListener requestListener_switch = new RequestListener() {
        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
            return false;
        }

        @Override
        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {

            return false;
        }
    };

    /**
     * 加载GIF图片，不限制动画循环次数
     */
    public static void displayGIF_switch(Context context, final ImageView imageView, int resId) {
        Glide.with(context)
                .load(resId)
                .listener(requestListener_switch)
                .into(imageView);
    }
}
