/*
 * Shows a grid of photos bundled as app assets. A tap opens a detail screen for that index, and a
 * long-press menu offers to set the photo as wallpaper or to share it. onCreate sizes square
 * thumbnails from the display and wires PhotoAdapter, whose ThumbnailHolder sends taps to
 * onItemClick and builds the context menu. In that menu the group id picks the action and the item
 * id carries the photo position. Setting a wallpaper needs the storage-write permission, so the
 * position waits in pendingPosition across the request. setAsWallpaper then copies the asset into
 * Pictures and offers an "attach data" chooser, or sets the wallpaper directly, which
 * wallpaperPending and the receiver registered in onCreate confirm with a toast.
 */
package com.quavitix.Diwali;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Gallery179993 extends AndromoActivity implements ItemClickListener {
    /**
     * Static so the static nested ThumbnailHolder can read it; it decides whether the share entry
     * is added and whether the share action runs.
     */
    private static boolean canShare = true;
    /**
     * Fixed once at class load from FeatureFlags; it gates the wallpaper menu entry, the menu
     * handler and setAsWallpaper itself.
     */
    private static boolean canSetWallpaper = !FeatureFlags.isWallpaperDisabled();
    /**
     * One helper shared by all instances, used only by isParentReachable.
     */
    private static AndromoActivity.ParentHelper parentHelper = new AndromoActivity.ParentHelper();
    PhotoAdapter adapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * Set to 2 before a rationale dialog is shown, so the request made from the dialog's OK button
     * comes back to the case 2 branch of onRequestPermissionsResult.
     */
    int permissionRequestCode;
    /**
     * Photo index waiting for the permission result; onRequestPermissionsResult reads it after the
     * user answers.
     */
    private int pendingPosition;
    /**
     * -1 means not yet resolved; onCreate fills it from LayoutHelper once.
     */
    int layoutStyle = -1;
    private int selectedPosition = -1;
    /**
     * True only between a direct WallpaperManager.setStream call and the next WALLPAPER_CHANGED
     * broadcast, or until an IOException resets it.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    /**
     * Edge length in pixels of each square thumbnail, computed in onCreate and handed to
     * PhotoAdapter.
     */
    private int thumbnailSize = 0;
    private int columnCount = 0;
    /**
     * 1 builds a grid with spacing, 0 or any other value a vertical list.
     */
    private int layoutMode = 1;

    // Appends an increasing number to the base name until no file of that name exists.
    private static String uniqueFileUri(String directory, String baseName, String extension) {
        // Example: with wallpaper.jpg and wallpaper1.jpg already present, the loop stops at i = 2
        // and yields wallpaper2.jpg.
        String uriRepr = baseName + extension;
        File f = new File(directory, uriRepr);
        for (int i = 1; f.exists(); i++) {
            uriRepr = baseName + i + extension;
            f = new File(directory, uriRepr);
        }
        return "file://" + directory + File.separator + uriRepr;
    }

    /**
     * Looks the name up by index in photo_files, so grid positions index this array and it must
     * list photos in the same order as the thumbnail array. An empty entry gives "", which callers
     * take as "no photo here".
     */
    private String getPhotoPath(int i) {
        String[] photoFiles = getResources().getStringArray(com.quavitix.Diwali.R.array.Gallery179993_photo_files);
        if (!"".equals(photoFiles[i])) {
            return "Gallery179993/gallery_873988_627311_179993/" + photoFiles[i];
        }
        return "";
    }

    /**
     * Two routes: on GINGERBREAD or later, or when WallpaperSupport reports a chooser, the asset
     * is copied to Pictures and handed to an "attach data" chooser. Otherwise the asset stream
     * goes straight to WallpaperManager.
     */
    private void setAsWallpaper(int i) {
        if (!canSetWallpaper) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperSupport.isChooserAvailable()) {
            if (canSetWallpaper) {
                String photoPath = getPhotoPath(i);
                if (photoPath != "") {
                    Uri imageUri = saveToPictures(i, canSetWallpaper);
                    File file = new File(imageUri.getPath());
                    String absolutePath = file.getAbsolutePath();
                    // Looks for an existing MediaStore row whose _data path equals the copied
                    // file, so a file saved before is reused and not inserted twice.
                    Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{absolutePath}, null);
                    if (cursor == null || !cursor.moveToFirst()) {
                        // No row yet: one is inserted for the copy if it exists. A copy deleted
                        // after a failed write leaves imageUri null, and the failure toast
                        // follows.
                        if (file.exists()) {
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("_data", absolutePath);
                            imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                        } else {
                            imageUri = null;
                        }
                    } else {
                        // Builds the content uri from the row id; for example, id 42 gives the
                        // images media uri with "/42" appended.
                        imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(cursor.getInt(cursor.getColumnIndex("_id"))));
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (imageUri != null) {
                        // ATTACH_DATA lets the user pick an app that uses the image, such as a
                        // wallpaper setter. The grant flags let that app open the content uri.
                        Intent intent = new Intent("android.intent.action.ATTACH_DATA");
                        intent.setDataAndType(imageUri, "image/*");
                        intent.putExtra("mimeType", "image/*");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        Intent chooser = Intent.createChooser(intent, getString(com.quavitix.Diwali.R.string.set_as_chooser_title));
                        // The chooser is started with NEW_TASK, so the picked app runs in its own
                        // task.
                        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getActivityTitleForAnalytics();
                        try {
                            startActivity(chooser);
                            return;
                        } catch (ActivityNotFoundException e) {
                            if (WallpaperSupport.hasFallback()) {
                                WallpaperSupport.runFallback(this);
                                return;
                            }
                            // No activity handles the chooser: set the wallpaper directly.
                            try {
                                // Set before setStream so the WALLPAPER_CHANGED broadcast that
                                // follows finds it true and shows the success toast.
                                this.wallpaperPending = true;
                                // try-with-resources closes the asset stream whether setStream
                                // succeeds or throws.
                                try (InputStream stream = getResources().getAssets().open(photoPath)) {
                                    WallpaperManager.getInstance(this).setStream(stream);
                                }
                                getActivityTitleForAnalytics();
                            } catch (IOException e1) {
                                this.wallpaperPending = false;
                                Toast.makeText(this, com.quavitix.Diwali.R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            } catch (NullPointerException e1) {
                            }
                        }
                    } else {
                        Toast.makeText(this, com.quavitix.Diwali.R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
            return;
        }
        // Older route: no copy or MediaStore entry is made, and the asset is streamed straight
        // into the wallpaper.
        String directPhotoPath = getPhotoPath(i);
        if (directPhotoPath != "") {
            try {
                this.wallpaperPending = true;
                try (InputStream stream = getResources().getAssets().open(directPhotoPath)) {
                    WallpaperManager.getInstance(this).setStream(stream);
                }
                getActivityTitleForAnalytics();
            } catch (IOException e2) {
                this.wallpaperPending = false;
                Toast.makeText(this, com.quavitix.Diwali.R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public final void onItemClick(int position) {
        try {
            Intent intent = new Intent(this, Class.forName("com.quavitix.Diwali.Gallery179993_Content"));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            Navigator.startActivity(this, intent);
        } catch (ClassNotFoundException e) {
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(com.quavitix.Diwali.R.string.Gallery179993_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        // Fixed type label reported alongside the title for analytics.
        return "Photo Index";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        // Names of the activities that count as this screen's parent, read from a resource array.
        return getResources().getStringArray(com.quavitix.Diwali.R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        // Asks the shared helper whether a parent screen can be reached, passing the "material"
        // style name.
        return parentHelper.isReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case -1:
                break;
            default:
                switch (item.getGroupId()) {
                    case 1:
                        if (canSetWallpaper) {
                            this.permissionRequestCode = 2;
                            this.pendingPosition = item.getItemId();
                            // The permission is needed because saveToPictures writes into public
                            // external storage before the chooser opens.
                            if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                                // A rationale dialog comes first when the system says one should
                                // be shown; its OK button makes the request using
                                // permissionRequestCode.
                                if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                                    new AlertDialog.Builder(this).setMessage(getString(com.quavitix.Diwali.R.string.file_save_permission_request)).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public final void onClick(DialogInterface dialogInterface, int i) {
                                            switch (i) {
                                                case DialogInterface.BUTTON_POSITIVE:
                                                    ActivityCompat.requestPermissions(Gallery179993.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, Gallery179993.this.permissionRequestCode);
                                                    return;
                                                default:
                                                    return;
                                            }
                                        }
                                    }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                                        @Override
                                        public final void onClick(DialogInterface dialogInterface, int i) {
                                            switch (i) {
                                                case DialogInterface.BUTTON_POSITIVE:
                                                    ActivityCompat.requestPermissions(Gallery179993.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, Gallery179993.this.permissionRequestCode);
                                                    return;
                                                default:
                                                    return;
                                            }
                                        }
                                    }).create().show();
                                } else {
                                    // Code 2 here matches permissionRequestCode, so the result
                                    // reaches the same branch as a request made from the dialog.
                                    ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2);
                                }
                            } else {
                                // Permission already held: the wallpaper is set at once for the
                                // long-pressed position.
                                setAsWallpaper(this.pendingPosition);
                            }
                        }
                        return true;
                    case 2:
                        return true;
                    case 3:
                        if (canShare) {
                            String photoPath;
                            Intent intent;
                            if (canShare) {
                                // The share points at the asset through the app's
                                // FileAssetProvider content uri, so nothing is copied to storage
                                // first. An empty photo entry leaves intent null and nothing
                                // starts.
                                Intent shareIntent = new Intent("android.intent.action.SEND");
                                shareIntent.setType("image/jpeg");
                                photoPath = getPhotoPath(item.getItemId());
                                if (photoPath != "") {
                                    shareIntent.putExtra("android.intent.extra.STREAM", Uri.parse("content://com.quavitix.Diwali.provider.FileAssetProvider/" + photoPath));
                                    intent = Intent.createChooser(shareIntent, getString(com.quavitix.Diwali.R.string.share_using));
                                } else {
                                    intent = null;
                                }
                            } else {
                                intent = null;
                            }
                            if (intent != null) {
                                startActivity(intent);
                            }
                        }
                        return true;
                    default:
                        return super.onContextItemSelected(item);
                }
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerReceiver(this.wallpaperReceiver, new IntentFilter("android.intent.action.WALLPAPER_CHANGED"));
        if (this.layoutStyle == -1) {
            this.layoutStyle = LayoutHelper.getLayoutStyle(this);
        }
        setToolbarTitle(com.quavitix.Diwali.R.string.Gallery179993_activity_title);
        this.recyclerView = findViewById(com.quavitix.Diwali.R.id.recycler);
        // The layout may lack the recycler; then no grid is built, but the ad still loads.
        if (this.recyclerView != null) {
            Display defaultDisplay = ((WindowManager) getSystemService("window")).getDefaultDisplay();
            this.thumbnailSize = Math.min(defaultDisplay.getWidth() / 3, defaultDisplay.getHeight() / 3);
            this.columnCount = defaultDisplay.getWidth() / this.thumbnailSize;
            // Rounds the column count up, so columns fill the full width with thumbnails no wider
            // than a third of the shorter side.
            if (this.columnCount < (double) defaultDisplay.getWidth() / this.thumbnailSize) {
                this.columnCount++;
            }
            // Recomputes the size from the final column count, so the columns span the width
            // exactly apart from integer truncation.
            this.thumbnailSize = defaultDisplay.getWidth() / this.columnCount;
            this.recyclerView.setHasFixedSize(true);
            switch (this.layoutMode) {
                case 0:
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    this.layoutManager = new GridLayoutManager(this, this.columnCount);
                    break;
                default:
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
            }
            this.recyclerView.setLayoutManager(this.layoutManager);
            this.adapter = new PhotoAdapter(this, this.thumbnailSize, this);
            if (this.layoutMode == 1) {
                // The 4.0f spacing decoration is added only in grid mode.
                this.recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0f));
            }
            this.recyclerView.setAdapter(this.adapter);
        }
        // Loads an ad into contentAdLayout; onDelayedAdLoad repeats this when the superclass calls
        // it later.
        AdLoader.loadAd(this, findViewById(com.quavitix.Diwali.R.id.contentAdLayout));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        AdLoader.loadAd(this, findViewById(com.quavitix.Diwali.R.id.contentAdLayout));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; Android reports a leaked receiver if an
        // activity is destroyed with one still registered.
        unregisterReceiver(this.wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(this.pendingPosition);
                    return;
                }
                return;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void setContentView() {
        // Supplies the layout that onCreate searches for the recycler and contentAdLayout ids.
        setContentView(com.quavitix.Diwali.R.layout.photo_index_main);
    }

    /**
     * Copies the asset into Pictures/Diwali Wallpaper under a name not yet taken. When
     * wallpaperSave is true the base name becomes "wallpaper" but the asset's extension is kept,
     * so sunset.png becomes wallpaper.png, or wallpaper1.png if that exists. Returns null when the
     * position has no photo.
     */
    private Uri saveToPictures(int position, boolean wallpaperSave) {
        File file = null;
        String photoPath = getPhotoPath(position);
        if (photoPath == "") {
            return null;
        }
        Uri assetUri = Uri.parse(photoPath);
        if (assetUri == null) {
            return null;
        }
        File directory;
        String name = assetUri.getLastPathSegment();
        // The asset name must contain a dot, since the extension is cut from its last one.
        String extension = name.substring(name.lastIndexOf("."));
        if (wallpaperSave) {
            if (name != null && !"".equals(name)) {
                extension = name.substring(name.lastIndexOf("."));
                name = "wallpaper";
            } else {
                name = "wallpaper";
                extension = ".jpg";
            }
        } else if (name == null || "".equals(name)) {
            name = "image";
            extension = ".jpg";
        }
        // FROYO and later ask the platform for the public Pictures folder; older builds build the
        // same path by hand under external storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Diwali Wallpaper");
        } else {
            directory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Diwali Wallpaper");
        }
        if (!directory.exists()) {
            // Creates the folder, with any missing parents, on the first save.
            directory.mkdirs();
        }
        String targetPath = directory.getAbsolutePath();
        if (targetPath != null) {
            targetPath = uniqueFileUri(targetPath, name, extension);
        }
        Uri targetUri;
        if (targetPath != null) {
            targetUri = Uri.parse(targetPath);
            if (targetUri != null) {
                file = new File(targetUri.getPath());
            }
        } else {
            targetUri = null;
        }
        if (file != null) {
            try {
                // openFd needs the asset stored uncompressed in the package; otherwise it throws
                // an IOException and the catch below handles it.
                copyAsset(getResources().getAssets().openFd(photoPath), file);
                // Asks the media scanner to index the new file so gallery apps and MediaStore can
                // see it.
                sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", targetUri));
                return targetUri;
            } catch (IOException e) {
                e.printStackTrace();
                // A partial copy is removed, so setAsWallpaper finds no file and shows the failure.
                file.delete();
                return targetUri;
            }
        }
        return targetUri;
    }

    /**
     * Copies in 8 KiB chunks until read returns -1. Both streams are closed on success and on
     * failure. On failure the original throwable is rethrown, unless closing itself throws an
     * IOException, which then replaces it.
     */
    private static void copyAsset(AssetFileDescriptor source, File destination) throws IOException {
        BufferedInputStream bufferedInputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        try {
            byte[] buffer = new byte[8192];
            bufferedInputStream = new BufferedInputStream(source.createInputStream());
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(destination));
            while (true) {
                int read = bufferedInputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                bufferedOutputStream.write(buffer, 0, read);
            }
        } catch (Throwable th) {
            if (th instanceof IOException) {
                th.printStackTrace();
            }
            try {
                if (bufferedInputStream != null) {
                    bufferedInputStream.close();
                }
                if (bufferedOutputStream != null) {
                    bufferedOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
            // Rethrows the original failure after the streams are closed.
            throw th;
        }
        try {
            bufferedInputStream.close();
            bufferedOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Lists thumbnails named in the photo_index_files array and loads them through the shared
     * ImageCache. Every cell gets the same square size from the activity.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        private ImageCache imageCache = null;
        int arrayRes = com.quavitix.Diwali.R.array.Gallery179993_photo_index_files;
        private final LayoutInflater inflater;
        Resources resources;
        String[] photoFiles;
        private int thumbnailSize;
        private ItemClickListener itemListener;

        public PhotoAdapter(Context context, int thumbnailSize, ItemClickListener itemListener) {
            this.inflater = LayoutInflater.from(context);
            this.imageCache = ImageCache.getInstance(context);
            this.resources = context.getResources();
            this.photoFiles = this.resources.getStringArray(this.arrayRes);
            this.thumbnailSize = thumbnailSize;
            this.itemListener = itemListener;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new ThumbnailHolder(LayoutInflater.from(viewGroup.getContext()).inflate(com.quavitix.Diwali.R.layout.index_grid_entry, viewGroup, false), this.thumbnailSize, this.itemListener);
        }

        /**
         * Holds one thumbnail view and sends its taps and long-presses back to the activity.
         */
        public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private ItemClickListener listener;

            public ThumbnailHolder(View itemView, int thumbnailSize, ItemClickListener listener) {
                super(itemView);
                this.listener = listener;
                itemView.setOnClickListener(this);
                // The long-press menu is attached only when at least one of the two actions is
                // enabled.
                if (Gallery179993.canSetWallpaper || Gallery179993.canShare) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                this.thumbnail = itemView.findViewById(com.quavitix.Diwali.R.id.thumbnail);
                if (this.thumbnail != null) {
                    // LinearLayout params suit only a LinearLayout parent, so the thumbnail's
                    // parent in index_grid_entry has to be one.
                    this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            @Override
            public final void onClick(View view) {
                if (this.listener != null) {
                    int position = getAdapterPosition();
                    this.listener.onItemClick(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
                // The adapter position becomes the menu item id, and groups 1 and 3 select the
                // action that onContextItemSelected runs for that photo.
                int position = getAdapterPosition();
                contextMenu.setHeaderTitle(com.quavitix.Diwali.R.string.photo_context_menu_title);
                if (Gallery179993.canSetWallpaper) {
                    contextMenu.add(1, position, 0, com.quavitix.Diwali.R.string.photo_context_menu_wallpaper);
                }
                if (Gallery179993.canShare) {
                    contextMenu.add(3, position, 0, com.quavitix.Diwali.R.string.photo_context_menu_share);
                }
            }
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            ThumbnailHolder thumbnailHolder = (ThumbnailHolder) viewHolder;
            if (thumbnailHolder != null && thumbnailHolder.thumbnail != null) {
                // The tag records which asset this view is waiting for, which matters when a
                // recycled view is bound to a new position; it is cleared when the cache returns a
                // drawable at once.
                String assetPath = "Gallery179993/gallery_873988_627311_179993/" + this.photoFiles[i];
                ImageLoadCallback imageLoadCallback = new ImageLoadCallback(thumbnailHolder.thumbnail, assetPath);
                thumbnailHolder.thumbnail.setTag(assetPath);
                // A non-null drawable is shown right away; otherwise loading is left to
                // imageLoadCallback, which holds the view and the path.
                BitmapDrawable drawable = this.imageCache.getDrawable(assetPath, imageLoadCallback);
                if (drawable != null) {
                    thumbnailHolder.thumbnail.setImageDrawable(drawable);
                    thumbnailHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final int getItemCount() {
            // The count comes from the thumbnail array, so photo_files needs at least as many
            // entries for every position to resolve.
            return this.photoFiles.length;
        }
    }

    /**
     * The system sends WALLPAPER_CHANGED after any wallpaper change. The toast appears only while
     * wallpaperPending is set, which happens only on a direct setStream from this activity, and
     * the flag is then cleared so one change gives one toast.
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver {
        private WallpaperChangeReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (Gallery179993.this.wallpaperPending) {
                Toast.makeText(context, com.quavitix.Diwali.R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery179993.this.wallpaperPending = false;
            }
        }
    }
}
