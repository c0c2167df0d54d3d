package com.rallerel.frame.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片工具
 */
public class BitmapUtils {

    /** The bitmap of a drawable resource, or null when it is no bitmap. */
    public static Bitmap getBitmap(Context context, int resId) {
        // Decoded with the resource's density and scaled to the screen's.
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }
}
