/*
 * Layout style lookup: getLayoutStyle returns 0 for every context.
 */
package com.quavitix.Diwali;

import android.content.Context;

public class LayoutHelper {
    public static int getLayoutStyle(Context context) {
        return 0;
    }
}
