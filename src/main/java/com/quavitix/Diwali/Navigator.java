/*
 * Starts screens by handing the intent straight to the given activity.
 */
package com.quavitix.Diwali;

import android.app.Activity;
import android.content.Intent;

public class Navigator {
    public static void startActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
