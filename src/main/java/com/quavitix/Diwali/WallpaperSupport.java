package com.quavitix.Diwali;

import android.app.Activity;

// The chooser is Android's own; there is no other way to set the wallpaper, so no fallback runs.
public class WallpaperSupport {
    public static boolean isChooserAvailable() {
        return true;
    }

    public static boolean hasFallback() {
        return false;
    }

    public static void runFallback(Activity activity) {
    }
}
