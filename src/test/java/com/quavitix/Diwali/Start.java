/*
 * Finds the launcher activity through the package manager instead of naming a class, so it follows
 * the manifest. get(0) needs at least one match and throws IndexOutOfBoundsException if none
 * resolves. The printed lines give the action bar title and the number of grid children laid out.
 */
package com.quavitix.Diwali;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Starts the app in its host, Robolectric: the manifest's launcher activity, created as Android
// would, then prints what its screen shows.
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        // asSubclass throws ClassCastException if the resolved class is not an Activity.
        Class<? extends Activity> activityClass = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(activityClass, launcher).setup().get();
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        System.out.println("Screen: " + activity.getActionBar().getTitle());
        System.out.println("Thumbnails shown: " + recycler.getChildCount());
    }
}
