/*
 * Click handler bound to one calendar day: it hides the activity's message bar, then passes the
 * stored day and view to the activity's date-selection handler with the flag set to true.
 */
package app.calendar.listeners;

import android.view.View;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.garritia.selmetro.app.homeScreen.Calendar.CalendarActivity;

import com.prolificinteractive.materialcalendarview.CalendarDay;

public final class CalendarViewClickListener implements View.OnClickListener {

    public final CalendarActivity activity;
    public final MaterialCalendarView calendarView;
    /**
     * The day fixed at construction; every click re-selects this same day.
     */
    public final CalendarDay callback;

    public CalendarViewClickListener(CalendarActivity activity,
                              MaterialCalendarView calendarView, CalendarDay day) {
        this.activity = activity;
        this.calendarView = calendarView;
        this.callback = day;
    }

    @Override
    public void onClick(View v) {
        activity.messageBar.setRootVisibility(View.GONE);
        activity.onDateSelected(calendarView, callback, true);
    }
}
