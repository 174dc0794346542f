/*
 * Shows one month's list of items fetched from a server endpoint and filters that list on the
 * device. onCreate reads a "Month Year" title from the intent, and initViews sets up the
 * empty-state view before calling fetchAirList. The async task reports back through
 * onFilterSelected, which caches the raw list in cachedAirList and hands it to parseAirList.
 * parseAirList applies selectedFilters, gathers the distinct filter values, has buildFilterData
 * build filterDataJson once, then fills the ListView. New filters arrive in onActivityResult and
 * are applied to the cached list without another fetch, and onCreateOptionsMenu shows the current
 * selection on the filter icon and in filterRecycler.
 */
package com.garritia.selmetro.app.activity.resources;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.AirDailyAdapter;
import app.adapters.FilterAdapter;
import app.api2.ApiEndpoints;
import callbacks2.FilterCallback;
import app.constants.flags.NonAvailabilityView;
import app.homeScreen.items.AirSection;
import app.player.listeners.ActionClickDispatcher;
import app.player.listeners.DispatchClickListener;
import app.player.listeners.ViewClickDispatcher;
import app.model.ContextEntry;
import app.network.ApiResponseTask;

import com.garritia.selmetro.app.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class AIRMonthlyListActivity extends AppCompatActivity implements FilterCallback {

    public static final int UNSET_VALUE = 0;
    public RecyclerView filterRecycler;
    public RelativeLayout filterContainer;
    /**
     * Raw server list kept so filter changes can be re-applied locally; stays null until a
     * non-empty response arrives.
     */
    public ArrayList<JSONObject> cachedAirList;
    public NonAvailabilityView stateView;
    /**
     * Rebuilt on every parse and holds only the items that passed the current filters.
     */
    public ArrayList<AirSection.AirItem> airItems;
    public String monthName = "";
    /**
     * Parsed from monthName in onCreate as 1-12 and a full year; whatever was not yet assigned
     * when parsing failed stays 0.
     */
    public int month,year;
    public AirDailyAdapter airAdapter;
    /**
     * Maps an item's JSON field name (for example "imp") to the values accepted for it. An empty
     * map means no filtering, and onActivityResult replaces the whole map.
     */
    public HashMap<String, ArrayList<String>> selectedFilters = new HashMap<>();
    /**
     * Decides whether the filter menu item is shown; buildFilterData sets it.
     */
    public boolean filterEnabled = true;
    /**
     * Built once from the first successful parse with "FilterData" (display name to option array)
     * and "mapping" (display name to field name), the shape FilterActivity reads from its
     * json_object extra.
     */
    public JSONObject filterDataJson = new JSONObject();

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_airnews_monthly);
        Toolbar toolbar = this.findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        try {
            // Example: "March 2024" splits into "March" and "2024", giving month 3 and year 2024;
            // any exception here is printed and onCreate carries on.
            monthName = getIntent().getStringExtra("monthAirNews");
            String[] dateSplit = monthName.split(" ");
            month = monthToNumber(dateSplit[0]);
            year = Integer.parseInt(dateSplit[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(monthName);
        toolbar.setNavigationOnClickListener(new DispatchClickListener(7, this));
        // Must follow setContentView because it looks up views, and it also starts the fetch.
        initViews();
    }

    /**
     * Case-sensitive lookup of a full English month name in a map rebuilt on each call; "march" or
     * "Mar" makes the unboxing of the null result throw, which onCreate catches.
     */
    public static int monthToNumber(String month) {
        HashMap<String, Integer> months = new HashMap<String, Integer>();
        months.put("January", 1); months.put("February", 2); months.put("March", 3); months.put("April", 4);
        months.put("May", 5); months.put("June", 6); months.put("July", 7); months.put("August", 8);
        months.put("September", 9); months.put("October", 10); months.put("November", 11); months.put("December", 12);
        return months.get(month);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }


    public final void fetchAirList() {
        ApiResponseTask task = new ApiResponseTask("Getting " + monthName +" News");
        // The second execute argument, "AirList", is the type tag onFilterSelected checks before
        // parsing.
        task.resultCallback = this;
        task.context = this;
        // Example: month 3 and year 2024 append "&month=3&year=2024&op=" to the base URL; the
        // month has no zero padding.
        task.execute(ApiEndpoints.airProgrammesUrl+"&month="+month+"&year="+year+"&op=", "AirList");
    }

    /**
     * With an empty selectedFilters every item passes. With {"imp": ["High"]} only items whose imp
     * is exactly "High" are kept. The distinct value lists count only the items that passed.
     */
    public final void parseAirList(ArrayList<JSONObject> jsonObject) {
        try {
            // Hides any earlier empty or error state before rebuilding; showAirList shows it again
            // if nothing passes.
            stateView.setRootVisibility(View.GONE);
            airItems = new ArrayList<>();
            ArrayList<String> programList = new ArrayList<>();
            ArrayList<String> languageLinkedList = new ArrayList<>();
            ArrayList<String> importanceList = new ArrayList<>();
            ArrayList<String> filterKeySet = new ArrayList<>(selectedFilters.keySet());
            for (int i = 0; i < jsonObject.size(); ++i) {
                // Only items matching every selected filter are listed
                boolean allFilterCheckPassed = true;

                for (String key : filterKeySet) {
                    ArrayList<String> filters = selectedFilters.get(key);
                    // getString throws if an item lacks the filtered field, and the outer catch
                    // then ends the parse before showAirList runs.
                    String json_value = jsonObject.get(i).getString(key);
                    if (!filters.contains(json_value)) {
                        allFilterCheckPassed = false;
                        break;
                    }
                }

                if (!allFilterCheckPassed) continue;

                String description = jsonObject.get(i).getString("topic");
                String type = jsonObject.get(i).getString("location");
                String date = jsonObject.get(i).getString("date");
                String time = jsonObject.get(i).getString("total_count");
                String imp = jsonObject.get(i).getString("imp");
                String id = jsonObject.get(i).getString("id");
                String programme_name = jsonObject.get(i).getString("programme_name");
                String total_like = jsonObject.get(i).getString("total_like");
                String like = jsonObject.get(i).getString("like");
                // language is read with optString, so a missing one becomes "" and is left out of
                // the language options. A missing field read with getString, or a missing "share"
                // object, ends the whole parse.
                String language = jsonObject.get(i).optString("language");
                String message = jsonObject.get(i).getJSONObject("share").optString("message");
                String subject = jsonObject.get(i).getJSONObject("share").optString("subject");
                // Each option list keeps distinct non-blank values in first-seen order.
                if(!importanceList.contains(imp) && !imp.trim().equals("")){
                    importanceList.add(imp);
                }
                if(!programList.contains(programme_name)  && !programme_name.trim().equals("")){
                    programList.add(programme_name);
                }
                if(!languageLinkedList.contains(language) && !language.trim().equals("")){
                    languageLinkedList.add(language);
                }
                AirSection.AirItem airItem = new AirSection.AirItem(description,programme_name,date,time,total_like,type,id,imp,like,message,subject);
                airItems.add(airItem);
            }
            // Filter options are settled before the list is bound.
            buildFilterData(programList,languageLinkedList, importanceList);
            showAirList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Can run again from onActivityResult when nothing is cached, which recreates stateView and
     * fetches again.
     */
    public final void initViews() {
        filterContainer = findViewById(R.id.relative_layout_filter);
        filterRecycler = findViewById(R.id.recycler_view_horizontal);
        stateView = new NonAvailabilityView(findViewById(android.R.id.content), this);
        stateView.setMessage("No Air Available for " + monthName);
        stateView.setButtonVisibility(View.GONE);
        stateView.setImageResource(R.drawable.cloud_new);
        ContextEntry.updateContext(this);
        fetchAirList();
    }

    /**
     * Does nothing once filterDataJson has content, so the options come from the first parse only.
     * If every list holds exactly one value, filtering is turned off and nothing is stored, so the
     * next parse tries again; an empty list does not count as one value. Only categories with more
     * than one value get a FilterData key, but mapping always lists all three.
     */
    public final void buildFilterData(ArrayList<String> programList, ArrayList<String> languageLinkedList, ArrayList<String> importanceList) {
        if(filterDataJson.length() == 0){
            try {
                if(programList.size() ==1 && languageLinkedList.size()==1 && importanceList.size()==1){
                    filterEnabled = false;
                    invalidateOptionsMenu();
                    return;
                }
                filterEnabled = true;
                JSONObject filterDataJsonData = new JSONObject();
                if(languageLinkedList.size() > 1) {
                    filterDataJsonData.put("Language",new JSONArray(languageLinkedList));
                }
                if(importanceList.size() > 1) {
                    // Insertion sort, highest importance first
                    for (int i = 0; i < importanceList.size()-1; ++i) {
                        for(int j =i;j>=0;--j) {
                            int p1 = importanceRank(importanceList.get(j));
                            int p2 = importanceRank(importanceList.get(j+1));
                            if (p1 < p2) {
                                String temp = importanceList.get(j);
                                importanceList.set(j, importanceList.get(j + 1));
                                importanceList.set(j + 1, temp);
                            }else {
                                break;
                            }
                        }
                    }
                    filterDataJsonData.put("Importance", new JSONArray(importanceList));
                }
                if(programList.size() > 1) {
                    filterDataJsonData.put("Program Type", new JSONArray(programList));
                }
                filterDataJson.put("FilterData",filterDataJsonData);
                // Links each display name to the item field that parseAirList compares, so
                // FilterActivity can key selectedFilters by field name.
                JSONObject mapping = new JSONObject();
                mapping.put("Language","language");
                mapping.put("Importance","imp");
                mapping.put("Program Type","programme_name");
                filterDataJson.put("mapping",mapping);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Case-insensitive, so "HIGH" gives 3; any other text gives 0.
     */
    public static int importanceRank(String s) {
        switch (s.toLowerCase()){
            case "high":
                return 3;
            case "medium":
                return 2;
            case "low":
                return 1;
            default:
                return 0;
        }
    }

    /**
     * A new adapter is made on every call. When nothing passes, the month message is replaced by
     * the generic no-result text.
     */
    public final void showAirList() {
        airAdapter = new AirDailyAdapter(
                AIRMonthlyListActivity.this,
                airItems,
                monthName
        );
        ListView lvCurt = findViewById(R.id.AirNewsMonthlyList);
        lvCurt.setAdapter(airAdapter);
        if(airItems.size() == 0){
            stateView.setRootVisibility(View.VISIBLE);
            stateView.setButtonVisibility(View.GONE);
            stateView.setMessage(getString(R.string.no_result_found));
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1001 with RESULT_OK is handled, so a cancelled filter screen keeps the
        // current filters. With a cache the list is re-filtered locally; without one, initViews
        // fetches again.
        if(requestCode == 1001 && resultCode == Activity.RESULT_OK){
            selectedFilters = (HashMap<String, ArrayList<String>>) data.getSerializableExtra("callback_result");
            if(cachedAirList == null) {
                initViews();
            }else{
                parseAirList(cachedAirList);
            }
            // Rebuilds the menu so the dot and filterRecycler show the new selection.
            invalidateOptionsMenu();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_pt, menu);
        MenuItem menu_hotlist_item = menu.findItem(R.id.menu_filter);
        menu_hotlist_item.setActionView(R.layout.dot_on_filter);
        // Relies on initViews having already set filterContainer and filterRecycler, which
        // onCreate does before the menu is first built.
        RelativeLayout notifCount = (RelativeLayout) menu_hotlist_item.getActionView();
        ImageView imageView = notifCount.findViewById(R.id.image_view);
        imageView.setOnClickListener(new ViewClickDispatcher(6,this));
        View view = notifCount.findViewById(R.id.view);
        if(selectedFilters.isEmpty()){
            view.setVisibility(View.GONE);
            filterContainer.setVisibility(View.GONE);
        }
        else{
            view.setVisibility(View.VISIBLE);
            // All selected values are joined across keys in the map's iteration order, for example
            // ["High","Hindi"].
            ArrayList<String> newArrayList = new ArrayList<>();
            for (String filter :selectedFilters.keySet()) {
                newArrayList .addAll(new ArrayList<>(selectedFilters.get(filter)));
            }
            filterRecycler.setAdapter(new FilterAdapter(this,newArrayList));
            filterContainer.setVisibility(View.VISIBLE);
        }
        // After buildFilterData turns filtering off, its invalidateOptionsMenu call lands here and
        // hides the item.
        if(filterEnabled){
            menu_hotlist_item.setVisible(true);
        }
        else {
            menu_hotlist_item.setVisible(false);
        }
        return true;
    }

    @Override
    public final void onFilterSelected(String type, ArrayList object) {
        if (object == null) {
            stateView.setMessage("Could not connect");
            stateView.setRootVisibility(View.VISIBLE);
            stateView.setButtonVisibility(0);
            stateView.setImageResource(R.drawable.cloud_new);
            stateView.setButton("Retry", new ActionClickDispatcher(8,this));
            return;
        }else if (object.size() < 1) {
            stateView.setRootVisibility(View.VISIBLE);
            stateView.setButtonVisibility(View.GONE);
            stateView.setMessage("No Air Available for " + monthName);
            return;
        }
        if (type.equals("AirList")) {
            // Cached before parsing so later filter changes can reuse it without a fetch.
            cachedAirList = object;
            parseAirList(object);
        }
    }

}
