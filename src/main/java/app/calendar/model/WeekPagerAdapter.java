/*
 * Pages a MaterialCalendarView one week at a time. WeekRange turns a min–max span into a count of
 * weeks, starting at the week that contains min. It maps a page index to that week's first day and
 * back. The adapter builds a WeekView for each index and finds a page's index from its first shown
 * day, with the calendar view's first day of the week used both for the range and for each page.
 */
package app.calendar.model;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public final class WeekPagerAdapter extends CalendarPagerAdapter {

    public WeekPagerAdapter(MaterialCalendarView calendarView) {
        super(calendarView);
    }

    @Override
    public final boolean isWeekView(Object page) {
        return page instanceof WeekView;
    }

    @Override
    public final int positionOf(CalendarPage page) {
        // The cast means only WeekView pages are accepted here; the week is located by the page's
        // first shown day.
        CalendarDay day = ((WeekView) page).getFirstViewDay();
        return range.indexOf(day);
    }

    @Override
    public final CalendarPage createPage(int index) {
        return new WeekView(mcv, getDay(index), mcv.getFirstDayOfWeek());
    }

    @Override
    public final CalendarRange createRange(CalendarDay min, CalendarDay max) {
        return new WeekRange(min, max, mcv.getFirstDayOfWeek());
    }

    public static final class WeekRange implements CalendarRange {

        public final CalendarDay startDay;
        public final int weekCount;

        public WeekRange(CalendarDay min, CalendarDay max, int firstDayOfWeek) {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(min.year, min.month, min.day);
            // Step back to the first day of the week containing min
            while (calendar.get(Calendar.DAY_OF_WEEK) != firstDayOfWeek) {
                calendar.add(Calendar.DAY_OF_WEEK, -1);
            }
            this.startDay = CalendarDay.fromCalendar(calendar);
            // Adds one because weeksBetween counts whole weeks after startDay: with startDay a
            // Sunday and max 20 days later, 20 / 7 = 2, giving 3 pages.
            this.weekCount = weeksBetween(startDay, max) + 1;
        }

        public static int weeksBetween(CalendarDay date1, CalendarDay date2) {
            long diff = date2.getDate().getTime() - date1.getDate().getTime();
            // Adding the difference in DST offsets stops a span that crosses a forward clock
            // change, one hour short of whole days, from truncating to one day too few.
            diff += date2.getCalendar().get(Calendar.DST_OFFSET) - date1.
                getCalendar().get(Calendar.DST_OFFSET);
            return (int) (TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS) / 7);
        }

        @Override
        public final CalendarDay getItem(int index) {
            // The offset is index * 7 calendar days from startDay, so DST changes do not shift it.
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(startDay.year, startDay.month, startDay.day);
            calendar.add(Calendar.DAY_OF_YEAR, index * 7);
            return CalendarDay.fromCalendar(calendar);
        }

        @Override
        public final int indexOf(CalendarDay day) {
            return weeksBetween(startDay, day);
        }

        @Override
        public final int getCount() {
            return weekCount;
        }
    }
}
