/*
 * Base screen that subclasses set up through abstract hooks. onCreate first has the subclass
 * install its layout through setContentView(), then shows the action bar's Up arrow only when
 * isParentReachable() holds. onOptionsItemSelected answers that arrow by starting the class named
 * first in getParentClassNamesArray(). ParentHelper judges reachability from that same array, so a
 * subclass's array and its isParentReachable() must agree.
 */
package com.quavitix.Diwali;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

public abstract class AndromoActivity extends Activity {

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract boolean getHandleCustomWindowColor();

    public abstract String[] getParentClassNamesArray();

    protected abstract boolean isDetailActivity();

    protected abstract boolean isParentReachable();

    protected abstract boolean isToolbarEnabled();

    protected abstract void setContentView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses such as Gallery179993_Content call findViewById right after super.onCreate,
        // so the layout has to be in place before this method returns.
        setContentView();
        ActionBar actionBar = getActionBar();
        // getActionBar() gives null when the theme has no action bar, so both the Up setup and
        // setToolbarTitle skip their work then.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
        }
    }

    protected void setToolbarTitle(int resId) {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setTitle(resId);
        }
    }

    public void onDelayedAdLoad() {
    }

    // Up opens the parent screen, the first of getParentClassNamesArray().
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home && isParentReachable()) {
            try {
                Navigator.startActivity(this, new Intent(this, Class.forName(getParentClassNamesArray()[0])));
            } catch (ClassNotFoundException e) {
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static class ParentHelper {
        // The parent can be reached when it is another class than the activity's own and exists.
        public boolean isReachable(AndromoActivity activity, String style) {
            String[] parents = activity.getParentClassNamesArray();
            if (parents.length == 0 || parents[0].equals(activity.getClass().getName())) {
                return false;
            }
            try {
                Class.forName(parents[0]);
                return true;
            } catch (ClassNotFoundException e) {
                return false;
            }
        }
    }
}
