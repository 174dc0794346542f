/*
 * Drawer toggle for the home screen's toolbar, passing the open and close content-description
 * strings to ActionBarDrawerToggle.
 */
package app.constants.flags;

import android.app.Activity;

import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.garritia.selmetro.app.R;

public final class HomeDrawerToggle extends ActionBarDrawerToggle {

    /**
     * Both callbacks are empty and don't call super, so the base toggle's own open and close
     * handling is skipped.
     */
    @Override
    public final void onDrawerClosed(View drawerView) {}

    @Override
    public final void onDrawerOpened(View drawerView) {}

    public HomeDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar) {
        super( activity, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close );
    }

}
