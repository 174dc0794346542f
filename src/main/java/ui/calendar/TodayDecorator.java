/*
 * Picks out the current date, fixed when the decorator is built, and restyles that day's cell. The
 * Context is kept only to load the background drawable in decorate.
 */
package ui.calendar;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import com.garritia.selmetro.app.R;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.Calendar;

/**
 * Highlights the current day with bold, enlarged text on a teal circle
 */
public final class TodayDecorator implements DayViewDecorator {

    public CalendarDay date;
    public Context context;

    public TodayDecorator(Context con)

    {
        final Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // We dont need the hour
        calendar.clear();
        calendar.set(year,month,day);
        date = CalendarDay.from(calendar);
        context=con;
    }

    @Override
    public final boolean shouldDecorate(CalendarDay day) {
        // date is public and could be set to null; the guard then makes no day match.
        return date != null && day.equals(date);
    }

    @Override
    public final void decorate(DayViewFacade view) {
        view.addSpan(new StyleSpan(Typeface.BOLD));
        view.addSpan(new RelativeSizeSpan(1.4f));
        // The drawable is loaded from resources on every call, once per matching day.
        Drawable right = this.context.getResources().getDrawable(R.drawable.circle_teal);
        view.setBackgroundDrawable(right);
    }
}
