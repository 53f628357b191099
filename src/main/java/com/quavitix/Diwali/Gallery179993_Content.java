/*
 * Shows a single photo. onCreate looks up index_position in the photo-file string array, opens
 * that asset under the gallery folder and decodes it into the photo view. The hook overrides tell
 * AndromoActivity to use the photo_content layout. They also offer Up to the class named first in
 * activity_000_classes, whenever ParentHelper finds that class reachable.
 */
package com.quavitix.Diwali;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

// The detail screen: the full-size photo at the "index_position" that the gallery puts.
public class Gallery179993_Content extends AndromoActivity {
    /**
     * One static helper serves every instance, since ParentHelper holds no fields.
     */
    private static AndromoActivity.ParentHelper parentHelper = new AndromoActivity.ParentHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(com.quavitix.Diwali.R.string.Gallery179993_activity_title);
        String[] photoFiles = getResources().getStringArray(com.quavitix.Diwali.R.array.Gallery179993_photo_files);
        // A missing extra falls back to index 0, the first photo. Position 1 picks photo_files[1],
        // which the test expects to be photo_2.jpg.
        String photoPath = "Gallery179993/gallery_873988_627311_179993/" + photoFiles[getIntent().getIntExtra("index_position", 0)];
        try (InputStream in = getAssets().open(photoPath)) {
            ((ImageView) findViewById(com.quavitix.Diwali.R.id.photo)).setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            // A missing or unreadable asset only prints the trace and leaves the photo view
            // without an image.
            e.printStackTrace();
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(com.quavitix.Diwali.R.string.Gallery179993_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    // The gallery, the first of activity_000_classes, is this screen's parent.
    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(com.quavitix.Diwali.R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        return parentHelper.isReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected void setContentView() {
        setContentView(com.quavitix.Diwali.R.layout.photo_content);
    }
}
