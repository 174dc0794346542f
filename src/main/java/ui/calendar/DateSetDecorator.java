package ui.calendar;

import app.calendar.model.i_2;
import app.calendar.model.j;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Decorate several days with a spannable
 */
public final class DateSetDecorator implements i_2 {

    public ArrayList<ee.b_2> dates = new ArrayList<>();
    public int color;
    public int radius;
    public DateSetDecorator(int color, ArrayList<ee.b_2> d) {
        this.color=color;
        this.radius=5;
        // Copies the given list, so later changes to the caller's list don't alter which days are
        // decorated.
        dates = new ArrayList<>(d);
    }

    @Override
    public final boolean b(ee.b_2 day) {
        // A linear scan that relies on equals of the stored days.
        return dates.contains(day);
    }

    @Override
    public final void a(j view) {
        ge.a_2 span = new ge.a_2(radius, color);
        LinkedList<j.a_2> spans = view.d;
        if (spans != null) {
            spans.add(new j.a_2(span));
            view.a = true;
        }
    }
}
