/*
 * Offset listener for an AppBarLayout that classifies each scroll position as fully collapsed,
 * fully expanded or in between. It posts the matching runnable to the app bar, so the colour and
 * title changes run later on the UI thread rather than inside the offset callback. Each callback
 * posts a new task object, and tasks run in the order they were posted.
 */
package app.ui.toolbar;

import com.google.android.material.appbar.AppBarLayout;

public final class ToolbarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    public final CollapsingToolbarActivity activity;
    public final int scrimColor;
    /**
     * Fixed at true, so every task this listener posts also updates the action bar title.
     */
    public final boolean showTitle = true;

    public ToolbarOffsetListener(CollapsingToolbarActivity activity,
                                 int scrimColor) {

        this.activity = activity;
        this.scrimColor = scrimColor;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout,
                                int verticalOffset) {

        CollapsingToolbarActivity activity = this.activity;
        int scrimColor = this.scrimColor;
        boolean showTitle = this.showTitle;

        // Fully Collapsed (100% scrim visible)
        if (Math.abs(verticalOffset) ==
                appBarLayout.getTotalScrollRange()) {

            appBarLayout.post(
                    new ToolbarCollapseTask(
                            activity,
                            scrimColor,
                            showTitle
                    )
            );
        }

        // Fully Expanded (0% scrim visible)
        else if (verticalOffset == 0) {

            appBarLayout.post(
                    new ToolbarExpandTask(
                            activity,
                            showTitle
                    )
            );
        }

        // Transitioning
        else {

            appBarLayout.post(
                    new ToolbarScrollTask(
                            verticalOffset,
                            scrimColor,
                            appBarLayout,
                            activity,
                            showTitle
                    )
            );
        }
    }
}
