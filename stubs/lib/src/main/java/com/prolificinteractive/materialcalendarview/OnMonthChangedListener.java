// Stands in for com.prolificinteractive:material-calendarview 1.4.3 (served AAR needs the old support-v4 ViewPager, not served).
package com.prolificinteractive.materialcalendarview;

public interface OnMonthChangedListener {
    void onMonthChanged(MaterialCalendarView widget, CalendarDay date);
}
