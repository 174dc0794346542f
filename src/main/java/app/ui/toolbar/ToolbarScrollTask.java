/*
 * Runnable for a partly collapsed app bar that fades the action bar background and status bar in
 * proportion to how far the bar has collapsed. When showTitle is set, it also clears the title,
 * which only the collapse task restores. ToolbarOffsetListener posts it only for offsets strictly
 * between 0 and the full range.
 */
package app.ui.toolbar;

import android.graphics.drawable.ColorDrawable;

import androidx.appcompat.app.ActionBar;

import com.google.android.material.appbar.AppBarLayout;

public final class ToolbarScrollTask implements Runnable {

    public final int offset;
    public final AppBarLayout appBar;
    public final int color;
    public final CollapsingToolbarActivity activity;
    public final boolean showTitle;

    public ToolbarScrollTask(
            int offset,
            int color,
            AppBarLayout appBar,
            CollapsingToolbarActivity activity,
            boolean showTitle
    ) {

        this.offset = offset;
        this.appBar = appBar;
        this.color = color;
        this.activity = activity;
        this.showTitle = showTitle;
    }

    @Override
    public void run() {

        int offset = this.offset;
        AppBarLayout appBar = this.appBar;
        int color = this.color;
        CollapsingToolbarActivity activity = this.activity;
        boolean showTitle = this.showTitle;

        // The collapse fraction is |offset| divided by the scroll range; an offset of -150 with a
        // range of 300 gives 0.5.
        float collapsedPercent =
                (float) Math.abs(offset) /
                        (float) appBar.getTotalScrollRange();

        ColorDrawable colorDrawable =
                new ColorDrawable(color);

        // The fraction scales to an alpha from 0 to 255, truncated by the int cast: 0.5 times 255
        // is 127.5, which becomes 127.
        colorDrawable.setAlpha(
                (int) (collapsedPercent * 0xFF)
        );

        ActionBar actionBar =
                activity.getSupportActionBar();

        if (actionBar != null) {
            actionBar.setBackgroundDrawable(colorDrawable);
        }

        // ColorDrawable reports its colour with the set alpha applied, so the status bar receives
        // the same faded colour as the action bar background.
        int statusBarColor =
                colorDrawable.getColor();

        activity.getWindow().setStatusBarColor(
                statusBarColor
        );

        // The title is cleared at every intermediate offset; it returns only when the collapse
        // task runs at full collapse.
        if (showTitle) {

            ActionBar supportActionBar =
                    activity.getSupportActionBar();

            if (supportActionBar != null) {
                supportActionBar.setTitle("");
            }
        }
    }
}
