package com.quavitix.Diwali;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

// One cache for the app of the drawables decoded from its assets.
public class ImageCache {
    private static ImageCache instance;
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    // Read and written on the main thread only.
    private final HashMap<String, BitmapDrawable> drawables = new HashMap<>();

    private ImageCache(Context context) {
        this.context = context;
    }

    public static synchronized ImageCache getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application) {
            instance = new ImageCache(application);
        }
        return instance;
    }

    // A cached drawable comes back at once. Otherwise the asset is decoded off the main thread,
    // kept and handed to the callback on the main thread, and null is returned.
    public BitmapDrawable getDrawable(final String assetPath, final ImageLoadCallback callback) {
        BitmapDrawable cached = drawables.get(assetPath);
        if (cached != null) {
            return cached;
        }
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            try (InputStream in = context.getAssets().open(assetPath)) {
                BitmapDrawable loaded = new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(in));
                mainHandler.post(() -> {
                    drawables.put(assetPath, loaded);
                    callback.onImageLoaded(loaded);
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
        return null;
    }
}
