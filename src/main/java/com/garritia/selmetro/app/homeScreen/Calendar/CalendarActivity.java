/*
 * Hosts a month calendar above a list of schedule events held by CalenderFragment. Each month is
 * loaded either from the fragment's cache or through an API request, then filtered and marked on
 * the calendar. onCreate wires the views, limits the calendar to two years either side of the
 * current month and calls loadSchedule, which checks connectivity before calling loadMonth;
 * onMonthChanged follows the same path when the user pages to another month. While a load runs,
 * the calendar is dimmed and covered by the disabler view. It is re-enabled either on an offline
 * failure here or in the fragment's onFinished. The fragment and this activity share state through
 * public fields: year, month, the event lists and the cache.
 */
package com.garritia.selmetro.app.homeScreen.Calendar;

import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.background.ConnectivityReceiver;

import app.api2.ApiEndpoints;
import app.api2.DatabaseHelper;
import cache.ScheduleCache;
import calendar.CalendarEvent;
import calendar.EventColor;
import ui.calendar.DateSetDecorator;
import ui.calendar.TodayDecorator;
import filters.FilterList;
import app.calendar.listeners.AppBarOffsetListener;
import app.calendar.listeners.CalendarViewClickListener;
import app.calendar.listeners.ClearAndReloadTask;
import app.calendar.listeners.MonthPickerListener;
import app.constants.flags.NonAvailabilityView;
import app.remote.ApiRequestTask;
import app.scroll.ScrollViewHolder;

import java.util.ArrayList;
import java.util.Calendar;

public class CalendarActivity extends AppCompatActivity implements OnDateSelectedListener, OnMonthChangedListener {

    public static final int ALL_FILTER_INDEX = 0;

    /**
     * Displayed year and zero-based month, as Calendar.MONTH returns them; loadMonth copies both
     * into the fragment.
     */
    public int year;
    public int month;
    /**
     * Set to false when the activity is opened with a PID extra; onCreateOptionsMenu reads it to
     * hide the filter item.
     */
    public boolean filterVisible = true;

    public Toolbar toolbar;
    public AppBarLayout appBar;
    public MonthLoadCallback monthCallback;

    /**
     * The active filter, compared against each EventColor's index in applyFilter and used as the
     * checked row in the filter dialog.
     */
    public int selectedFilterIndex;

    public NestedScrollView nestedScroll;
    public CollapsingToolbarLayout collapsingToolbar;

    public CalenderFragment calenderFragment;
    public ScrollViewHolder scrollHelper;
    public MaterialCalendarView calendarView;
    public Button disabler;
    public NonAvailabilityView messageBar;

    public FilterList filterList = new FilterList(1);

    {
        // Instance initializers run after the field initializers above them, so filterList already
        // exists here. The start value is the last item's position, e.g. 0 for a one-item list.
        selectedFilterIndex = filterList.items.size() - 1;
    }

    public final void updateEmptyMessage() {

        // Shows the message bar only when the filtered list is empty and never hides it, so
        // callers hide it first, as applyFilter does. month is zero-based and indexes the months
        // string array directly.
        if (calenderFragment.events.isEmpty()) {
            messageBar.setRootVisibility(View.VISIBLE);
            messageBar.setMessage("No schedule for " + getResources().getStringArray(R.array.months)[month] + " " + year + ".");
            messageBar.setButtonVisibility(View.INVISIBLE);
        }
    }

    public final void applyFilter() {
        // events is the list the adapter displays; it is rebuilt here from allEvents, which keeps
        // every event of the loaded month.
        calenderFragment.events.clear();
        EventColor filter = null;
        for (EventColor rawFilter : filterList.items) {
            if (rawFilter.index == selectedFilterIndex) {
                filter = rawFilter;
                break;
            }
        }
        // If no filter carries the selected index, the list stays cleared and neither the adapter
        // nor the decorators are refreshed.
        if (filter == null) {
            return;
        }
        for (CalendarEvent event : calenderFragment.allEvents) {
            // A filter with a null type lets every event through; otherwise only events whose type
            // equals the filter's type are kept.
            if (filter.type == null) {
                calenderFragment.events.add(event);
            } else if (event.type.equals(filter.type)) {
                calenderFragment.events.add(event);
            }
        }
        // Hidden first so that updateEmptyMessage reopens the bar only when the filtered list is
        // empty.
        messageBar.setRootVisibility(View.GONE);
        updateEmptyMessage();
        calenderFragment.recyclerView.getAdapter().notifyDataSetChanged();
        refreshDecorators();
    }

