/*
 * Shows a list of toppers whose JSON array, jsonItems, is loaded by ToppersLoadTask.
 * populateResults keeps the items that match selectedFilters and files them into groupedItems by
 * year, name and subject. With no filters it builds one tab per year; with filters it shows a flat
 * RecyclerView list. A filter screen returns its choices through onActivityResult (request 1001),
 * which repopulates the data and redraws the toolbar filter dot and the chip row. showGroupResults
 * passes one year and name group to ToppersAnswerCopyFragment.
 */
package app.newsfeed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;

import app.adapters.FilterAdapter;
import app.adapters.TopperAdapter;
import app.api2.ApiEndpoints;
import app.constants.flags.NonAvailabilityView;
import app.homeScreen.items.ToppersCopyFragment.ToppersItem;


import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import filters.FilterClickListener;

public class TopperListFragment extends Fragment {

    public View rootView;
    public ListView nameListView;
    public TabHost tabHost;
    public ArrayList<String> subjects;
    public HashMap<String, ArrayList<String>> rankedTopics;
    public ArrayList<ToppersItem> items;
    public ArrayList<String> tabNames;
    public JSONObject filterData = new JSONObject();
    public RecyclerView recyclerView;
    public RecyclerView horizontalRecyclerView;
    public ToppersAnswerCopyFragment resultFragment;
    public TopperAdapter resultAdapter;
    public FragmentActivity activity;
    public HashMap<String, ArrayList<String>> selectedFilters = new HashMap<>();
    public JSONArray jsonItems = null;
    public NonAvailabilityView statusView;
    /**
     * Nested as year, then name, then subject, down to the items in arrival order. It is rebuilt
     * on every populateResults call.
     */
    public HashMap<String, HashMap<String, HashMap<String, ArrayList<ToppersItem>>>> groupedItems;
    /**
     * Shared between successive groupItem calls. It is reset only when a new subject list is
     * opened.
     */
    public int rankCounter = 1;
    public String currentFilter;
    public RelativeLayout filterLayout;

    /**
     * Detaching and then reattaching destroys and recreates the view, so onCreateView runs again
     * and starts a fresh ToppersLoadTask. Nothing happens while there is no activity.
     */
    public final void refreshFragment() {
        if (activity != null) {
            FragmentManager fm = activity.getSupportFragmentManager();
            fm.beginTransaction().detach(this).commit();
            fm = activity.getSupportFragmentManager();
            fm.beginTransaction().attach(this).commit();
        }
    }

