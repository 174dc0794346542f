package app.constants.flags;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Both callbacks are overridden with empty bodies. The constructor passes its arguments straight
 * to the superclass.
 */
public final class HomeDrawerToggle extends androidx.appcompat.app.b_2 {

    @Override
    public final void c() {}

    @Override
    public final void d() {}

    public HomeDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar) {
        super( activity, drawerLayout, toolbar );
    }

}
