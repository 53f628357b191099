package com.quavitix.Diwali;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import java.io.FileNotFoundException;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    static final String FOLDER = "Gallery179993/gallery_873988_627311_179993/";

    static Gallery179993 start() {
        return Robolectric.buildActivity(Gallery179993.class).setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int colourOfAsset(Gallery179993 gallery, String name) throws Exception {
        return BitmapFactory.decodeStream(gallery.getAssets().open(FOLDER + name)).getPixel(0, 0);
    }

    // Long-presses the thumbnail at position; gives the context menu that Android shows.
    static AlertDialog longPress(Gallery179993 gallery, int position) {
        RecyclerView recycler = gallery.findViewById(R.id.recycler);
        recycler.getChildAt(position).performLongClick();
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    // Chooses the menu's action at index (0 set as wallpaper, 1 share) for the thumbnail at position.
    static void choose(Gallery179993 gallery, int position, int index) {
        shadowOf(longPress(gallery, position).getListView()).performItemClick(index);
        idle();
    }

    @Test
    @Config(qualifiers = "w1920dp-h1080dp")
    public void startShowsTheTitleAndEveryThumbnailInTheGrid() throws Exception {
        Gallery179993 gallery = start();
        RecyclerView recycler = gallery.findViewById(R.id.recycler);
        assertEquals(gallery.getString(R.string.Gallery179993_activity_title), gallery.getActionBar().getTitle());
        assertEquals(0, gallery.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        // 1920 / 360 leaves a remainder: 6 columns.
        assertEquals(6, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
        assertEquals(3, recycler.getChildCount());
        String[] thumbnails = gallery.getResources().getStringArray(R.array.Gallery179993_photo_index_files);
        for (int i = 0; i < 3; i++) {
            ImageView thumbnail = recycler.getChildAt(i).findViewById(R.id.thumbnail);
            for (int wait = 0; wait < 200 && thumbnail.getDrawable() == null; wait++) {
                Thread.sleep(10);
                idle();
            }
            assertEquals(colourOfAsset(gallery, thumbnails[i]), ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getPixel(0, 0));
        }
        RecyclerView.ViewHolder again = gallery.adapter.onCreateViewHolder(recycler, 0);
        gallery.adapter.onBindViewHolder(again, 2);
        ImageView cached = again.itemView.findViewById(R.id.thumbnail);
        assertSame(((ImageView) recycler.getChildAt(2).findViewById(R.id.thumbnail)).getDrawable(), cached.getDrawable());
        assertNull(cached.getTag());
    }

    @Test
    public void longPressShowsTheMenuWithItsPosition() {
        Gallery179993 gallery = start();
        AlertDialog menu = longPress(gallery, 2);
        assertEquals(gallery.getString(R.string.photo_context_menu_title), shadowOf(menu).getTitle());
        ListView items = menu.getListView();
        assertEquals(2, items.getCount());
        int[] titles = {R.string.photo_context_menu_wallpaper, R.string.photo_context_menu_share};
        for (int i = 0; i < 2; i++) {
            MenuItem item = (MenuItem) items.getItemAtPosition(i);
            assertEquals(gallery.getString(titles[i]), item.getTitle());
            assertEquals(2, item.getItemId());
        }
    }

    @Test
    public void clickOpensThatPhotosDetailScreenWithUpToTheGallery() throws Exception {
        Gallery179993 gallery = start();
        RecyclerView recycler = gallery.findViewById(R.id.recycler);
        recycler.getChildAt(1).performClick();
        Intent started = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery179993_Content.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("index_position", -1));
        Gallery179993_Content content = Robolectric.buildActivity(Gallery179993_Content.class, started).setup().get();
        ImageView photo = content.findViewById(R.id.photo);
        assertEquals(colourOfAsset(gallery, "photo_2.jpg"), ((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(0, 0));
        assertEquals(gallery.getString(R.string.Gallery179993_activity_title), content.getActionBar().getTitle());
        assertTrue(shadowOf(content).clickMenuItem(android.R.id.home));
        assertEquals(Gallery179993.class.getName(), shadowOf(content).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareSendsThePhotoThroughTheAssetProvider() throws Exception {
        Gallery179993 gallery = start();
        choose(gallery, 1, 1);
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(gallery.getString(R.string.share_using), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.quavitix.Diwali.provider.FileAssetProvider/" + FOLDER + "photo_2.jpg", stream.toString());
        assertEquals("image/jpeg", gallery.getContentResolver().getType(stream));
        assertArrayEquals(gallery.getAssets().open(FOLDER + "photo_2.jpg").readAllBytes(), gallery.getContentResolver().openInputStream(stream).readAllBytes());
        Uri missing = Uri.parse("content://com.quavitix.Diwali.provider.FileAssetProvider/" + FOLDER + "photo_4.jpg");
        assertThrows(FileNotFoundException.class, () -> gallery.getContentResolver().openInputStream(missing));
    }
}
