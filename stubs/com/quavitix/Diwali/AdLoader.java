// Stand-in for the ad service, which is not rebuilt here: it loads no ad and leaves the ad area empty.
package com.quavitix.Diwali;

import android.app.Activity;
import android.widget.LinearLayout;

public class AdLoader {
    public static void loadAd(Activity activity, LinearLayout layout) {
    }
}
