/*
 * Holds the event lists and month cache behind the calendar screen and turns each month's JSON
 * array into CalendarEvent objects. onResult stores a fetched array in cache.schedules under year,
 * then month, and rebuilds both lists from the cache. onFinished then hides the spinner,
 * re-enables the activity's calendar, refreshes its markers, schedules the scroll to today and
 * applies the active filter. The RecyclerView adapter is given the events list, so the activity
 * changes what is shown by editing that list and notifying the adapter.
 */
package com.garritia.selmetro.app.homeScreen.Calendar;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garritia.selmetro.app.R;

import app.calendar.CalendarAdapter;
import app.auth.DiscussionLauncher;
import cache.ScheduleCache;
import calendar.CalendarEvent;
import app.calendar.listeners.CalendarEventListener;
import app.remote.ApiCallback;
import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class CalenderFragment extends Fragment implements ApiCallback, CalendarEventListener  {

    public RecyclerView recyclerView;
    public ProgressBar progressBar;

    public ScheduleCache cache = new ScheduleCache(4);

    public int year;
    public int month;
    public CalendarActivity.MonthLoadCallback callback;
    public CalendarActivity activity;

    /**
     * events is the filtered list the adapter shows; allEvents keeps every event of the month for
     * applyFilter to draw from.
     */
    public ArrayList<CalendarEvent> events = new ArrayList<>();
    public ArrayList<CalendarEvent> allEvents = new ArrayList<>();

    public DiscussionLauncher discussionLauncher = new DiscussionLauncher();

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The hosting activity must be a CalendarActivity, or this cast throws.
        activity = (CalendarActivity) context;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.home_screen_calender, container, false);

        recyclerView = view.findViewById(R.id.recyclerView);
        progressBar = view.findViewById(R.id.progressBar);

        // Nested scrolling is turned off so that the outer NestedScrollView scrolls the calendar
        // and the list as one page.
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setNestedScrollingEnabled(false);

        recyclerView.setAdapter(new  CalendarAdapter(getActivity(), events, this));

        return view;
    }

    @Override
    public final void onResult(JSONArray result, String tag) {
        // cache is keyed by year, then by month
        if (((HashMap) cache.schedules).containsKey(year)) {
            ((HashMap) ((HashMap) cache.schedules).get(year)).put(month, result);
        } else {
            // For the first month stored under a year, a new inner map keyed by month is created.
            HashMap monthMap = new HashMap<>();
            monthMap.put(month, result);
            ((HashMap) cache.schedules).put(year, monthMap);
        }

        // buildEvents only appends, so both lists are cleared first.
        events.clear();
        allEvents.clear();
        buildEvents();
    }

    public final void buildEvents() {

        // Reads back from the cache using the fragment's own month and year, which loadMonth sets.
        // Each JSON object is parsed twice, so events and allEvents hold separate CalendarEvent
        // instances; an entry that throws JSONException is logged and skipped.
        JSONArray monthDetails = cache.getMonth(month, year);
        for (int i = 0; i < monthDetails.length(); i++) {
            try
            {
                events.add(new  CalendarEvent(monthDetails.getJSONObject(i)));
                allEvents.add(new CalendarEvent(monthDetails.getJSONObject(i)));
            } catch (JSONException exc) {
                exc.printStackTrace();
            }
        }
    }

    @Override
    public final void onFinished(String tag, String entityTag, boolean success) {
        // On failure the list stays hidden, but the spinner is still removed.
        if (success) {
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

        } else {
            progressBar.setVisibility(View.GONE);
        }

        // update activity
        final CalendarActivity.MonthLoadCallback callback = this.callback;
        // Re-enables the calendar that onCreate or onMonthChanged dimmed.
        if (callback instanceof CalendarActivity.ActivityMonthCallback) {
            ((CalendarActivity.ActivityMonthCallback) callback).activity.calendarView.setAlpha(1f);
            ((CalendarActivity.ActivityMonthCallback) callback).activity.calendarView.setEnabled(true);
            ((CalendarActivity.ActivityMonthCallback) callback).activity.disabler.setVisibility(View.GONE);
        }

        ((CalendarActivity.ActivityMonthCallback)callback).activity.updateEmptyMessage();
        ((CalendarActivity.ActivityMonthCallback)callback).activity.refreshDecorators();

        // scroll to today
        if (callback instanceof CalendarActivity.ActivityMonthCallback) {
            // Posted 100 ms later, so it runs after applyFilter below has rebuilt the filtered
            // list it searches.
            new Handler().postDelayed(new ScrollToTodayTask((CalendarActivity.ActivityMonthCallback) callback), 100);
        }

        // Rebuilds events from allEvents for the selected filter, refreshes the adapter and
        // redraws the markers.
        activity.applyFilter();
    }
}
