/*
 * Static helpers that start Glide image loads into an ImageView, each pairing one crop or corner
 * style with a caching and fade-in choice. Most public methods follow one pattern: they return
 * silently if the owner, the source or the view is null, then branch on whether the owner is an
 * Activity, a support Fragment or another Context, and pass that owner to Glide.with so the
 * request is tied to that lifecycle. Shared RequestOptions fields hold the fixed styles, while the
 * corner and blur methods build a MultiTransformation per call. loadRoundImage is the exception:
 * it rounds the bitmap when it is shown, through createRequestBuilder and a custom target.
 */
package me.jessyan.armscomponent.commonsdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;
import jp.wasabeef.glide.transformations.SupportRSBlurTransformation;

import me.jessyan.armscomponent.commonsdk.R;
import me.jessyan.art.http.imageloader.glide.BlurTransformation;

import static com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade;

/**
 * 图片加载工具
 */
public class ShanImageLoader {
    /**
     * Drawable resource id kept in a public, non-final static field, so any caller can swap it at
     * runtime for every later reader.
     */
    public static int HEAD_PLACE_HOLDER = R.drawable.ico_head_portrait_secret;
    public static  int BG_PLACE_HOLDER = R.drawable.ico_head_portrait_secret;

    //  中心裁剪
//代表请求options
    public static RequestOptions options =
            new RequestOptions()
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
            ;
    //不裁剪
    public static RequestOptions options1 =
            new RequestOptions()
                    .optionalFitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
            ;
    /**
     * Unlike options1, which uses optionalFitCenter and skips resource types it cannot transform,
     * fitCenter here makes the transformation required. Both scale the image to fit inside the
     * view without cropping. ALL caches both the downloaded data and the transformed result on
     * disk. dontAnimate makes Glide decode animated sources such as GIFs as still images.
     */
    public static RequestOptions options2 =
            new RequestOptions()
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
            ;
    //图片为null时候的默认图
    public static RequestOptions options3 =
            new RequestOptions()
                    .centerCrop()
                    .error(R.drawable.ico_default_shop)
                    .placeholder(R.drawable.ico_default_shop)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
            ;

    /**
     * Circle options used by headWith: CircleCrop cuts the largest centered circle out of the
     * image, and nan1 is shown only when the load fails. No placeholder is set, so nothing is
     * drawn from this option while the request is in flight. Because the field is public and not
     * final, reassigning it changes every later headWith call.
     */
    public static RequestOptions headOption =
            new RequestOptions()
                    .transform(new CircleCrop())
                    .error(R.drawable.nan1)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()

            ;

    /**
     * Center-crop load with the shared options field and a 300 ms cross-fade. T is erased, so
     * Glide receives the source as a plain Object and picks a loader from its runtime type, such
     * as a String URL, a Uri or a resource id. The same skeleton is repeated in the other methods,
     * where only the options and the transition change.
     */
    public static <T> void defaultWith(Object obj,
                                       T url,
                                       ImageView img) {
        // Each null guard returns before any Glide call, so a null owner, source or view leaves
        // the ImageView showing whatever it already had. No placeholder or error drawable is
        // applied in that case.
        if (obj == null) {
            return;
        }
        if (url == null) {
            return;
        }
        if (img == null) {
            return;
        }

        // A new 300 ms factory is built on every call. setCrossFadeEnabled(true) fades the
        // placeholder out while the new image fades in, instead of drawing the image over a
        // placeholder that stays opaque.
        DrawableCrossFadeFactory drawableCrossFadeFactory = //淡入淡出效果
                new DrawableCrossFadeFactory
                        .Builder(300)
                        .setCrossFadeEnabled(true)
                        .build();

        // Activity must be tested before Context because every Activity is also a Context. The
        // support Fragment is not a Context, so it needs its own branch. An owner of any other
        // type matches no branch and the method does nothing.
        if (obj instanceof Activity) {// activity
            Activity activity = (Activity) obj;
            // Glide refuses to start a load for a destroyed Activity, so returning here avoids
            // that failure when a callback arrives after the screen has closed.
            if (activity.isDestroyed())
                return;
            Glide
                    .with(activity)
                    .load(url)
                    .apply(options)
                    .transition(withCrossFade(drawableCrossFadeFactory))
                    .into(img);
        } else if (obj instanceof Fragment) {//fragment
            Fragment fragment = (Fragment) obj;
            // Glide.with(fragment) needs the fragment to be attached. A null host activity means
            // it is detached or not yet attached, so the load is skipped.
            FragmentActivity fragmentActivity = fragment.getActivity();
            if (fragmentActivity == null)
                return;
            Glide
                    .with(fragment)
                    .load(url)
                    .apply(options)
                    .transition(withCrossFade(drawableCrossFadeFactory))
                    .into(img);
        } else if (obj instanceof Context) {//context
            // A Context that is not an Activity, such as the Application, gets no destroyed check.
            // For an Application context Glide ties the request to the app lifecycle, so the load
            // is not cancelled when a screen goes away.
            Context context = (Context) obj;
            Glide
                    .with(context)
                    .load(url)
                    .apply(options)
                    .transition(withCrossFade(drawableCrossFadeFactory))
                    .into(img);
        }
    }

