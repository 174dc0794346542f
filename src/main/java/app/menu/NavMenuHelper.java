package app.menu;

import com.google.android.material.navigation.NavigationView;

/**
 * Shows or hides one item of a drawer menu, found by id anywhere in the menu, submenus included.
 */
public final class NavMenuHelper {

    private NavMenuHelper() {
    }

    public static void setItemVisible(NavigationView navigationView, int itemId, boolean visible) {
        navigationView.getMenu().findItem(itemId).setVisible(visible);
    }
}
