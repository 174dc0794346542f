/*
 * A single-week calendar page: every day counts as enabled, the page reports two rows, and addWeek
 * hands the same Calendar object to addDay seven times, once per weekday column.
 */
package app.calendar.model;

import android.annotation.SuppressLint;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.util.Calendar;
import java.util.Collection;

@SuppressLint("ViewConstructor")
public final class WeekView extends CalendarPage {

    public WeekView(MaterialCalendarView calendarView, CalendarDay day, int firstDayOfWeek) {
        super(calendarView, day, firstDayOfWeek);
    }

    @Override
    public final boolean isEnabled(CalendarDay day) {
        return true;
    }

    @Override
    public int getRows() {
        return 2;
    }

    @Override
    public final void addWeek(Collection<DayDecorator> dayViews, Calendar day) {
        for (int i = 0; i < 7; i++) {
            addDay(dayViews, day);
        }
    }
}
