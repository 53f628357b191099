package com.quavitix.Diwali;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Rect;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;

// Stand-in for the device's wallpaper service, in place of Robolectric's own WallpaperManager
// shadow, which fails on sdk 35: it keeps the bytes it is given as the current wallpaper and sends
// WALLPAPER_CHANGED, as the device does.
@Implements(WallpaperManager.class)
public class ShadowWallpaperManager {
    static byte[] wallpaper;
    private static int wallpaperId;

    @Implementation
    protected int setStream(InputStream bitmapData, Rect visibleCropHint, boolean allowBackup, int which) throws IOException {
        wallpaper = bitmapData.readAllBytes();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        return ++wallpaperId;
    }
}
