// Stands in for com.prolificinteractive:material-calendarview 1.4.3 (served AAR needs the old support-v4 ViewPager, not served).
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * A month grid with previous/next buttons. Tapping a day selects it and tells the date listener;
 * changing the month tells the month listener. Decorators style the days they accept.
 */
public class MaterialCalendarView extends LinearLayout {
    private final List<DayViewDecorator> decorators = new ArrayList<>();
    private final TextView title;
    private final LinearLayout grid;
    private final Button previous;
    private final Button next;
    private CalendarDay currentMonth = CalendarDay.today();
    private CalendarDay selectedDate;
    private CalendarDay minDate;
    private CalendarDay maxDate;
    private int firstDayOfWeek = Calendar.getInstance().getFirstDayOfWeek();
    private OnDateSelectedListener dateListener;
    private OnMonthChangedListener monthListener;
    private final State state = new State();

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        previous = new Button(context);
        previous.setText("<");
        next = new Button(context);
        next.setText(">");
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        header.addView(previous);
        header.addView(title, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        header.addView(next);
        addView(header);
        grid = new LinearLayout(context);
        grid.setOrientation(VERTICAL);
        addView(grid);
        previous.setOnClickListener(v -> changeMonth(-1));
        next.setOnClickListener(v -> changeMonth(1));
        rebuild();
    }

    public class State {
        public StateBuilder edit() {
            return new StateBuilder();
        }
    }

    public class StateBuilder {
        private CalendarDay min = minDate;
        private CalendarDay max = maxDate;
        private int first = firstDayOfWeek;

        public StateBuilder setFirstDayOfWeek(int day) {
            first = day;
            return this;
        }

        public StateBuilder setMinimumDate(CalendarDay day) {
            min = day;
            return this;
        }

        public StateBuilder setMinimumDate(Calendar calendar) {
            return setMinimumDate(CalendarDay.from(calendar));
        }

        public StateBuilder setMinimumDate(Date date) {
            return setMinimumDate(CalendarDay.from(date));
        }

        public StateBuilder setMaximumDate(CalendarDay day) {
            max = day;
            return this;
        }

        public StateBuilder setMaximumDate(Calendar calendar) {
            return setMaximumDate(CalendarDay.from(calendar));
        }

        public StateBuilder setMaximumDate(Date date) {
            return setMaximumDate(CalendarDay.from(date));
        }

        public void commit() {
            minDate = min;
            maxDate = max;
            firstDayOfWeek = first;
            rebuild();
        }
    }

    public State state() {
        return state;
    }

    public int getFirstDayOfWeek() {
        return firstDayOfWeek;
    }

    public CalendarDay getSelectedDate() {
        return selectedDate;
    }

    public CalendarDay getCurrentDate() {
        return currentMonth;
    }

    public CalendarDay getMinimumDate() {
        return minDate;
    }

    public CalendarDay getMaximumDate() {
        return maxDate;
    }

    public void setSelectedDate(Date date) {
        setSelectedDate(CalendarDay.from(date));
    }

    public void setSelectedDate(Calendar calendar) {
        setSelectedDate(CalendarDay.from(calendar));
    }

    public void setSelectedDate(CalendarDay day) {
        selectedDate = day;
        if (day != null) {
            currentMonth = CalendarDay.from(day.getYear(), day.getMonth(), 1);
        }
        rebuild();
    }

    public void setCurrentDate(CalendarDay day) {
        currentMonth = CalendarDay.from(day.getYear(), day.getMonth(), 1);
        rebuild();
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        dateListener = listener;
    }

    public void setOnMonthChangedListener(OnMonthChangedListener listener) {
        monthListener = listener;
    }

    public void addDecorator(DayViewDecorator decorator) {
        if (decorator != null) {
            decorators.add(decorator);
            rebuild();
        }
    }

    public void addDecorators(Collection<? extends DayViewDecorator> list) {
        if (list != null) {
            decorators.addAll(list);
            rebuild();
        }
    }

    public void removeDecorators() {
        decorators.clear();
        rebuild();
    }

    public void invalidateDecorators() {
        rebuild();
    }

    private void changeMonth(int delta) {
        Calendar calendar = currentMonth.getCalendar();
        calendar.add(Calendar.MONTH, delta);
        CalendarDay month = CalendarDay.from(calendar);
        Calendar last = month.getCalendar();
        last.set(Calendar.DAY_OF_MONTH, last.getActualMaximum(Calendar.DAY_OF_MONTH));
        if ((minDate != null && CalendarDay.from(last).isBefore(minDate)) || (maxDate != null && month.isAfter(maxDate))) {
            return;
        }
        currentMonth = month;
        rebuild();
        if (monthListener != null) {
            monthListener.onMonthChanged(this, currentMonth);
        }
    }

    private void rebuild() {
        if (grid == null) {
            return;
        }
        grid.removeAllViews();
        Calendar calendar = currentMonth.getCalendar();
        title.setText(new DateFormatSymbols().getMonths()[currentMonth.getMonth()] + " " + currentMonth.getYear());
        int lead = (calendar.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7;
        calendar.add(Calendar.DAY_OF_MONTH, -lead);
        for (int row = 0; row < 6; row++) {
            LinearLayout week = new LinearLayout(getContext());
            for (int col = 0; col < 7; col++) {
                CalendarDay day = CalendarDay.from(calendar);
                week.addView(dayView(day), new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
            grid.addView(week);
        }
    }

    private TextView dayView(final CalendarDay day) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        boolean inMonth = day.getMonth() == currentMonth.getMonth();
        boolean enabled = inMonth && day.isInRange(minDate, maxDate);
        DayViewFacade facade = new DayViewFacade();
        for (DayViewDecorator decorator : decorators) {
            if (decorator.shouldDecorate(day)) {
                decorator.decorate(facade);
            }
        }
        SpannableString text = new SpannableString(String.valueOf(day.getDay()));
        for (Object span : facade.spans) {
            text.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(text);
        if (facade.backgroundDrawable != null) {
            view.setBackground(facade.backgroundDrawable);
        }
        if (day.equals(selectedDate)) {
            if (facade.selectionDrawable != null) {
                view.setBackground(facade.selectionDrawable);
            } else {
                view.setBackgroundColor(Color.LTGRAY);
            }
        }
        enabled = enabled && !facade.daysDisabled;
        view.setEnabled(enabled);
        view.setAlpha(enabled ? 1f : 0.4f);
        if (enabled) {
            view.setOnClickListener(v -> {
                selectedDate = day;
                rebuild();
                if (dateListener != null) {
                    dateListener.onDateSelected(this, day, true);
                }
            });
        }
        return view;
    }
}
