/*
 * Marks each day in a set with a dot of the given color and a radius fixed at 5; shouldDecorate
 * selects the days, and decorate adds the span to them.
 */
package ui.calendar;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

import java.util.ArrayList;

/**
 * Decorate several days with a spannable
 */
public final class DateSetDecorator implements DayViewDecorator {

    public ArrayList<CalendarDay> dates = new ArrayList<>();
    public int color;
    public int radius;
    public DateSetDecorator(int color, ArrayList<CalendarDay> d) {
        this.color=color;
        this.radius=5;
        // Copies the list, so later changes to the caller's list don't change the marked days;
        // contains matches by CalendarDay equals in a linear scan.
        dates = new ArrayList<>(d);
    }

    @Override
    public final boolean shouldDecorate(CalendarDay day) {
        return dates.contains(day);
    }

    @Override
    public final void decorate(DayViewFacade view) {
        view.addSpan(new DotSpan(radius, color));
    }
}
