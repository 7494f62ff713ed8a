package com.bf.shanmi.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class ImageFilter {

    /**
     * The blur runs at 40% size to cut work. For example, 1000x500 becomes 400x200, and the
     * returned bitmap stays at that reduced size.
     */
    private static final float BITMAP_SCALE = 0.4f;

    public static Bitmap blurBitmap(Context context, Bitmap image, float radius) {

        // Scale the image down before blurring
        int width = Math.round(image.getWidth() * BITMAP_SCALE);
        int height = Math.round(image.getHeight() * BITMAP_SCALE);
        image = Bitmap.createScaledBitmap(image, width, height, false);

        Bitmap outputBitmap = Bitmap.createBitmap(image);

        //Instantiate a new Renderscript
        RenderScript renderScript = RenderScript.create(context);

        //Create an Intrinsic Blur Script using the Renderscript
        ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));

        //Create the Allocations (in/out) with the Renderscript and the in/out bitmaps
        Allocation allocationHandleIn = Allocation.createFromBitmap(renderScript, image);
        Allocation allocationHandleOut = Allocation.createFromBitmap(renderScript, outputBitmap);

        //Set the radius of the blur: 0 < radius <= 25
        scriptIntrinsicBlur.setRadius(radius);

        //Set The input for the Script
        scriptIntrinsicBlur.setInput(allocationHandleIn);

        //Run the script for every pixel in the in allocation and copy it to the out allocation
        scriptIntrinsicBlur.forEach(allocationHandleOut);

        //Copy the final bitmap created by the out Allocation to the outBitmap
        allocationHandleOut.copyTo(outputBitmap);

        allocationHandleIn.destroy();
        allocationHandleOut.destroy();
        scriptIntrinsicBlur.destroy();
        renderScript.destroy();

        return outputBitmap;
    }
}