    /**
     * Rebuilds the day markers from scratch: the today marker plus one orange DateSetDecorator
     * covering the day of every filtered event, so days hidden by the filter lose their mark.
     * Several events on one day add that day more than once.
     */
    public final void refreshDecorators() {
        calendarView.removeDecorators();
        calendarView.addDecorator(new TodayDecorator(this));
        ArrayList<CalendarDay> dates = new ArrayList<>();

        ArrayList<DateSetDecorator> decorators = new ArrayList<>();
        for (CalendarEvent event : calenderFragment.events) {
            CalendarDay day = CalendarDay.from(event.calendar);
            dates.add(day);
            day.getDate().getMonth();

        }
        decorators.add(new DateSetDecorator(this.getResources().getColor(R.color.sample_question_orange), (ArrayList<CalendarDay>) dates));

        calendarView.addDecorators(decorators);
    }

    public final void loadSchedule() {

        // Online, the bar's text and hidden button are prepared for a later empty result, and the
        // load is posted to run 100 ms later. Offline, a Retry button hides the bar and runs this
        // method again.
        if (ConnectivityReceiver.isConnected()) {
            messageBar.setButtonVisibility(View.INVISIBLE);
            messageBar.setMessage("No schedule for this month");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadMonth(monthCallback);
                }
            }, 100);
        } else {
            messageBar.setButtonVisibility(View.VISIBLE);
            messageBar.setMessage(getString(R.string.no_internet_connection));
            messageBar.setButton("Retry", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    messageBar.setRootVisibility(View.GONE);
                    loadSchedule();
                }
            });
            messageBar.setRootVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
    }

    @Override
    public final void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {

        // The new month is recorded first so that loadMonth and the empty-month message use it;
        // the calendar is then dimmed and blocked until the load finishes.
        year = date.getYear();
        month = date.getMonth();

        calendarView.setAlpha(0.5f);
        calendarView.setEnabled(false);
        disabler.setVisibility(View.VISIBLE);

        // check internet
        if (!ConnectivityReceiver.isConnected()) {
            // get cache
            ScheduleCache cache = calenderFragment.cache;
            // Offline, a month can still be shown if the cache already holds a non-empty array for
            // it; a cache lookup that throws counts as not cached.
            boolean cached;
            try {
                cached = cache.getMonth(month, year).length() > 0;
            } catch (Exception exc) {
                exc.printStackTrace();
                cached = false;
            }
            // Nothing can be shown: the list is hidden, a Retry bound to this widget and date is
            // offered, and the calendar is re-enabled here because no load will run to do it.
            if (!cached) {
                calenderFragment.recyclerView.setVisibility(View.GONE);
                messageBar.setButtonVisibility(View.VISIBLE);
                messageBar.setMessage(getString(R.string.no_internet_connection));
                messageBar.setButton("Retry", new CalendarViewClickListener(CalendarActivity.this, widget, date));
                messageBar.setRootVisibility(View.VISIBLE);
                calendarView.setAlpha(1f);
                calendarView.setEnabled(true);
                disabler.setVisibility(View.GONE);
                return;
            }
        }

        calenderFragment.recyclerView.setVisibility(View.VISIBLE);

        loadMonth(monthCallback);
    }

    /**
     * Scans the filtered events, which it expects in chronological order, comparing each event's
     * time with today to the millisecond. It returns every index whose time equals today; if there
     * is none, it returns the first event after today; if all events are earlier, it returns an
     * empty list. Example: with events at 09:00 on the 3rd, two at 00:00 on the 5th and one on the
     * 9th, today at 00:00 on the 5th gives [1, 2], and the 6th gives [3].
     */
    public final ArrayList<Integer> findEventIndices(Calendar today) {
        int startIndex = 0;
        final ArrayList<Integer> indices = new ArrayList<>();

        for (int i = startIndex; i < calenderFragment.events.size(); i++) {
            final CalendarEvent check = calenderFragment.events.get(i);

            final Calendar calendar = check.calendar;

            int cmp = calendar.getTime().compareTo(today.getTime());

            if (cmp < 0) {
                // before
                // skip this record
            } else if (cmp > 0) {
                // after
                if (indices.isEmpty()) {
                    // Reached only before any same-moment match, so a later event is returned only
                    // when today has none; the loop stops at the first later event either way.
                    indices.add(i);
                }
                break;
            } else {
                // today
                indices.add(i);
            }
        }
        return indices;

    }

    // load a month.
    public final void loadMonth(MonthLoadCallback callback) {

        // Resets the view for a fresh load: the message is hidden, the page is scrolled to the
        // top, the spinner is shown and the list stays hidden until onFinished.
        messageBar.setRootVisibility(View.GONE);
        nestedScroll.scrollTo(0, 0);

        // The fragment reads callback, month and year when the result comes back, so they are set
        // before the reload or request starts.
        calenderFragment.callback = callback;
        calenderFragment.month = month;
        calenderFragment.year = year;
        calenderFragment.progressBar.setVisibility(View.VISIBLE);
        calenderFragment.recyclerView.setVisibility(View.INVISIBLE);

        boolean cached;
        try {
            cached = calenderFragment.cache.getMonth(calenderFragment.month, calenderFragment.year).length() > 0;
        } catch (Exception exc) {
            exc.printStackTrace();
            cached = false;
        }
        // A cached, non-empty month skips the network; ClearAndReloadTask is handed the fragment
        // after 200 ms.
        if (cached) {
            // cached month, no request needed
            new Handler().postDelayed(new ClearAndReloadTask(calenderFragment), 200);
        } else {
            // month is zero-based, so one is added for the request: index 4 is sent as month=5.
            // The fragment is passed as the request's ApiCallback.
            new ApiRequestTask(ApiEndpoints.classroomScheduleUrl + "month=" + (month + 1) + "&year=" + year + "&mid="
                    + DatabaseHelper.getUser().get("uid")
                    + "&pid=" + (String) calenderFragment.cache.pid, calenderFragment).execute();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule);

        Calendar today = Calendar.getInstance();

        // The screen starts on the current month; onMonthChanged updates these fields when the
        // user pages.
        year = today.get(Calendar.YEAR);
        month = today.get(Calendar.MONTH);

        toolbar = findViewById(R.id.toolbar);
        appBar = findViewById(R.id.appbar);
        collapsingToolbar = findViewById(R.id.collapsingToolbarLayout);
        nestedScroll = findViewById(R.id.nested_scroll);
        disabler = findViewById(R.id.disabler);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        scrollHelper = new ScrollViewHolder(nestedScroll);

        appBar.addOnOffsetChangedListener(new AppBarOffsetListener(this));
        calendarView = findViewById(R.id.calendarView);

        // max date
        Calendar maxDate = Calendar.getInstance();
        // The last selectable day is the final day of the month 24 months ahead, and the first is
        // day 1 of the month 24 months back, so both edge months are whole.
        maxDate.add(Calendar.MONTH, +24);
        maxDate.set(Calendar.DAY_OF_MONTH, maxDate.getActualMaximum(Calendar.DAY_OF_MONTH));
        calendarView.state().edit()
                .setMaximumDate(CalendarDay.from(maxDate))
                .commit();

        // min date
        Calendar minDate = Calendar.getInstance();
        minDate.add(Calendar.MONTH, -24);
        minDate.set(Calendar.DAY_OF_MONTH, 1);
        calendarView.state().edit()
                .setMinimumDate(CalendarDay.from(minDate))
                .commit();

        calendarView.setSelectedDate(Calendar.getInstance().getTime());

        calendarView.addDecorator(new TodayDecorator(this));

        calendarView.setOnDateChangedListener(this);
        calendarView.setOnMonthChangedListener(this);

        // fragment

        FragmentManager fm = getSupportFragmentManager();
        calenderFragment = (CalenderFragment) fm.findFragmentById(R.id.fragment);

        // A PID extra replaces the cache's pid, which loadMonth sends as pid=, and hides the
        // filter menu item.
        String studentId = getIntent().getStringExtra("PID");
        if (studentId != null) {
            calenderFragment.cache.pid = studentId;
            filterVisible = false;
        }

        // interface with activity
        monthCallback = new ActivityMonthCallback(this);

        // The calendar is dimmed and blocked for the first load; the fragment's onFinished undoes
        // this.
        calendarView.setAlpha(0.5f);
        calendarView.setEnabled(false);
        disabler.setVisibility(View.VISIBLE);

        // msg
        messageBar = new NonAvailabilityView(calenderFragment.getView(), this);
        messageBar.setImageResource(R.drawable.cloud_new);

        // Runs only after messageBar exists, since loadSchedule writes to it straight away.
        loadSchedule();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_schedule_activity, menu);

        // Hidden when a PID was passed to onCreate.
        menu.findItem(R.id.filter).setVisible(filterVisible);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home: // go back in the activity stack
                onBackPressed();
                break;

            case R.id.filter:
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Filter events");
                ArrayList<String> labels = new ArrayList<>();
                for (EventColor filter : filterList.items) {
                    labels.add(filter.label);
                }
                // The checked row is the list position selectedFilterIndex, while applyFilter
                // compares that value with each EventColor's index field; MonthPickerListener
                // handles the choice.
                builder.setSingleChoiceItems(labels.toArray(new String[0]), selectedFilterIndex, new MonthPickerListener(this));
                final AlertDialog dialog = builder.create();
                dialog.show();
                break;
        }
        // Both handled cases still fall through to the superclass, whose result is returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Marker type with no methods; CalenderFragment tests for ActivityMonthCallback to reach the
     * activity.
     */
    public interface MonthLoadCallback {

    }

    static class ActivityMonthCallback implements MonthLoadCallback {

        /**
         * Gives the fragment and ScrollToTodayTask access to this activity's views and methods.
         */
        final CalendarActivity activity;

        private ActivityMonthCallback(CalendarActivity activity) {
            this.activity = activity;
        }

    }

}