    /**
     * Expects year and name to exist as keys in groupedItems. It flattens every subject list under
     * them into one list, in HashMap iteration order, so the subject order is not fixed.
     */
    public final void showGroupResults(String year, String name) {

        Bundle arguments = new Bundle();

        HashMap<String, ArrayList<ToppersItem>> items = groupedItems.get(year).get(name);

        ArrayList<ToppersItem> list = new ArrayList<>();

        for (Map.Entry<String, ArrayList<ToppersItem>> set : items.entrySet())
        {
            list.addAll(set.getValue());
        }

        arguments.putParcelableArrayList("TOPPER_COPY", list);
        resultFragment.setArguments(arguments);

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment, resultFragment);
        // Putting the transaction on the back stack lets Back return to this list. setupFilterMenu
        // also pops it when filters are active.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    public final void populateResults() {
        // Every collection is recreated here, so each call rebuilds the view from jsonItems and
        // the current selectedFilters.
        statusView.setRootVisibility(View.GONE);
        tabNames = new ArrayList<>();
        subjects = new ArrayList<>();
        items = new ArrayList<>();
        ArrayList<String> subjectNames = new ArrayList<>();
        ArrayList<String> yearNames = new ArrayList<>();
        ArrayList<String> keys = new ArrayList<>(selectedFilters.keySet());
        rankedTopics = new HashMap<String, ArrayList<String>>();
        groupedItems = new HashMap<>();
        try {
            for (int i = 0; i < jsonItems.length(); i++) {

                JSONObject jsonObject = jsonItems.getJSONObject(i);

                // An item is kept only if it matches every selected filter
                boolean valueMatched = true;
                for (String key : keys) {
                    // valueMatched is reset for each key, and a key whose value list is null does
                    // not restrict anything. For example, with {"year":["2019"]}, an item with
                    // year "2019" is kept and one with "2018" is dropped.
                    valueMatched = true;
                    ArrayList<String> values = selectedFilters.get(key);

                    if (values != null) {
                        String value = jsonObject.getString(key);
                        valueMatched = values.contains(value);
                        if (!valueMatched)
                            break;
                    }
                }

                if (valueMatched) {
                    ToppersItem item = new ToppersItem(jsonObject);

                    groupItem(item);

                    // Empty subjects and years are left out of the filter choices, and duplicates
                    // are skipped.
                    if (!subjectNames.contains(item.subject) && !item.subject.equals("")) {
                        subjectNames.add(item.subject);
                    }

                    if (!yearNames.contains(item.year) && !item.year.equals("")) {
                        yearNames.add(item.year);
                    }

                    // With no filters, items feed the per-year tab lists. Otherwise each item is
                    // numbered and added to the flat list.
                    if (keys.isEmpty())
                        addRankedTopic(item.year, item.name, item.rank);
                    else addCountedItem(item);

                }
            }

            if (keys.isEmpty())
                setupTabs();
            else showResultsList();

            // Filter choices are built from the items that survived this pass. buildFilterData
            // keeps only the first non-empty result.
            buildFilterData(subjectNames, yearNames);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void groupItem(ToppersItem item) {
        if (!groupedItems.containsKey(item.year)) {
            groupedItems.put(item.year, new HashMap<>());
        }

        HashMap<String, HashMap<String, ArrayList<ToppersItem>>> subjects = groupedItems.get(item.year);

        if (!subjects.containsKey(item.name)) {
            subjects.put(item.name, new HashMap<>());
        }

        HashMap<String, ArrayList<ToppersItem>> names = subjects.get(item.name);

        // The sequence counts from the last time a new subject list was opened. For example,
        // consecutive items (2019, X, Math), (2019, X, Math), (2019, X, Physics) get 1, 2, 1.
        if (!names.containsKey(item.subject)) {
            this.rankCounter = 1;
            names.put(item.subject, new ArrayList<>());
        } else this.rankCounter++;

        item.sequence = this.rankCounter;
        ArrayList<ToppersItem> yearItems = names.get(item.subject);

        yearItems.add(item);

    }

    public final void buildFilterData(ArrayList<String> subjects, ArrayList<String> years) {
        // Runs once: after filterData has content, later calls leave it unchanged.
        if (filterData.length() == 0)
            try {
                JSONObject fd = new JSONObject();
                // A dimension is offered only when it has more than one distinct value; one year
                // alone gives nothing to filter on.
                if (years.size() > 1)
                    fd.put("Year", new JSONArray(years));
                if (subjects.size() > 1)
                    fd.put("Subject", new JSONArray(subjects));
                filterData.put("FilterData", fd);
                // Maps each display label to the JSON key of an item. The filter loop in
                // populateResults reads selectedFilters keys with getString on the item, so
                // returned keys are expected to be item field names.
                JSONObject mapping = new JSONObject();
                mapping.put("Year", "year");
                mapping.put("Subject", "subject");
                filterData.put("mapping", mapping);
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    public final void addRankedTopic(String tag, String name, String rank) {

        // For example, name "A" and rank "3" give "A,  Rank 3", with two spaces after the comma.
        String val = name + ",  Rank " + rank;

        // tabNames keeps years in the order they were first seen, and that order becomes the tab
        // order.
        if (!tabNames.contains(tag)) {
            tabNames.add(tag);
        }

        if (rankedTopics.containsKey(tag)) {
            // This reuses the subjects field as a scratch reference. The list is updated in place,
            // and an identical entry is skipped.
            subjects = rankedTopics.get(tag);
            if (subjects != null && !subjects.contains(val))
                subjects.add(val);

            rankedTopics.put(tag, subjects);
            rankedTopics.toString();
        } else {
            subjects = new ArrayList<>();
            subjects.add(val);
            rankedTopics.put(tag, subjects);
            rankedTopics.toString();

        }

    }

    public final void setupTabs() {
        try {
            tabHost.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            // The current tab is -1 only while no tab has been added. Later calls therefore only
            // switch visibility and keep the tabs built on the first pass.
            if (tabHost.getCurrentTab() != -1)
                return;


            for (String tag : tabNames) {
                TabHost.TabSpec tabSpec = tabHost.newTabSpec(tag);
                tabSpec.setIndicator(tag);
                // The factory receives this fragment and the year tag, presumably to build that
                // tab's content from rankedTopics.
                tabSpec.setContent(new ToppersTabContentFactory(TopperListFragment.this,tag));
                tabHost.addTab(tabSpec);
            }

            tabHost.setOnTabChangedListener(new ToppersTabChangeListener(TopperListFragment.this));

            /** Setting the title color and size of every tab */
            for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
                TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);

                tv.setTextColor(Color.parseColor("#ffffff"));
                tv.setTextSize(17);

            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showResultsList() {
        recyclerView.setVisibility(View.VISIBLE);
        tabHost.setVisibility(View.GONE);
        // A new adapter is made over the freshly rebuilt items list on each call.
        resultAdapter = new TopperAdapter(activity, items);
        recyclerView.setAdapter(resultAdapter);
        // When no item matches, the status view shows the no-result message with its retry button
        // hidden.
        if (items.size() == 0) {
            statusView.setRootVisibility(View.VISIBLE);
            statusView.setButtonVisibility(View.GONE);
            statusView.setMessage(getString(R.string.no_result_found));
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The code 1001 pairs with the filter screen's request. The result extra is cast straight
        // to the filter map.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            selectedFilters =
                    (HashMap<String, ArrayList<String>>) data.getSerializableExtra("callback_result");
            Objects.toString(selectedFilters);
            // A null jsonItems means the load has not finished or did not succeed. Refreshing
            // restarts it through onCreateView; otherwise the data already held is refiltered.
            if (jsonItems == null)
                refreshFragment();
            else populateResults();
            setupFilterMenu();
        }
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_topper_list, container, false);
        activity = getActivity();
        // The status view starts hidden and set up for a lost connection. Retry hides it again and
        // reruns the load with the same URL.
        statusView = new NonAvailabilityView(rootView, activity);
        statusView.setImageResource(R.drawable.cloud_new);
        statusView.setMessage("No internet connection");
        statusView.setRootVisibility(View.GONE);
        statusView.setButton("Retry", (View v) -> {
            statusView.setRootVisibility(View.GONE);
            final String topperCopyUrl = ApiEndpoints.toppersCopyUrl;
            new ToppersLoadTask(TopperListFragment.this).execute(topperCopyUrl);
        });

        final String topperCopyUrl = ApiEndpoints.toppersCopyUrl;
        new ToppersLoadTask(TopperListFragment.this).execute(topperCopyUrl);
        resultFragment = new ToppersAnswerCopyFragment();
        nameListView = (ListView) rootView.findViewById(R.id.listview_namenew);
        tabHost = (TabHost) rootView.findViewById(android.R.id.tabhost);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        filterLayout = rootView.findViewById(R.id.relative_layout_filter);
        horizontalRecyclerView = rootView.findViewById(R.id.recycler_view_horizontal);
        // A TabHost that is not inside a TabActivity must be set up before tabs can be added in
        // setupTabs.
        tabHost.setup();
        setupFilterMenu();
        return rootView;
    }

    // Numbers the item after the earlier items with the same rank, year, subject and name
    public final void addCountedItem(ToppersItem item) {
        // For example, when two earlier items in items match on rank, year, subject and name, the
        // new item gets sequence 3.
        int count = 1;
        for (ToppersItem topper : items) {
            if (
                    topper.rank.equals(item.rank)
                            && topper.year.equals(item.year)
                            && topper.subject.equals(item.subject)
                            && topper.name.equals(item.name)
            )
                ++count;
        }
        item.sequence = count;
        items.add(item);
    }

    /**
     * The activity must be a HomeScreen, because the filter menu item lives on its toolbar.
     * FilterClickListener is attached on every call.
     */
    public final void setupFilterMenu() {
        ((HomeScreen) activity).toolbar.getMenu().findItem(R.id.filter).setVisible(true);
        MenuItem filterItem = ((HomeScreen) activity).toolbar.getMenu().findItem(R.id.filter);
        // A fresh action view is inflated each time, so the click listener and dot visibility are
        // set again on the new views.
        filterItem.setActionView(R.layout.dot_on_filter);
        RelativeLayout filterRoot = (RelativeLayout) filterItem.getActionView();
        ImageView filter = filterRoot.findViewById(R.id.image_view);
        filter.setOnClickListener(new FilterClickListener(this, 8));
        View viewDot = filterRoot.findViewById(R.id.view);
        if (selectedFilters.isEmpty()) {
            viewDot.setVisibility(View.GONE);
            filterLayout.setVisibility(View.GONE);
        } else {
            viewDot.setVisibility(View.VISIBLE);

            // Values from all filter keys are merged into one chip list for the horizontal row,
            // without their keys.
            ArrayList<String> filterItems = new ArrayList<String>();
            for (String key : selectedFilters.keySet()) {

                ArrayList<String> currentFilters = selectedFilters.get(key);

                if (currentFilters != null)
                    filterItems.addAll(new ArrayList<>(currentFilters));
            }
            horizontalRecyclerView.setAdapter(new FilterAdapter(activity, filterItems));
            filterLayout.setVisibility(View.VISIBLE);
            FragmentManager fm = activity.getSupportFragmentManager();
            // Pops the most recent back-stack entry, such as one pushed by showGroupResults, once
            // filters are applied.
            fm.popBackStack();
        }
    }

}
