/*
 * Runnable, posted by ToolbarOffsetListener when the app bar is fully expanded, that sets the
 * toolbar and status bar to the transparent colour resource. When showTitle is set, it clears the
 * action bar title, so the title appears only while the bar is collapsed.
 */
package app.ui.toolbar;

import androidx.appcompat.app.ActionBar;

import com.garritia.selmetro.app.R;

public final class ToolbarExpandTask implements Runnable {

    public final CollapsingToolbarActivity activity;
    public final boolean showTitle;

    public ToolbarExpandTask(CollapsingToolbarActivity activity,
                             boolean showTitle) {

        this.activity = activity;
        this.showTitle = showTitle;
    }

    @Override
    public void run() {

        CollapsingToolbarActivity activity = this.activity;
        boolean showTitle = this.showTitle;

        // The toolbar may be unassigned; it is then skipped, while the status bar is still made
        // transparent.
        if (activity.toolbar != null) {

            activity.toolbar.setBackgroundColor(
                    androidx.core.content.ContextCompat.getColor(
                            activity,
                            R.color.transparent
                    )
            );
        }

        // The same transparent colour is resolved again for the status bar, independently of
        // whether the toolbar branch ran.
        int transparent = androidx.core.content.ContextCompat.getColor(
                activity,
                R.color.transparent
        );


        activity.getWindow().setStatusBarColor(
                transparent
        );

        if (showTitle) {

            ActionBar actionBar =
                    activity.getSupportActionBar();

            if (actionBar != null) {
                actionBar.setTitle("");
            }

        }
    }
}
