/*
 * Shows or hides the calendar's action bar as the app bar scrolls. When the bar is fully
 * collapsed, it titles the collapsing toolbar with the activity's month name and year and shows
 * the action bar. When the bar is fully expanded, it blanks the title and hides the action bar.
 * Offsets in between change nothing.
 */
package app.calendar.listeners;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.homeScreen.Calendar.CalendarActivity;

import app.calendar.format.TimeUtils;

import java.text.SimpleDateFormat;

/**
 * AppBar offset listener to track collapse/expand of the CollapsingToolbar.
 */
public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    public final CalendarActivity activity;

    public AppBarOffsetListener(CalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset runs from 0 down to minus the scroll range as the bar collapses, so its
        // absolute value matches the range only at full collapse; with a 300 px range, only -300
        // matches.
        if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
            CollapsingToolbarLayout collapsingToolbar = activity.collapsingToolbar;
            int month = activity.month;
            SimpleDateFormat dateFormat = TimeUtils.dateTimeFormat;
            // month is used directly as an index into the months string array, so it must be
            // zero-based and within that array's length.
            collapsingToolbar.setTitle(activity.getResources().getStringArray(R.array.months)[month]+" "+activity.year);
            activity.getSupportActionBar().show();
        } else if (verticalOffset == 0) {
            activity.collapsingToolbar.setTitle(" ");
            activity.getSupportActionBar().hide();
        }
    }
}
