// Stand-in for SuperLike (not served): working replacement — supplies the emoji, digit and level pictures a SuperLikeLayout throws.
package com.sum.slike;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;

import java.util.Random;

public class BitmapProvider {

    public interface Provider {
        Bitmap getRandomBitmap();

        Bitmap getNumberBitmap(int number);

        Bitmap getLevelBitmap(int level);
    }

    private static class DefaultProvider implements Provider {
        private final Context context;
        private final int[] drawableArray;
        private final int[] numberDrawableArray;
        private final int[] levelDrawableArray;
        private final SparseArray<Bitmap> cache = new SparseArray<>();
        private final Random random = new Random();

        DefaultProvider(Context context, int[] drawableArray, int[] numberDrawableArray, int[] levelDrawableArray) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            this.drawableArray = drawableArray;
            this.numberDrawableArray = numberDrawableArray;
            this.levelDrawableArray = levelDrawableArray;
        }

        private Bitmap load(int resId) {
            Bitmap bitmap = cache.get(resId);
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
                if (bitmap != null) {
                    cache.put(resId, bitmap);
                }
            }
            return bitmap;
        }

        @Override
        public Bitmap getRandomBitmap() {
            if (drawableArray == null || drawableArray.length == 0) {
                return null;
            }
            return load(drawableArray[random.nextInt(drawableArray.length)]);
        }

        @Override
        public Bitmap getNumberBitmap(int number) {
            if (numberDrawableArray == null || number < 0 || number >= numberDrawableArray.length) {
                return null;
            }
            return load(numberDrawableArray[number]);
        }

        @Override
        public Bitmap getLevelBitmap(int level) {
            if (levelDrawableArray == null || levelDrawableArray.length == 0) {
                return null;
            }
            return load(levelDrawableArray[Math.max(0, Math.min(level, levelDrawableArray.length - 1))]);
        }
    }

    public static class Builder {
        private final Context context;
        private int[] drawableArray;
        private int[] numberDrawableArray;
        private int[] levelDrawableArray;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setDrawableArray(int[] drawableArray) {
            this.drawableArray = drawableArray;
            return this;
        }

        public Builder setNumberDrawableArray(int[] numberDrawableArray) {
            this.numberDrawableArray = numberDrawableArray;
            return this;
        }

        public Builder setLevelDrawableArray(int[] levelDrawableArray) {
            this.levelDrawableArray = levelDrawableArray;
            return this;
        }

        public Builder setType(int type) {
            return this;
        }

        public Provider build() {
            return new DefaultProvider(context, drawableArray, numberDrawableArray, levelDrawableArray);
        }
    }
}