    //图片为null时候的默认图
    public static <T> void defaultWith3(Object obj,
                                       T url,
                                       ImageView img) {
        // Same flow as defaultWith but with options3, which adds ico_default_shop as both the
        // placeholder during loading and the error image on failure. A null source still returns
        // before Glide runs, so neither drawable appears in that case.
        if (obj == null) {
            return;
        }
        if (url == null) {
            return;
        }
        if (img == null) {
            return;
        }

        DrawableCrossFadeFactory drawableCrossFadeFactory = //淡入淡出效果
                new DrawableCrossFadeFactory
                        .Builder(300)
                        .setCrossFadeEnabled(true)
                        .build();

        if (obj instanceof Activity) {// activity
            Activity activity = (Activity) obj;
            if (activity.isDestroyed())
                return;
            Glide
                    .with(activity)
                    .load(url)
                    .apply(options3)
                    .transition(withCrossFade(drawableCrossFadeFactory))
                    .into(img);
        } else if (obj instanceof Fragment) {//fragment
            Fragment fragment = (Fragment) obj;
            FragmentActivity fragmentActivity = fragment.getActivity();
            if (fragmentActivity == null)
                return;
            Glide
                    .with(fragment)
                    .load(url)
                    .apply(options3)
                    .transition(withCrossFade(drawableCrossFadeFactory))
                    .into(img);
        } else if (obj instanceof Context) {//context
            Context context = (Context) obj;
            Glide
                    .with(context)
                    .load(url)
                    .apply(options3)
                    .transition(withCrossFade(drawableCrossFadeFactory))
                    .into(img);
        }
    }

    //按需设置四个角的圆角
    public static <T> void defaultWithRounded(Object obj,
                                       T url,
                                       ImageView img, float rounded,boolean topLeft,boolean topRight,boolean bottomLeft,boolean bottomRight) {
        // Rounds only the corners selected by the four flags, with radius rounded, through
        // RoundedCornersTransform. That transform is created per call with the owner's context, so
        // no transform state is shared between loads.
        if (obj == null) {
            return;
        }
        if (url == null) {
            return;
        }
        if (img == null) {
            return;
        }

        if (obj instanceof Activity) {// activity
            Activity activity = (Activity) obj;
            if (activity.isDestroyed())
                return;
            RoundedCornersTransform mRoundedCornersTransform = new RoundedCornersTransform(activity, rounded);
            // The flags are passed in the order top-left, top-right, bottom-left, bottom-right,
            // matching the method's parameters. Swapping them here would round the wrong corners.
            mRoundedCornersTransform.setNeedCorner(topLeft, topRight, bottomLeft, bottomRight);
            // The white color resource is the placeholder, so the view shows white until the
            // bitmap arrives.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.color.white)
                    .transform(mRoundedCornersTransform);

            // asBitmap is used because the corner transform works on a Bitmap. No transition is
            // set, so the result replaces the placeholder without a fade.
            Glide
                    .with(activity)
                    .asBitmap()
                    .load(url)
                    .apply(options)
                    .into(img);
        } else if (obj instanceof Fragment) {//fragment
            Fragment fragment = (Fragment) obj;
            FragmentActivity fragmentActivity = fragment.getActivity();
            if (fragmentActivity == null)
                return;
            // The host activity, already checked non-null, supplies the context the transform is
            // built with.
            RoundedCornersTransform mRoundedCornersTransform = new RoundedCornersTransform(fragmentActivity, rounded);
            mRoundedCornersTransform.setNeedCorner(topLeft, topRight, bottomLeft, bottomRight);
            // MultiTransformation runs its parts in order. CenterCrop first fills the target size,
            // then the selected corners are rounded on that cropped bitmap, so the curves sit on
            // the visible edges. dontAnimate keeps animated sources still.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.color.white)
                    .transform(new MultiTransformation<Bitmap>(new CenterCrop(), mRoundedCornersTransform))
                    .dontAnimate();
            Glide
                    .with(fragment)
                    .asBitmap()
                    .load(url)
                    .apply(options)
                    .into(img);
        } else if (obj instanceof Context) {//context
            Context context = (Context) obj;
            RoundedCornersTransform mRoundedCornersTransform = new RoundedCornersTransform(context, rounded);
            mRoundedCornersTransform.setNeedCorner(topLeft, topRight, bottomLeft, bottomRight);
            RequestOptions options = new RequestOptions()
                    .placeholder(R.color.white)
                    .transform(new MultiTransformation<Bitmap>(new CenterCrop(), mRoundedCornersTransform))
                    .dontAnimate();
            Glide
                    .with(context)
                    .asBitmap()
                    .load(url)
                    .apply(options)
                    .into(img);
        }
    }


