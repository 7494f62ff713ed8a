/*
 * Produces rounded-corner copies of images for Glide. Each input is center-cropped to the
 * requested size, then redrawn through a bitmap shader inside a rounded rectangle. Any corner
 * switched off by setNeedCorner is then painted back square. The radius and the four corner flags
 * feed transform, equals, hashCode and updateDiskCacheKey alike, so instances with the same
 * settings share memory and disk cache entries.
 */
package me.jessyan.armscomponent.commonsdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Glide 变换:图片居中裁剪到目标大小后切圆角,圆角半径 radius(px),
 * 四个角是否为圆角由 {@link #setNeedCorner} 单独指定(默认四个角都是)。
 */
public class RoundedCornersTransform extends BitmapTransformation {
    /**
     * Part of both the hash and the disk cache key, so this transform's cached results stay apart
     * from those of other transformations.
     */
    private static final String ID = "me.jessyan.armscomponent.commonsdk.utils.RoundedCornersTransform";

    /**
     * Corner radius in pixels of the output bitmap, used for both the x and y radius.
     */
    private final float radius;
    private boolean isLeftTop = true, isRightTop = true, isLeftBottom = true, isRightBottom = true;

    public RoundedCornersTransform(Context context, float radius) {
        this.radius = radius;
    }

    //需要圆角的角:左上、右上、左下、右下
    public void setNeedCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        isLeftTop = leftTop;
        isRightTop = rightTop;
        isLeftBottom = leftBottom;
        isRightBottom = rightBottom;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // After the crop the source is exactly outWidth by outHeight, so width and height below
        // match the requested size.
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        int width = source.getWidth();
        int height = source.getHeight();
        // ARGB_8888 with alpha turned on keeps the cut-away corner areas transparent.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader bitmap and the drawn area are the same size, so every shape drawn with this
        // paint shows the source pixels at their own positions.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        //不需要圆角的角用直角补上
        if (!isLeftTop) {
            // The square uses the same shader paint, so it paints the source's own corner pixels
            // over the rounded cut; with radius 20 it covers 0 to 20 on both axes.
            canvas.drawRect(0, 0, radius, radius, paint);
        }
        if (!isRightTop) {
            canvas.drawRect(width - radius, 0, width, radius, paint);
        }
        if (!isLeftBottom) {
            canvas.drawRect(0, height - radius, radius, height, paint);
        }
        if (!isRightBottom) {
            canvas.drawRect(width - radius, height - radius, width, height, paint);
        }
        // Detaches the canvas from result before the bitmap is returned.
        canvas.setBitmap(null);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RoundedCornersTransform)) {
            return false;
        }
        RoundedCornersTransform other = (RoundedCornersTransform) o;
        // Radii are compared with ==, so 12f and 12.0001f count as different transforms.
        return radius == other.radius && isLeftTop == other.isLeftTop && isRightTop == other.isRightTop
                && isLeftBottom == other.isLeftBottom && isRightBottom == other.isRightBottom;
    }

    @Override
    public int hashCode() {
        // Equal transforms get equal hashes. The flags add 1, 2, 4 and 8, so each corner
        // combination adds a distinct value from 0 to 15; radius 12 with all corners gives
        // ID.hashCode() + 12000 * 31 + 15.
        return ID.hashCode() + (int) (radius * 1000) * 31 + (isLeftTop ? 1 : 0) + (isRightTop ? 2 : 0)
                + (isLeftBottom ? 4 : 0) + (isRightBottom ? 8 : 0);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
        // Exactly eight bytes: four for the float radius, then one 0 or 1 byte per corner in
        // leftTop, rightTop, leftBottom, rightBottom order, so changing any setting changes the
        // disk cache key.
        messageDigest.update(ByteBuffer.allocate(8).putFloat(radius)
                .put((byte) (isLeftTop ? 1 : 0)).put((byte) (isRightTop ? 1 : 0))
                .put((byte) (isLeftBottom ? 1 : 0)).put((byte) (isRightBottom ? 1 : 0)).array());
    }
}
