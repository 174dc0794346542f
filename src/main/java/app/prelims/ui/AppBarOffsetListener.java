/*
 * Watches the test screen's collapsing app bar. On every offset change it posts a
 * ToolbarIconTintRunnable to the UI thread, passing whether the bar is now fully collapsed.
 */
package app.prelims.ui;

import com.google.android.material.appbar.AppBarLayout;
import com.garritia.selmetro.app.activity.prelims.PreliminaryTestActivity;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    public final PreliminaryTestActivity activity;

    public AppBarOffsetListener(PreliminaryTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        final PreliminaryTestActivity activity = this.activity;

        // The bar counts as collapsed only when the offset's size equals the whole scroll range.
        // For example, offset -200 with a range of 200 gives true, and -150 gives false.
        boolean isToolbarCollapsed = Math.abs(verticalOffset) - appBarLayout.getTotalScrollRange() == 0;

        activity.runOnUiThread(new ToolbarIconTintRunnable(activity, isToolbarCollapsed));
    }
}
