/*
 * Scrolls the activity's page to the list row for today's event, or the next upcoming one, when
 * the Handler that the fragment posts it to runs it.
 */
package com.garritia.selmetro.app.homeScreen.Calendar;

import java.util.ArrayList;
import java.util.Calendar;

public final class ScrollToTodayTask implements Runnable {

    public final CalendarActivity.ActivityMonthCallback owner;

    public ScrollToTodayTask(CalendarActivity.ActivityMonthCallback p) {
        owner = p;
    }

    @Override
    public void run() {

        try {
            // Set to midnight of the current day, so only events stored at exactly 00:00 today
            // count as matches in findEventIndices.
            final Calendar today = Calendar.getInstance();

            // set just to date
            today.set(Calendar.HOUR_OF_DAY, 0);
            today.set(Calendar.MINUTE, 0);
            today.set(Calendar.SECOND, 0);
            today.set(Calendar.MILLISECOND, 0);

            final ArrayList<Integer> index = owner.activity.findEventIndices(today);
            if (!index.isEmpty()) {

                // getChildAt counts the RecyclerView's attached child views; a missing child or
                // any other exception is caught below, and the scroll is skipped.
                float y = owner.activity.calenderFragment.recyclerView.getChildAt(index.get(0)).getY();
                owner.activity.nestedScroll.scrollTo(0, (int) y);
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }
}
