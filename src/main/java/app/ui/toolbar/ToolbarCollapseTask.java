/*
 * Runnable, posted by ToolbarOffsetListener when the app bar is fully collapsed, that paints the
 * toolbar and status bar in the given colour. When showTitle is set, it also puts the activity
 * title back on the action bar, which the expand and scroll tasks clear.
 */
package app.ui.toolbar;

import androidx.appcompat.app.ActionBar;

public final class ToolbarCollapseTask implements Runnable {

    public final CollapsingToolbarActivity activity;
    public final int color;
    public final boolean showTitle;

    public ToolbarCollapseTask(CollapsingToolbarActivity activity,
                               int color,
                               boolean showTitle) {

        this.activity = activity;
        this.color = color;
        this.showTitle = showTitle;
    }

    @Override
    public void run() {

        CollapsingToolbarActivity activity = this.activity;
        int color = this.color;
        boolean showTitle = this.showTitle;

        // Fully coloured toolbar
        if (activity.toolbar != null) {
            activity.toolbar.setBackgroundColor(color);
        }

        // Status bar in the toolbar colour
        activity.getWindow().setStatusBarColor(color);

        // Show title
        if (showTitle) {

            ActionBar actionBar =
                    activity.getSupportActionBar();

            if (actionBar != null) {
                actionBar.setTitle(
                        activity.getTitle()
                );
            }
        }
    }
}
