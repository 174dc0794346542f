/*
 * Shows a list of resource entries passed in through the launching Intent and lets the user narrow
 * them by language and year. loadDetails parses each JSON string from the "allDetails" extra and
 * keeps those that match every choice in selectedFilters. It builds ResourceInfo rows for the
 * adapter and collects the distinct languages and years, which buildFilterData turns into
 * filterJson once. When a filter screen returns choices, onActivityResult replaces
 * selectedFilters, reloads the list and redraws the menu, whose icon, dot and chip row follow
 * selectedFilters and filterMenuVisible.
 */
package com.garritia.selmetro.app.activity.resources;

import app.adapters.FilterAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.garritia.selmetro.app.R;

import app.player.listeners.MultiClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;

import app.constants.flags.NonAvailabilityView;

import app.model.ContextEntry;

import org.json.JSONArray;
import org.json.JSONObject;

import filters.FilterClickListener;

import app.adapters2.MiscResourceAdapter;

import app.content2.ResourceInfo;

public class MiscDetails extends AppCompatActivity {
    public final static int ZERO = 0;
    public String title;

    public MiscResourceAdapter adapter;
    /**
     * Built once by buildFilterData. "FilterData" maps each category label that has two or more
     * values to its choices, and "mapping" maps each label to the entry field it filters on, such
     * as "Language" to "language".
     */
    public JSONObject filterJson = new JSONObject();
    /**
     * Keys are entry field names and values are the accepted values for that field; an empty map
     * means no filtering, so every entry is shown.
     */
    public HashMap<String, ArrayList<String>> selectedFilters = new HashMap<>();
    public RelativeLayout filterLayout;
    public RecyclerView horizontalRecycler;
    public NonAvailabilityView emptyStateView;

    /**
     * Read by onCreateOptionsMenu; false hides the filter item when there is nothing to choose
     * between.
     */
    public boolean filterMenuVisible = true;