    //不裁剪
    public static <T> void defaultWith1(Object obj,
                                       T url,
                                       ImageView img) {
        // Fit-inside variant using options1: the whole image stays visible, scaled down or up to
        // fit the view, with the same null guards, owner dispatch and 300 ms cross-fade as
        // defaultWith.
        if (obj == null) {
            return;
        }
        if (url == null) {
            return;
        }
        if (img == null) {
            return;
        }

        DrawableCrossFadeFactory drawableCrossFadeFactory = //淡入淡出效果
                new DrawableCrossFadeFactory
                        .Builder(300)
                        .setCrossFadeEnabled(true)
                        .build();

        if (obj instanceof Activity) {// activity
            Activity activity = (Activity) obj;
            if (activity.isDestroyed())
                return;
            Glide
                    .with(activity)
                    .load(url)
                    .apply(options1)
                    .transition(withCrossFade(drawableCrossFadeFactory))
                    .into(img);
        } else if (obj instanceof Fragment) {//fragment
            Fragment fragment = (Fragment) obj;
            FragmentActivity fragmentActivity = fragment.getActivity();
            if (fragmentActivity == null)
                return;
            Glide
                    .with(fragment)
                    .load(url)
                    .apply(options1)
                    .transition(withCrossFade(drawableCrossFadeFactory))
                    .into(img);
        } else if (obj instanceof Context) {//context
            Context context = (Context) obj;
            Glide
                    .with(context)
                    .load(url)
                    .apply(options1)
                    .transition(withCrossFade(drawableCrossFadeFactory))
                    .into(img);
        }
    }
 /**
  * Same as defaultWith1 except that options2 requires the fitCenter transformation rather than
  * applying it optionally.
  */
 public static < T > void defaultWith2(Object obj,
                                      T url,
                                      ImageView img) {
     if (obj == null) {
         return;
     }
     if (url == null) {
         return;
     }
     if (img == null) {
         return;
     }

     DrawableCrossFadeFactory drawableCrossFadeFactory = //淡入淡出效果
             new DrawableCrossFadeFactory
                     .Builder(300)
                     .setCrossFadeEnabled(true)
                     .build();

     if (obj instanceof Activity) {// activity
         Activity activity = (Activity) obj;
         if (activity.isDestroyed())
             return;
         Glide
                 .with(activity)
                 .load(url)
                 .apply(options2)
                 .transition(withCrossFade(drawableCrossFadeFactory))
                 .into(img);
     } else if (obj instanceof Fragment) {//fragment
         Fragment fragment = (Fragment) obj;
         FragmentActivity fragmentActivity = fragment.getActivity();
         if (fragmentActivity == null)
             return;
         Glide
                 .with(fragment)
                 .load(url)
                 .apply(options2)
                 .transition(withCrossFade(drawableCrossFadeFactory))
                 .into(img);
     } else if (obj instanceof Context) {//context
         Context context = (Context) obj;
         Glide
                 .with(context)
                 .load(url)
                 .apply(options2)
                 .transition(withCrossFade(drawableCrossFadeFactory))
                 .into(img);
     }
 }
    //圆形头像
    public static <T> void headWith(Object obj,
                                       T url,
                                       ImageView img) {
        // Loads a round avatar with headOption. A failed load shows nan1. The cross-fade factory
        // is still built here, but since headOption sets no placeholder there is nothing to fade
        // out.
        if (obj == null) {
            return;
        }
        if (url == null) {
            return;
        }
        if (img == null) {
            return;
        }

        DrawableCrossFadeFactory drawableCrossFadeFactory = //淡入淡出效果
                new DrawableCrossFadeFactory
                        .Builder(300)
                        .setCrossFadeEnabled(true)
                        .build();

        if (obj instanceof Activity) {// activity
            Activity activity = (Activity) obj;
            if (activity.isDestroyed())
                return;
            Glide
                    .with(activity)
                    .load(url)
                    .apply(headOption)
                    .transition(withCrossFade(drawableCrossFadeFactory))
                    .into(img);
        } else if (obj instanceof Fragment) {//fragment
            Fragment fragment = (Fragment) obj;
            FragmentActivity fragmentActivity = fragment.getActivity();
            if (fragmentActivity == null)
                return;
            Glide
                    .with(fragment)
                    .load(url)
                    .apply(headOption)
                    .transition(withCrossFade(drawableCrossFadeFactory))
                    .into(img);
        } else if (obj instanceof Context) {//context
            Context context = (Context) obj;
            Glide
                    .with(context)
                    .load(url)
                    .apply(headOption)
                    .transition(withCrossFade(drawableCrossFadeFactory))
                    .into(img);
        }
    }

