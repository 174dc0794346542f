/*
 * Tints the test screen's filter menu icon and toolbar navigation icon white when visible is true
 * and black otherwise. AppBarOffsetListener posts it on the UI thread, passing true once the app
 * bar is fully collapsed.
 */
package app.prelims.ui;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.prelims.PreliminaryTestActivity;

public final class ToolbarIconTintRunnable implements Runnable {

    public final PreliminaryTestActivity activity;
    public final boolean visible;

    public ToolbarIconTintRunnable(PreliminaryTestActivity activity, boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    @Override
    public void run() {
        final PreliminaryTestActivity activity = this.activity;
        boolean s = visible;

        // The options menu may not be created yet. In that case the filter icon is skipped, but
        // the navigation icon below is still tinted.
        Menu menu = activity.optionsMenu;
        if (menu != null) {
            MenuItem filterMenuItem = menu.findItem(R.id.menu_filter);
            if (filterMenuItem != null) {
                Drawable drawable = filterMenuItem.getIcon();
                int id = s ? Color.WHITE : Color.BLACK;

                if (drawable != null) {
                    // mutate gives this drawable its own state, so the color filter does not
                    // spread to other places that share the same resource drawable.
                    drawable.mutate();
                    drawable.setColorFilter(id, PorterDuff.Mode.SRC_ATOP);

                }
            }
        }

        // The navigation icon gets the same color rule as the filter icon, so both switch together
        // on each offset change.
        Drawable drawable2 = activity.toolbar.getNavigationIcon();
        if (drawable2 != null) {
            drawable2.mutate();
            drawable2.setColorFilter(s ? Color.WHITE : Color.BLACK, PorterDuff.Mode.SRC_ATOP);
        }
    }
}
