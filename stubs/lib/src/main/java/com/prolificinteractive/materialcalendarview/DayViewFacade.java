// Stands in for com.prolificinteractive:material-calendarview 1.4.3 (served AAR needs the old support-v4 ViewPager, not served).
package com.prolificinteractive.materialcalendarview;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/** What decorators set on a day: spans on its text, a background, and whether it is disabled. */
public class DayViewFacade {
    boolean decorated;
    Drawable backgroundDrawable;
    Drawable selectionDrawable;
    final List<Object> spans = new ArrayList<>();
    boolean daysDisabled;

    public void setBackgroundDrawable(Drawable drawable) {
        if (drawable == null) {
            throw new IllegalArgumentException("Cannot be null");
        }
        backgroundDrawable = drawable;
        decorated = true;
    }

    public void setSelectionDrawable(Drawable drawable) {
        if (drawable == null) {
            throw new IllegalArgumentException("Cannot be null");
        }
        selectionDrawable = drawable;
        decorated = true;
    }

    public void addSpan(Object span) {
        spans.add(span);
        decorated = true;
    }

    public void setDaysDisabled(boolean daysDisabled) {
        this.daysDisabled = daysDisabled;
        decorated = true;
    }

    public boolean areDaysDisabled() {
        return daysDisabled;
    }
}