    //不裁剪，圆角
    public static <T> void cornerWith1(Object obj,
                                       T url,
                                       ImageView img,
                                       int corner) {
        // Fits the whole image inside the view, then rounds all four corners by corner pixels. The
        // transformation is built once and shared by whichever branch runs.
        if (obj == null) {
            return;
        }
        if (url == null) {
            return;
        }
        if (img == null) {
            return;
        }

        // Example: a 1000x500 image into a 200x200 view is scaled by FitCenter to 200x100, then
        // each corner of that 200x100 bitmap is cut with radius corner. The 0 is the margin, so
        // the rounding starts at the bitmap's edge.
        com.bumptech.glide.load.MultiTransformation<Bitmap> multiTransformation = new com.bumptech.glide.load.MultiTransformation<Bitmap>(
                new FitCenter(),
                new RoundedCornersTransformation(corner, 0, RoundedCornersTransformation.CornerType.ALL));

        DrawableCrossFadeFactory drawableCrossFadeFactory = //淡入淡出效果
                new DrawableCrossFadeFactory
                        .Builder(300)
                        .setCrossFadeEnabled(true)
                        .build();

        RequestOptions o1 = new RequestOptions().optionalFitCenter();
        // bitmapTransform makes this MultiTransformation the only transformation, so Glide does
        // not add its own scaleType-based crop when loading into the ImageView. ALL keeps both the
        // source and the rounded result in the disk cache.
        RequestOptions options = RequestOptions.bitmapTransform(multiTransformation)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        if (obj instanceof Activity) {//activity
            Activity activity = (Activity) obj;
            if (activity.isDestroyed())
                return;
            Glide
                    .with(activity)
                    .load(url)
                    .apply(options)
                    .transition(withCrossFade(drawableCrossFadeFactory))
                    .into(img);
        } else if (obj instanceof Fragment) {//fragment
            Fragment fragment = (Fragment) obj;
            FragmentActivity fragmentActivity = fragment.getActivity();
            if (fragmentActivity == null)
                return;
            Glide
                    .with(fragment)
                    .load(url)
                    .apply(options)
                    .transition(withCrossFade(drawableCrossFadeFactory))
                    .into(img);
        } else if (obj instanceof Context) {//context
            Context context = (Context) obj;
            Glide
                    .with(context)
                    .load(url)
                    .apply(options)
                    .transition(withCrossFade(drawableCrossFadeFactory))
                    .into(img);

        }
    }


    //中心裁剪，圆角
    public static <T> void cornerWith(Object obj,
                                       T url,
                                       ImageView img,
                                       int corner) {
        // Crops to fill the view, then rounds all four corners by corner pixels, with the disk
        // cache set to ALL and a 300 ms cross-fade. Each branch builds its own RequestOptions from
        // the same transformation.
        if (obj == null) {
            return;
        }
        if (url == null) {
            return;
        }
        if (img == null) {
            return;
        }

        // Example: a 1000x500 image into a 300x300 view is scaled by CenterCrop to 600x300 and
        // trimmed to its middle 300x300. All four corners of that square are then cut with radius
        // corner.
        com.bumptech.glide.load.MultiTransformation<Bitmap> multiTransformation = new com.bumptech.glide.load.MultiTransformation<Bitmap>(
                new CenterCrop(),
                new RoundedCornersTransformation(corner, 0, RoundedCornersTransformation.CornerType.ALL));

        DrawableCrossFadeFactory drawableCrossFadeFactory = //淡入淡出效果
                new DrawableCrossFadeFactory
                        .Builder(300)
                        .setCrossFadeEnabled(true)
                        .build();

        if (obj instanceof Activity) {// activity
            Activity activity = (Activity) obj;
            if (activity.isDestroyed())
                return;
            Glide
                    .with(activity)
                    .load(url)
                    .apply(RequestOptions.bitmapTransform(multiTransformation).diskCacheStrategy(DiskCacheStrategy.ALL))
                    .transition(withCrossFade(drawableCrossFadeFactory))
                    .into(img);

        } else if (obj instanceof Fragment) {//fragment
            Fragment fragment = (Fragment) obj;
            FragmentActivity fragmentActivity = fragment.getActivity();
            if (fragmentActivity == null)
                return;
            Glide
                    .with(fragment)
                    .load(url)
                    .apply(RequestOptions.bitmapTransform(multiTransformation).diskCacheStrategy(DiskCacheStrategy.ALL))
                    .transition(withCrossFade(drawableCrossFadeFactory))
                    .into(img);
        } else if (obj instanceof Context) {//context
            Context context = (Context) obj;
            Glide
                    .with(context)
                    .load(url)
                    .apply(RequestOptions.bitmapTransform(multiTransformation).diskCacheStrategy(DiskCacheStrategy.ALL))
                    .transition(withCrossFade(drawableCrossFadeFactory))
                    .into(img);
        }
    }


