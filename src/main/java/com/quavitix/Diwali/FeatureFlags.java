/*
 * Wallpaper is never disabled: isWallpaperDisabled always returns false.
 */
package com.quavitix.Diwali;

public class FeatureFlags {
    public static boolean isWallpaperDisabled() {
        return false;
    }
}
