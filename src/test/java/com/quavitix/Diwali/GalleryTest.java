/*
 * Drives the gallery screen under Robolectric from end to end. Each test builds Gallery179993 with
 * start() and acts on the grid's children. It then runs queued main-looper work with idle() before
 * checking views, started intents, dialogs, broadcasts, saved files and inserted media rows.
 * Photos are compared with the assets under FOLDER, by top-left pixel or by raw bytes. The
 * wallpaper action is checked with the storage permission granted, refused, explained by a
 * rationale, and with no app able to answer the chooser.
 */
package com.quavitix.Diwali;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * The storage permission the wallpaper action needs; tests either grant it up front or answer
     * its request by hand.
     */
    static final String WRITE = "android.permission.WRITE_EXTERNAL_STORAGE";
    /**
     * Asset folder holding both thumbnails and full photos; the names in the string arrays are
     * relative to it.
     */
    static final String FOLDER = "Gallery179993/gallery_873988_627311_179993/";

    /**
     * setup() runs the activity through create, start and resume, so the grid is laid out and its
     * children exist on return.
     */
    static Gallery179993 start() {
        return Robolectric.buildActivity(Gallery179993.class).setup().get();
    }

    static void idle() {
        // Runs every task posted to the main looper so far, such as the image cache's load
        // callbacks and the work of menu or dialog clicks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int colourOfAsset(Gallery179993 gallery, String name) throws Exception {
        // The top-left pixel serves as the photo's fingerprint in every image comparison here.
        return BitmapFactory.decodeStream(gallery.getAssets().open(FOLDER + name)).getPixel(0, 0);
    }

    static byte[] assetBytes(Gallery179993 gallery, String name) throws Exception {
        // Raw bytes, for checks that a copy or a provider stream matches the asset exactly.
        return gallery.getAssets().open(FOLDER + name).readAllBytes();
    }

    static File savedCopy(String name) {
        return new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Diwali Wallpaper"), name);
    }

    // Long-presses the thumbnail at position; gives the context menu that Android shows.
    static AlertDialog longPress(Gallery179993 gallery, int position) {
        RecyclerView recycler = gallery.findViewById(R.id.recycler);
        // Child index equals adapter position here, since all three cells are laid out from the
        // top.
        recycler.getChildAt(position).performLongClick();
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    // Chooses the menu's action at index (0 set as wallpaper, 1 share) for the thumbnail at position.
    static void choose(Gallery179993 gallery, int position, int index) {
        // Clicks the list entry as a tap would; idle() then lets the chosen action's posted work
        // finish before the test checks results.
        shadowOf(longPress(gallery, position).getListView()).performItemClick(index);
        idle();
    }

    /**
     * On a 1920 dp wide screen the grid must bind all three thumbnails, and each must end up with
     * its own asset's image.
     */
    @Test
    @Config(qualifiers = "w1920dp-h1080dp")
    public void startShowsTheTitleAndEveryThumbnailInTheGrid() throws Exception {
        Gallery179993 gallery = start();
        RecyclerView recycler = gallery.findViewById(R.id.recycler);
        assertEquals(gallery.getString(R.string.Gallery179993_activity_title), gallery.getActionBar().getTitle());
        // A zero masked bit means the gallery is shown without an Up arrow.
        assertEquals(0, gallery.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        // 1920 / 360 leaves a remainder: 6 columns.
        assertEquals(6, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
        assertEquals(3, recycler.getChildCount());
        String[] thumbnails = gallery.getResources().getStringArray(R.array.Gallery179993_photo_index_files);
        for (int i = 0; i < 3; i++) {
            ImageView thumbnail = recycler.getChildAt(i).findViewById(R.id.thumbnail);
            // Decoding runs on a background pool and only its posted result sets the drawable, so
            // this polls up to 1000 times, 10 ms apart, about ten seconds in all.
            for (int wait = 0; wait < 1000 && thumbnail.getDrawable() == null; wait++) {
                Thread.sleep(10);
                idle();
            }
            assertEquals(colourOfAsset(gallery, thumbnails[i]), ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getPixel(0, 0));
        }
        // Binding position 2 again after the loads must take the cached drawable at once: the very
        // same object, with no tag left awaiting a callback.
        RecyclerView.ViewHolder again = gallery.adapter.onCreateViewHolder(recycler, 0);
        gallery.adapter.onBindViewHolder(again, 2);
        ImageView cached = again.itemView.findViewById(R.id.thumbnail);
        assertSame(((ImageView) recycler.getChildAt(2).findViewById(R.id.thumbnail)).getDrawable(), cached.getDrawable());
        assertNull(cached.getTag());
    }

    @Test
    public void aLoadForAnotherAssetLeavesTheRecycledThumbnailAlone() {
        // Simulates a late load: the view now belongs to photo_2, but the callback was made for
        // photo_1.
        Gallery179993 gallery = start();
        ImageView recycled = new ImageView(gallery);
        recycled.setTag(FOLDER + "photo_2_thumb.jpg");
        // The drawable's bitmap is null because it must never reach the view.
        new ImageLoadCallback(recycled, FOLDER + "photo_1_thumb.jpg").onImageLoaded(new BitmapDrawable(gallery.getResources(), (Bitmap) null));
        assertNull(recycled.getDrawable());
        assertEquals(FOLDER + "photo_2_thumb.jpg", recycled.getTag());
    }

    @Test
    public void longPressShowsTheMenuWithItsPosition() {
        Gallery179993 gallery = start();
        // Long-pressing position 2 must give a titled menu of two entries, wallpaper then share.
        AlertDialog menu = longPress(gallery, 2);
        assertEquals(gallery.getString(R.string.photo_context_menu_title), shadowOf(menu).getTitle());
        ListView items = menu.getListView();
        assertEquals(2, items.getCount());
        int[] titles = {R.string.photo_context_menu_wallpaper, R.string.photo_context_menu_share};
        for (int i = 0; i < 2; i++) {
            MenuItem item = (MenuItem) items.getItemAtPosition(i);
            assertEquals(gallery.getString(titles[i]), item.getTitle());
            // Each entry carries the pressed position as its item id, so the chosen action knows
            // which photo it acts on.
            assertEquals(2, item.getItemId());
        }
    }

    @Test
    public void clickOpensThatPhotosDetailScreenWithUpToTheGallery() throws Exception {
        Gallery179993 gallery = start();
        RecyclerView recycler = gallery.findViewById(R.id.recycler);
        // Position 1 is the second thumbnail, so the detail screen must show photo_2.jpg.
        recycler.getChildAt(1).performClick();
        Intent started = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery179993_Content.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("index_position", -1));
        // The detail screen is built from the very intent the gallery started, so index_position
        // travels as it does in the app.
        Gallery179993_Content content = Robolectric.buildActivity(Gallery179993_Content.class, started).setup().get();
        ImageView photo = content.findViewById(R.id.photo);
        assertEquals(colourOfAsset(gallery, "photo_2.jpg"), ((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(0, 0));
        assertEquals(gallery.getString(R.string.Gallery179993_activity_title), content.getActionBar().getTitle());
        // Up must be reported handled and must start the gallery class again.
        assertTrue(shadowOf(content).clickMenuItem(android.R.id.home));
        assertEquals(Gallery179993.class.getName(), shadowOf(content).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareSendsThePhotoThroughTheAssetProvider() throws Exception {
        Gallery179993 gallery = start();
        // Entry 1 of the menu is share, here for the second thumbnail.
        choose(gallery, 1, 1);
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(gallery.getString(R.string.share_using), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream URI is the provider's authority followed by the asset path, which
        // FileAssetProvider resolves back to photo_2.jpg.
        assertEquals("content://com.quavitix.Diwali.provider.FileAssetProvider/" + FOLDER + "photo_2.jpg", stream.toString());
        assertEquals("image/jpeg", gallery.getContentResolver().getType(stream));
        assertArrayEquals(assetBytes(gallery, "photo_2.jpg"), gallery.getContentResolver().openInputStream(stream).readAllBytes());
        // photo_4.jpg is expected to be absent from the assets, so opening it must fail.
        Uri missing = Uri.parse("content://com.quavitix.Diwali.provider.FileAssetProvider/" + FOLDER + "photo_4.jpg");
        assertThrows(FileNotFoundException.class, () -> gallery.getContentResolver().openInputStream(missing));
    }

    @Test
    public void wallpaperSavesACopyAndOffersItsMediaRowInAChooser() throws Exception {
        Gallery179993 gallery = start();
        // With the permission already granted, the action saves at once without asking.
        shadowOf(gallery.getApplication()).grantPermissions(WRITE);
        choose(gallery, 1, 0);
        File copy = savedCopy("wallpaper.jpg");
        assertArrayEquals(assetBytes(gallery, "photo_2.jpg"), Files.readAllBytes(copy.toPath()));
        // The saved copy is announced to the media scanner, inserted as a media row whose _data is
        // its path, and offered through ACTION_ATTACH_DATA on that row's URI.
        Intent scan = shadowOf(gallery.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(copy.getPath(), scan.getData().getPath());
        ContentValues row = shadowOf(gallery.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals(copy.getPath(), row.getAsString("_data"));
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(gallery.getString(R.string.set_as_chooser_title), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
        // A second save keeps the first copy: the next file takes a counter, wallpaper1.jpg.
        choose(gallery, 1, 0);
        assertTrue(savedCopy("wallpaper1.jpg").exists());
    }

    @Test
    public void withoutPermissionItAsksAndOnlyAGrantResumesThatPhoto() throws Exception {
        Gallery179993 gallery = start();
        choose(gallery, 1, 0);
        // The request goes out with request code 2, the code the results below answer.
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
        // -1 is PERMISSION_DENIED, so nothing is written; the later 0, PERMISSION_GRANTED, saves
        // the same pending photo and opens the chooser.
        gallery.onRequestPermissionsResult(2, new String[]{WRITE}, new int[]{-1});
        assertFalse(savedCopy("wallpaper.jpg").exists());
        gallery.onRequestPermissionsResult(2, new String[]{WRITE}, new int[]{0});
        assertArrayEquals(assetBytes(gallery, "photo_2.jpg"), Files.readAllBytes(savedCopy("wallpaper.jpg").toPath()));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(gallery).getNextStartedActivity().getAction());
    }

    @Test
    public void theRationaleAsksForThePermissionOnlyFromItsPositiveButton() {
        Gallery179993 gallery = start();
        // With a rationale due, the action shows an explanation dialog first instead of
        // requesting.
        shadowOf(gallery.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        choose(gallery, 0, 0);
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(gallery.getString(R.string.file_save_permission_request), shadowOf(rationale).getMessage());
        // The negative button closes it without any request; a second try's positive button then
        // requests with code 2.
        rationale.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertNull(shadowOf(gallery).getLastRequestedPermission());
        choose(gallery, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
    }

    @Test
    public void withoutAChooserTheAssetBecomesTheWallpaperWithOneToast() throws Exception {
        Gallery179993 gallery = start();
        shadowOf(gallery.getApplication()).grantPermissions(WRITE);
        // checkActivities makes startActivity fail when no app resolves the intent, so the asset's
        // bytes must then reach WallpaperManager directly.
        shadowOf(gallery.getApplication()).checkActivities(true);
        choose(gallery, 1, 0);
        assertArrayEquals(assetBytes(gallery, "photo_2.jpg"), ShadowWallpaperManager.wallpaper);
        assertEquals(gallery.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
        // A further WALLPAPER_CHANGED broadcast must not raise the count, so the success toast
        // shows only once.
        gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        idle();
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
