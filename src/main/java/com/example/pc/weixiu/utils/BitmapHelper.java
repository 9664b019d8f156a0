/*
 * Builds an xUtils BitmapUtils for a context whose decoded bitmaps default to ARGB_8888, four
 * bytes per pixel.
 */
package com.example.pc.weixiu.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.lidroid.xutils.BitmapUtils;

public class BitmapHelper {
    public static BitmapUtils init(Context context) {
        BitmapUtils bitmapUtils = new BitmapUtils(context);
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.ARGB_8888);
        return bitmapUtils;
    }
}
