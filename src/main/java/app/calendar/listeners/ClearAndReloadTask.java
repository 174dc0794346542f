/*
 * Empties the fragment's two event lists, rebuilds its events, then reports a "Success" finish for
 * the classroom schedule endpoint to the fragment, in that order.
 */
package app.calendar.listeners;

import com.garritia.selmetro.app.homeScreen.Calendar.CalenderFragment;

import app.api2.ApiEndpoints;

public final class ClearAndReloadTask implements Runnable {

    public final CalenderFragment fragment;

    public ClearAndReloadTask(CalenderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.events.clear();
        fragment.allEvents.clear();
        fragment.buildEvents();
        fragment.onFinished("Success", ApiEndpoints.classroomScheduleUrl, true);
    }
}
