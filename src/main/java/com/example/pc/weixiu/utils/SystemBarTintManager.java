/*
 * Lets app code create the library's tint manager under this package's name, passing the activity
 * straight through.
 */
package com.example.pc.weixiu.utils;

import android.app.Activity;

/**
 * The app's status bar tint: the systembartint library's manager, made for an Activity.
 */
public class SystemBarTintManager extends com.readystatesoftware.systembartint.SystemBarTintManager {
    public SystemBarTintManager(Activity activity) {
        super(activity);
    }
}
