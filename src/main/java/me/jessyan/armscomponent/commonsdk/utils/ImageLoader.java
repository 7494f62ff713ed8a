/*
 * Adds shorthand static loaders on top of the inherited ones; each forwards to an inherited method
 * with fixed options.
 */
package me.jessyan.armscomponent.commonsdk.utils;

import android.widget.ImageView;

/**
 * 图片加载:沿用 {@link ShanImageLoader} 的加载方法,另有背景图和关注列表使用的简写
 */
public class ImageLoader extends ShanImageLoader {

    //默认圆角(dp)
    private static final int DEFAULT_CORNER = 4;

    /**
     * 中心裁剪,默认圆角
     */
    public static <T> void cornerWith(Object obj, T url, ImageView img) {
        // DEFAULT_CORNER passes through ShanCommonUtil.dip2px before the inherited four-argument
        // cornerWith receives it.
        cornerWith(obj, url, img, ShanCommonUtil.dip2px(DEFAULT_CORNER));
    }

    /**
     * 背景图:中心裁剪
     */
    public static <T> void bgWith(Object obj, T url, ImageView img) {
        // bgWith and FollowWith both call defaultWith, so they load the same way.
        defaultWith(obj, url, img);
    }

    /**
     * 关注列表封面:中心裁剪
     */
    public static <T> void FollowWith(Object obj, T url, ImageView img) {
        defaultWith(obj, url, img);
    }

    /**
     * 关注列表中未解锁的封面:模糊显示
     */
    public static void FollowBlur(Object obj, Object url, ImageView img) {
        Blur(obj, url, img);
    }
}
