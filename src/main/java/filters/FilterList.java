package filters;

import com.garritia.selmetro.app.R;

import java.util.ArrayList;

import calendar.EventColor;

/**
 * The calendar's event filters (kind 1): one per event type the schedule sends, with the colour
 * its events are marked in, and last "All events" (type null), which matches every event.
 */
public final class FilterList {
    public final int kind;
    public final ArrayList<EventColor> items = new ArrayList<>();

    public FilterList(int kind) {
        this.kind = kind;
        items.add(new EventColor(0, "class", "Classes", R.color.colorClasses));
        items.add(new EventColor(1, "test", "Tests", R.color.sample_question_amber));
        items.add(new EventColor(2, "holiday", "Holidays", R.color.Gray));
        items.add(new EventColor(3, null, "All events", R.color.colorPrimary));
    }
}
