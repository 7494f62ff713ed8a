// Stand-in for UMeng share (not served): an image to share, only kept.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public class UMImage {
    private final Object mSource;
    private UMImage mThumb;

    public UMImage(Context context, String url) {
        this.mSource = url;
    }

    public UMImage(Context context, File file) {
        this.mSource = file;
    }

    public UMImage(Context context, int resId) {
        this.mSource = resId;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.mSource = bitmap;
    }

    public UMImage(Context context, byte[] bytes) {
        this.mSource = bytes;
    }

    public void setThumb(UMImage thumb) {
        this.mThumb = thumb;
    }
}
