/*
 * Forwards the id of each selected drawer menu item to the activity's updateNavigationDrawer.
 */
package app.constants.flags;

import android.view.MenuItem;

import com.google.android.material.navigation.NavigationView;

public final class NavigationItemListener implements NavigationView.OnNavigationItemSelectedListener {

    public final DrawerBaseActivity activity;

    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        activity.updateNavigationDrawer( menuItem.getItemId() );
        // Returning true tells NavigationView to show the item as selected.
        return true;
    }

    public NavigationItemListener(DrawerBaseActivity activity) {
        this.activity = activity;
    }
}
