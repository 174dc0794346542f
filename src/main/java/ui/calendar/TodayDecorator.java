package ui.calendar;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import com.garritia.selmetro.app.R;

import app.calendar.model.i_2;
import app.calendar.model.j;

import java.util.Calendar;
import java.util.LinkedList;

/**
 * Highlights the current day with bold, enlarged text on a teal circle
 */
public final class TodayDecorator implements i_2 {

    public ee.b_2 date;
    public Context context;

    public TodayDecorator(Context con)

    {
        // The day is captured only once, at construction. An instance kept past midnight keeps
        // marking the earlier day.
        final Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // We dont need the hour
        calendar.clear();
        // After clear(), only year, month and day are set, so equality depends on the date alone.
        // MONTH is zero-based and is passed back unchanged.
        calendar.set(year,month,day);
        date = ee.b_2.a(calendar);
        context=con;
    }

    @Override
    public final boolean b(ee.b_2 day) {
        return date != null && day.equals(date);
    }

    @Override
    public final void a(j view) {
        LinkedList<j.a_2> spans = view.d;
        if (spans != null) {
            spans.add(new j.a_2(new StyleSpan(Typeface.BOLD)));
            view.a = true;
        }
        spans = view.d;
        if (spans != null) {
            spans.add(new j.a_2(new RelativeSizeSpan(1.4f)));
            view.a = true;
        }
        Drawable right = this.context.getResources().getDrawable(R.drawable.circle_teal);
        if (right == null) throw new IllegalArgumentException("Cannot be null");
        view.b = right;
        view.a = true;
    }
}