    public ArrayList<String> allDetails;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_misc_details);

        Toolbar toolbar = findViewById(R.id.toolbar_misc);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(new FilterClickListener(this, 6));

        ContextEntry.updateContext(this);

        filterLayout = findViewById(R.id.relative_layout_filter);
        horizontalRecycler = findViewById(R.id.recycler_view_horizontal);
        emptyStateView = new NonAvailabilityView(findViewById(android.R.id.content), this);
        // Hidden until a load finds no matching entries.
        emptyStateView.setRootVisibility(View.GONE);
        emptyStateView.setMessage(getString(R.string.no_result_found));
        emptyStateView.setButtonVisibility(View.GONE);
        emptyStateView.setImageResource(R.drawable.cloud_new);
        loadDetails();
    }

    /**
     * Rebuilds the list from the Intent each time it runs, so a reload after new filters starts
     * from the full unfiltered data.
     */
    public final void loadDetails() {
        try {
            // Clears any empty state left from an earlier load before filtering again.
            emptyStateView.setRootVisibility(View.GONE);
            Intent i = getIntent();
            title = i.getStringExtra("title");
            ActionBar ab = getSupportActionBar();
            ab.setTitle(title);
            allDetails = (ArrayList<String>) i.getSerializableExtra("allDetails");
            ArrayList<ResourceInfo> arrayList = new ArrayList<>();
            ArrayList<String> languageList = new ArrayList<>();
            ArrayList<String> yearList = new ArrayList<>();

            for (int j = 0; j < allDetails.size(); j++) {
                JSONObject temp = new JSONObject(allDetails.get(j));
                // An entry is kept only when every selected filter contains its value
                boolean isInclude = true;

                // For selectedFilters {"language": ["English"], "year": ["2019", "2020"]}, an
                // English entry from 2018 fails the year check and is skipped. An entry lacking a
                // filtered field makes getString throw, and the outer catch abandons the whole
                // load.
                ArrayList<String> stringArray = new ArrayList<>(selectedFilters.keySet());
                for (String filterKey : stringArray) {
                    if (!selectedFilters.get(filterKey).contains(temp.getString(filterKey))) {
                        isInclude = false;
                        break;
                    }
                }

                if (isInclude) {
                    String year = temp.getString("year");
                    String language = temp.getString("language");
                    // totalCount must be numeric text, because a parseInt failure also ends the
                    // load through the outer catch; time is optional and becomes an empty string
                    // when absent.
                    arrayList.add(new ResourceInfo(
                            temp.getString("id"),
                            temp.getString("description"),
                            temp.getString("location"),
                            temp.getString("language"),
                            temp.getString("year"),
                            Integer.parseInt(temp.getString("totalCount")),
                            temp.getString("totalLikes"),
                            temp.getString("isLiked"),
                            temp.getString("message"),
                            temp.getString("subject"),
                            temp.optString("time")));
                    // Distinct values are kept in first-seen order and come only from entries that
                    // passed the filters.
                    if (!languageList.contains(language)) languageList.add(language);
                    if (!yearList.contains(year)) yearList.add(year);
                }
            }
            // Takes effect only while filterJson is still empty, so the filter choices come from
            // the first load that builds them.
            buildFilterData(languageList, yearList);
            RecyclerView recyclerView = findViewById(R.id.class_misc_recycler);
            adapter = new MiscResourceAdapter(this, arrayList, title);
            recyclerView.setAdapter(adapter);
            if (arrayList.size() == 0) emptyStateView.setRootVisibility(View.VISIBLE);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * With exactly one language and one year there is nothing to filter, so the menu item is
     * hidden and filterJson stays empty. Otherwise a category gets choices only when it has two or
     * more values, so one language and three years yield only a "Year" entry.
     */
    public final void buildFilterData(ArrayList<String> languageList, ArrayList<String> yearList) {
        if (filterJson.length() == 0) {
            try {
                if (languageList.size() == 1 && yearList.size() == 1) {
                    filterMenuVisible = false;
                    // Redraws the menu so onCreateOptionsMenu applies the new visibility.
                    invalidateOptionsMenu();
                    return;
                } else filterMenuVisible = true;

                JSONObject filterMainTag = new JSONObject();

                if (yearList.size() > 1) {
                    JSONArray yearArr = new JSONArray(yearList);
                    filterMainTag.put("Year", yearArr);
                }

                if (languageList.size() > 1) {
                    JSONArray languageArr = new JSONArray(languageList);
                    filterMainTag.put("Language", languageArr);
                }

                filterJson.put("FilterData", filterMainTag);

                JSONObject temp2 = new JSONObject();
                temp2.put("Language", "language");
                temp2.put("Year", "year");

                filterJson.put("mapping", temp2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1001 with RESULT_OK is handled; a cancelled filter screen keeps the
        // current choices.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            // The returned map replaces the old choices wholesale; the list is then rebuilt and
            // the menu redrawn so the dot and chips show them.
            selectedFilters = (HashMap<String, ArrayList<String>>) data.getSerializableExtra("callback_result");
            Objects.toString(selectedFilters);
            loadDetails();
            invalidateOptionsMenu();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_pt, menu);

        MenuItem item = menu.findItem(R.id.menu_filter);
        item.setActionView(R.layout.dot_on_filter);

        // With a custom action view, clicks land on its child views, so the listener is attached
        // to the ImageView inside it.
        RelativeLayout rootView = (RelativeLayout) item.getActionView();
        ImageView imageView = rootView.findViewById(R.id.image_view);
        imageView.setOnClickListener(new MultiClickListener(7, this));

        View dotView = rootView.findViewById(R.id.view);
        // No choices hides both the dot and the chip row. Otherwise every chosen value from all
        // categories is flattened into one chip list, in the HashMap's key order, which is
        // unspecified.
        if (selectedFilters.isEmpty()) {
            dotView.setVisibility(View.GONE);
            filterLayout.setVisibility(View.GONE);
        } else {
            dotView.setVisibility(View.VISIBLE);
            ArrayList<String> arrayList = new ArrayList<>();

            Iterator<String> iterator = selectedFilters.keySet().iterator();

            while (iterator.hasNext()) {
                Object currentFilterCat = iterator.next();
                ArrayList<String> subCats = new ArrayList<>(selectedFilters.get(currentFilterCat));
                arrayList.addAll(subCats);
            }

            horizontalRecycler.setAdapter(new FilterAdapter(this, arrayList));
            filterLayout.setVisibility(View.VISIBLE);
        }

        // Applied last, so a hidden item stays hidden even when choices exist.
        item.setVisible(filterMenuVisible);

        return true;
    }
}
