package filters;

import com.garritia.selmetro.app.R;

import java.util.ArrayList;

import calendar.EventColor;

/**
 * The calendar's event filters (kind 1): one per event type the schedule sends (the types a tapped
 * event opens by, DiscussionLauncher.DiscussionType, and holidays), with the colour its events are
 * marked in, and last "All events" (type null), which matches every event.
 */
public final class FilterList {
    public final int kind;
    public final ArrayList<EventColor> items = new ArrayList<>();

    public FilterList(int kind) {
        this.kind = kind;
        items.add(new EventColor(0, "classroom", "Classes", R.color.colorClasses));
        items.add(new EventColor(1, "prelims_test", "Prelims tests", R.color.sample_question_amber));
        items.add(new EventColor(2, "mains_test", "Mains tests", R.color.sample_question_orange));
        items.add(new EventColor(3, "prelims_test_discussion", "Prelims discussions", R.color.sample_question_green));
        items.add(new EventColor(4, "mains_test_discussion", "Mains discussions", R.color.sample_question_dark_blue));
        items.add(new EventColor(5, "holiday", "Holidays", R.color.Gray));
        items.add(new EventColor(6, null, "All events", R.color.colorPrimary));
    }
}
