// Stand-in for xUtils' bitmap loader (not served): the members that the app calls.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;

public class BitmapUtils {
    private final Context context;
    private Bitmap.Config defaultBitmapConfig;

    public BitmapUtils(Context context) {
        this.context = context;
    }

    public BitmapUtils configDefaultBitmapConfig(Bitmap.Config config) {
        // The config is only stored here; xUtils uses it to decode the bitmaps it loads later.
        defaultBitmapConfig = config;
        return this;
    }
}