    //中心裁剪，指定圆角类型
    public static <T> void cornerWith(Object obj,
                                       T url,
                                       ImageView img,
                                       int corner,
                                      RoundedCornersTransformation.CornerType cornerType) {
        // Overload of cornerWith that lets the caller choose which corners are rounded. It sets no
        // disk cache strategy, so Glide's default strategy applies instead of ALL.
        if (obj == null) {
            return;
        }
        if (url == null) {
            return;
        }
        if (img == null) {
            return;
        }

        DrawableCrossFadeFactory drawableCrossFadeFactory = //淡入淡出效果
                new DrawableCrossFadeFactory
                        .Builder(300)
                        .setCrossFadeEnabled(true)
                        .build();

        // cornerType selects the rounded corners; for example TOP rounds only the two upper
        // corners and leaves the bottom ones square. CenterCrop runs first, so the corners are cut
        // on the cropped bitmap.
        com.bumptech.glide.load.MultiTransformation<Bitmap> multiTransformation = new com.bumptech.glide.load.MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCornersTransformation(corner, 0, cornerType));

        if (obj instanceof Activity) {// activity
            Activity activity = (Activity) obj;
            if (activity.isDestroyed())
                return;
            Glide
                    .with(activity)
                    .load(url)
                    .apply(RequestOptions.bitmapTransform(multiTransformation))
                    .transition(withCrossFade(drawableCrossFadeFactory))
                    .into(img);

        } else if (obj instanceof Fragment) {//fragment
            Fragment fragment = (Fragment) obj;
            FragmentActivity fragmentActivity = fragment.getActivity();
            if (fragmentActivity == null)
                return;
            Glide
                    .with(fragment)
                    .load(url)
                    .apply(RequestOptions.bitmapTransform(multiTransformation))
                    .transition(withCrossFade(drawableCrossFadeFactory))
                    .into(img);
        } else if (obj instanceof Context) {//context
            Context context = (Context) obj;
            Glide
                    .with(context)
                    .load(url)
                    .apply(RequestOptions.bitmapTransform(multiTransformation))
                    .transition(withCrossFade(drawableCrossFadeFactory))
                    .into(img);
        }
    }


    //中心裁剪，指定圆角类型，无淡入淡出
    public static <T> void cornerWith2(Object obj,
                                       T url,
                                       ImageView img,
                                       int corner,
                                       RoundedCornersTransformation.CornerType cornerType) {
        // Same as the cornerType overload of cornerWith but with no transition, so the loaded
        // image appears at once instead of fading in over 300 ms.
        if (obj == null) {
            return;
        }
        if (url == null) {
            return;
        }
        if (img == null) {
            return;
        }

        com.bumptech.glide.load.MultiTransformation<Bitmap> multiTransformation = new com.bumptech.glide.load.MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCornersTransformation(corner, 0, cornerType));

        if (obj instanceof Activity) {// activity
            Activity activity = (Activity) obj;
            if (activity.isDestroyed())
                return;
            Glide
                    .with(activity)
                    .load(url)
                    .apply(RequestOptions.bitmapTransform(multiTransformation))
                    .into(img);

        } else if (obj instanceof Fragment) {//fragment
            Fragment fragment = (Fragment) obj;
            FragmentActivity fragmentActivity = fragment.getActivity();
            if (fragmentActivity == null)
                return;
            Glide
                    .with(fragment)
                    .load(url)
                    .apply(RequestOptions.bitmapTransform(multiTransformation))
                    .into(img);
        } else if (obj instanceof Context) {//context
            Context context = (Context) obj;
            Glide
                    .with(context)
                    .load(url)
                    .apply(RequestOptions.bitmapTransform(multiTransformation))
                    .into(img);
        }
    }


    //加载失败显示头像
    public static <T> void cornerWithHeader(Object obj,
                                       T url,
                                       ImageView img,
                                       int corner,
                                       RoundedCornersTransformation.CornerType cornerType) {
        // Cropped image with the chosen corners rounded and nan1 shown if the load fails, the same
        // error drawable headOption uses.
        if (obj == null) {
            return;
        }
        if (url == null) {
            return;
        }
        if (img == null) {
            return;
        }

        DrawableCrossFadeFactory drawableCrossFadeFactory = //淡入淡出效果
                new DrawableCrossFadeFactory
                        .Builder(300)
                        .setCrossFadeEnabled(true)
                        .build();

        com.bumptech.glide.load.MultiTransformation<Bitmap> multiTransformation = new com.bumptech.glide.load.MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCornersTransformation(corner, 0, cornerType));

        if (obj instanceof Activity) {// activity
            Activity activity = (Activity) obj;
            if (activity.isDestroyed())
                return;
            // Glide applies transformations only to the loaded resource, not to the error
            // drawable, so nan1 is drawn without the crop or the rounded corners.
            Glide
                    .with(activity)
                    .load(url)
                    .apply(RequestOptions.bitmapTransform(multiTransformation).error(R.drawable.nan1))
                    .transition(withCrossFade(drawableCrossFadeFactory))
                    .into(img);

        } else if (obj instanceof Fragment) {//fragment
            Fragment fragment = (Fragment) obj;
            FragmentActivity fragmentActivity = fragment.getActivity();
            if (fragmentActivity == null)
                return;
            Glide
                    .with(fragment)
                    .load(url)
                    .apply(RequestOptions.bitmapTransform(multiTransformation).error(R.drawable.nan1))
                    .transition(withCrossFade(drawableCrossFadeFactory))
                    .into(img);
        } else if (obj instanceof Context) {//context
            Context context = (Context) obj;
            Glide
                    .with(context)
                    .load(url)
                    .apply(RequestOptions.bitmapTransform(multiTransformation).error(R.drawable.nan1))
                    .transition(withCrossFade(drawableCrossFadeFactory))
                    .into(img);
        }
    }


    //中心裁剪,加载失败时显示传入的图
    public static void placeHoldWith(Object obj,
                                     String url,
                                     ImageView img,int holderResId) {
        // Takes the source only as a String and lets the caller supply the error drawable through
        // holderResId. The corner radius is fixed here rather than passed in.
        if (obj == null) {
            return;
        }
        if (url == null) {
            return;
        }
        if (img == null) {
            return;
        }

        DrawableCrossFadeFactory drawableCrossFadeFactory = //淡入淡出效果
                new DrawableCrossFadeFactory
                        .Builder(300)
                        .setCrossFadeEnabled(true)
                        .build();

        // The radius is fixed at 10 pixels on all four corners after CenterCrop, so every call
        // gets the same rounding whatever the view size.
        com.bumptech.glide.load.MultiTransformation<Bitmap> multiTransformation = new com.bumptech.glide.load.MultiTransformation<Bitmap>(
                new CenterCrop(),
                new RoundedCornersTransformation(10, 0, RoundedCornersTransformation.CornerType.ALL));

        if (obj instanceof Activity) {// activity
            Activity activity = (Activity) obj;
            //判断activity 被销毁了没
            if (activity.isDestroyed())
                return;
            Glide
                    .with(activity)
                    .load(url)
                    .apply(RequestOptions.bitmapTransform(multiTransformation).diskCacheStrategy(DiskCacheStrategy.ALL).error(holderResId))
                    .transition(withCrossFade(drawableCrossFadeFactory))
                    .into(img);
        } else if (obj instanceof Fragment) {//fragment
            Fragment fragment = (Fragment) obj;
            FragmentActivity fragmentActivity = fragment.getActivity();
            //判断fragment 是否还关联着activity
            if (fragmentActivity == null)
                return;

            Glide
                    .with(fragment)
                    .load(url)
                    .apply(RequestOptions.bitmapTransform(multiTransformation).diskCacheStrategy(DiskCacheStrategy.ALL).error(holderResId))
                    .transition(withCrossFade(drawableCrossFadeFactory))
                    .into(img);
        } else if (obj instanceof Context) {//context
            Context context = (Context) obj;
            Glide
                    .with(context)
                    .load(url)
                    .apply(RequestOptions.bitmapTransform(multiTransformation).diskCacheStrategy(DiskCacheStrategy.ALL).error(holderResId))
                    .transition(withCrossFade(drawableCrossFadeFactory))
                    .into(img);

        }
    }

    /**
     * 模糊图片
     * 这里传入的是一个activity还有fragment对象，我们尽可能的让图片采用传入的activity做生命周期管理，精准的控制内存回收与泄漏。
     * @param obj       activity还有fragment对象
     */
    public static void Blur(Object obj,
                                     Object url,
                                     ImageView img) {
        // Blurs the whole image with SupportRSBlurTransformation. bitmapTransform makes the blur
        // the only transformation, so no crop is added and the ImageView's scaleType decides how
        // the blurred bitmap is drawn.
        if (obj == null) {
            return;
        }
        if (url == null) {
            return;
        }
        if (img == null) {
            return;
        }

        if (obj instanceof Activity) {// activity
            Activity activity = (Activity) obj;
            //判断activity 被销毁了没。如果已经销毁了，便不进行图片加载了
            if (activity.isDestroyed()) return;
            // The blurred bitmap is returned at the reduced size: a 1000x500 source becomes a
            // 200x100 blurred bitmap, which the view then scales up. The same transformation
            // values are used in all three branches.
            Glide.with(activity).load(url)
                    .apply(RequestOptions.bitmapTransform(new SupportRSBlurTransformation(25,5)))//模糊半径25，缩放采样5
                    .into(img);
        } else if (obj instanceof Fragment) {//fragment
            Fragment fragment = (Fragment) obj;
            FragmentActivity fragmentActivity = fragment.getActivity();
            //判断fragment 是否还关联着activity
            if (fragmentActivity == null) return;
            Glide.with(fragment).load(url)
                    .apply(RequestOptions.bitmapTransform(new SupportRSBlurTransformation(25,5)))
                    .into(img);
        } else if (obj instanceof Context) {//context
            Context context = (Context) obj;
            Glide.with(context).load(url)
                    .apply(RequestOptions.bitmapTransform(new SupportRSBlurTransformation(25,5)))
                    .into(img);
        }
    }


    /**
     * Same flow as Blur but with the BlurTransformation from me.jessyan.art, constructed with 25.
     * No crop, rounding or transition is added.
     */
    public static void Blur2(Object obj,
                             Object url,
                             ImageView img) {
        if (obj == null) {
            return;
        }
        if (url == null) {
            return;
        }
        if (img == null) {
            return;
        }

        if (obj instanceof Activity) {// activity
            Activity activity = (Activity) obj;
            //判断activity 被销毁了没。如果已经销毁了，便不进行图片加载了
            if (activity.isDestroyed()) return;
            Glide.with(activity).load(url)
                    .apply(RequestOptions.bitmapTransform(new BlurTransformation(25)))
                    .into(img);
        } else if (obj instanceof Fragment) {//fragment
            Fragment fragment = (Fragment) obj;
            FragmentActivity fragmentActivity = fragment.getActivity();
            //判断fragment 是否还关联着activity
            if (fragmentActivity == null) return;
            Glide.with(fragment).load(url)
                    .apply(RequestOptions.bitmapTransform(new BlurTransformation(25)))
                    .into(img);
        } else if (obj instanceof Context) {//context
            Context context = (Context) obj;
            Glide.with(context).load(url)
                    .apply(RequestOptions.bitmapTransform(new BlurTransformation(25)))
                    .into(img);
        }
    }
    /**
     * 模糊图片，中心裁剪并加圆角
     * 这里传入的是一个activity还有fragment对象，我们尽可能的让图片采用传入的activity做生命周期管理，精准的控制内存回收与泄漏。
     * @param obj       activity还有fragment对象
     */
    public static void Blur3(Object obj,
                             Object url,
                             ImageView img,int corner) {
        // Blur, crop and rounding in one pass, with a fixed blur value of 25 and a caller-chosen
        // corner radius. No disk cache strategy or transition is set, so Glide's defaults apply.
        if (obj == null) {
            return;
        }
        if (url == null) {
            return;
        }
        if (img == null) {
            return;
        }
        // The return value of transform is ignored below. This works because a freshly created
        // RequestOptions is changed in place rather than copied.
        RequestOptions options = new RequestOptions();
        List<Transformation<Bitmap>> list = new ArrayList<>();
        BlurTransformation blurTransformation = new BlurTransformation(25);//模糊程度
        list.add(blurTransformation);
        list.add(new CenterCrop());
        list.add(new RoundedCornersTransformation(corner,0,RoundedCornersTransformation.CornerType.ALL));
        // The list order is the order of application: the full image is blurred first, then
        // center-cropped to the view size, and the corners are cut last. Cutting last keeps the
        // rounded edges sharp instead of blurring them.
        MultiTransformation<Bitmap> multiTransformation = new MultiTransformation<>(list);
        options.transform(multiTransformation);
        if (obj instanceof Activity) {// activity
            Activity activity = (Activity) obj;
            //判断activity 被销毁了没。如果已经销毁了，便不进行图片加载了
            if (activity.isDestroyed()) return;
            Glide.with(activity).load(url)
                    .apply(options)
                    .into(img);
        } else if (obj instanceof Fragment) {//fragment
            Fragment fragment = (Fragment) obj;
            FragmentActivity fragmentActivity = fragment.getActivity();
            //判断fragment 是否还关联着activity
            if (fragmentActivity == null) return;
            Glide.with(fragment).load(url)
                    .apply(options)
                    .into(img);
        } else if (obj instanceof Context) {//context
            Context context = (Context) obj;
            Glide.with(context).load(url)
                    .apply(options)
                    .into(img);
        }
    }

    /**
     * Same as Blur3 except that the blur value comes from the blur parameter instead of the fixed
     * 25.
     */
    public static void Blur4(Object obj,
                             Object url,
                             ImageView img,int corner,int blur) {
        if (obj == null) {
            return;
        }
        if (url == null) {
            return;
        }
        if (img == null) {
            return;
        }
        RequestOptions options = new RequestOptions();
        List<Transformation<Bitmap>> list = new ArrayList<>();
        BlurTransformation blurTransformation = new BlurTransformation(blur);//模糊程度
        list.add(blurTransformation);
        list.add(new CenterCrop());
        list.add(new RoundedCornersTransformation(corner,0,RoundedCornersTransformation.CornerType.ALL));
        MultiTransformation<Bitmap> multiTransformation = new MultiTransformation<>(list);
        options.transform(multiTransformation);
        if (obj instanceof Activity) {// activity
            Activity activity = (Activity) obj;
            //判断activity 被销毁了没。如果已经销毁了，便不进行图片加载了
            if (activity.isDestroyed()) return;
            Glide.with(activity).load(url)
                    .apply(options)
                    .into(img);
        } else if (obj instanceof Fragment) {//fragment
            Fragment fragment = (Fragment) obj;
            FragmentActivity fragmentActivity = fragment.getActivity();
            //判断fragment 是否还关联着activity
            if (fragmentActivity == null) return;
            Glide.with(fragment).load(url)
                    .apply(options)
                    .into(img);
        } else if (obj instanceof Context) {//context
            Context context = (Context) obj;
            Glide.with(context).load(url)
                    .apply(options)
                    .into(img);
        }
    }








    //中心裁剪，圆角，带占位图
    public static void indexCornerWith(Object obj,
                                 Object url,
                                 ImageView img,
                                 int corner) {
        // Crops, rounds all corners by corner pixels, caches with ALL and shows follow_placeholder
        // while loading. The 300 ms cross-fade with crossfade enabled fades that placeholder out
        // as the image fades in.
        if (obj == null) {
            return;
        }
        if (url == null) {
            return;
        }
        if (img == null) {
            return;
        }

        com.bumptech.glide.load.MultiTransformation<Bitmap> multiTransformation = new com.bumptech.glide.load.MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCornersTransformation(corner, 0, RoundedCornersTransformation.CornerType.ALL));

        DrawableCrossFadeFactory drawableCrossFadeFactory = //淡入淡出效果
                new DrawableCrossFadeFactory
                        .Builder(300)
                        .setCrossFadeEnabled(true)
                        .build();

        if (obj instanceof Activity) {
            Activity activity = (Activity) obj;
            if (activity.isDestroyed())
                return;
            // The placeholder is not passed through the transformation, so it keeps square corners
            // until the rounded image replaces it.
            Glide
                    .with(activity)
                    .load(url)
                    .apply(RequestOptions.bitmapTransform(multiTransformation).placeholder(R.drawable.follow_placeholder).diskCacheStrategy(DiskCacheStrategy.ALL))
                    .transition(withCrossFade(drawableCrossFadeFactory))
                    .into(img);
        } else if (obj instanceof Fragment) {
            Fragment fragment = (Fragment) obj;
            FragmentActivity fragmentActivity = fragment.getActivity();
            if (fragmentActivity == null)
                return;
            Glide
                    .with(fragment)
                    .load(url)
                    .apply(RequestOptions.bitmapTransform(multiTransformation).placeholder(R.drawable.follow_placeholder).diskCacheStrategy(DiskCacheStrategy.ALL))
                    .transition(withCrossFade(drawableCrossFadeFactory))
                    .into(img);
        } else if (obj instanceof Context) {//context
            Context context = (Context) obj;
            Glide
                    .with(context)
                    .load(url)
                    .apply(RequestOptions.bitmapTransform(multiTransformation).placeholder(R.drawable.follow_placeholder).diskCacheStrategy(DiskCacheStrategy.ALL))
                    .transition(withCrossFade(drawableCrossFadeFactory))
                    .into(img);
        }
    }


    /**
     * 把bitmap转为圆角bitmap
     */
    public static void loadRoundImage(Context context, final ImageView target, String url, final int radius) {
        // Unlike the other public methods, this one has no null guards and no lifecycle dispatch:
        // it calls Glide.with on the given context directly. Rounding happens when the bitmap is
        // displayed, not in Glide's transformation step, so the disk cache holds the unrounded,
        // center-cropped bitmap.
        createRequestBuilder(context, url).into(new BitmapImageViewTarget(target) {
            @Override
            protected void setResource(Bitmap resource) {
                // Wraps the delivered bitmap in a RoundedBitmapDrawable using the target view's
                // resources. The bitmap itself is left unchanged, so other users of the same
                // cached image see no corners.
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(target.getContext().getResources(), resource);
                // radius 按 dp 换算成像素
                float tt = Resources.getSystem().getDisplayMetrics().density * radius;
                // Example: on a screen with density 3.0 a radius of 8 becomes 24 pixels. The
                // density comes from Resources.getSystem rather than the view's own resources.
                circularBitmapDrawable.setCornerRadius(tt);// 值越大圆角越大
                circularBitmapDrawable.setAntiAlias(true);// 抗锯齿
                // The base setResource is bypassed, so the rounded drawable, not the raw bitmap,
                // is what ends up in the view.
                target.setImageDrawable(circularBitmapDrawable);
            }
        });
    }

    /**
     * Builds the bitmap request that loadRoundImage uses. centerCropTransform crops to fill the
     * target, and RESOURCE stores only that transformed bitmap on disk, not the original download.
     * BitmapTransitionOptions is required for the cross-fade because the request is asBitmap,
     * which cannot take the drawable cross-fade the other methods use.
     */
    private static RequestBuilder<Bitmap> createRequestBuilder(Context context, String url) {
        RequestOptions options = RequestOptions.centerCropTransform()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        return Glide.with(context).asBitmap()
                .load(url)
                .transition(new BitmapTransitionOptions().crossFade())
                .apply(options);
    }



}
