/*
 * Edits a filter selection and returns it to the calling activity. The "json_object" extra holds
 * "FilterData" (display name to option array) and optional "mapping" (display name to field key),
 * and "callback_result" holds the current selection map. populateFilters builds one titled
 * checkbox section per FilterData key and pre-checks the values in selectedValues. Checking a box
 * adds its text through addSelectedValue and unchecking removes it. The button returns
 * selectedFilters with RESULT_OK, and the CLEAR menu item resets everything and rebuilds the
 * boxes.
 */
package com.garritia.selmetro.app.activity.resources;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.player.listeners.ActionClickListener;

import com.garritia.selmetro.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FilterActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    public static final int NO_VALUE = 0;
    /**
     * Keyed by the mapped field name such as "imp", not the display name; a key whose list becomes
     * empty is removed.
     */
    public HashMap<String, ArrayList<String>> selectedFilters = new HashMap<>();
    /**
     * Raw JSON text, parsed again on every rebuild and every check.
     */
    public String filterJson;
    /**
     * Flat list read only by populateFilters to pre-check boxes; checkbox changes do not update
     * it.
     */
    public ArrayList<String> selectedValues = new ArrayList<>();
    public LinearLayout filterLayout;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filter_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(new ActionClickListener(6,this));
        getSupportActionBar().setTitle("Filter");
        filterLayout = findViewById(R.id.linearLayout);
        Button saveFilter = findViewById(R.id.button);
        saveFilter.setOnClickListener(this);
        filterJson = getIntent().getStringExtra("json_object");
        // The map is flattened for pre-checking, for example {"imp":["High"],"language":["Hindi"]}
        // gives ["High","Hindi"].
        selectedFilters  = (HashMap<String, ArrayList<String>>) getIntent().getSerializableExtra("callback_result");
        for (String key: selectedFilters.keySet()) {
            selectedValues.addAll(selectedFilters.get(key));
        }

        populateFilters();
    }

    public final void populateFilters() {
        filterLayout = findViewById(R.id.linearLayout);
        // Clearing first keeps a CLEAR rebuild from adding duplicate sections.
        filterLayout.removeAllViews();
        LayoutInflater inflater = (LayoutInflater) this.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        try {
            JSONObject filterJsonObject = new JSONObject(filterJson).getJSONObject("FilterData");
            Iterator<String> filterKeysJson = filterJsonObject.keys();
            while(filterKeysJson.hasNext()) {
                View v = inflater.inflate(R.layout.filter_item, filterLayout, false);
                TextView textView = v.findViewById(R.id.textview);
                LinearLayout linearLayout = v.findViewById(R.id.linearLayout);
                String key = filterKeysJson.next();
                textView.setText(key);
                JSONArray jsonArray = filterJsonObject.getJSONArray(key);
                for(int i=0;i<jsonArray.length();++i){
                    CheckBox checkBox = new CheckBox(this);
                    checkBox.setText((String)jsonArray.get(i));
                    checkBox.setPadding(0,35,0,35);
                    checkBox.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                    checkBox.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
                    // Matching is by text alone, so the same text in two categories is pre-checked
                    // in both.
                    if(selectedValues.contains(jsonArray.get(i))) {
                        checkBox.setChecked(true);
                    }
                    // The listener is attached after setChecked, so pre-checking does not call
                    // addSelectedValue.
                    checkBox.setOnCheckedChangeListener(this);
                    linearLayout.addView(checkBox);
                    if(i != jsonArray.length()-1){
                        // Divider between two options
                        LinearLayout ll = new LinearLayout(this);
                        ll.setBackgroundColor(getResources().getColor(R.color.Black));
                        // A one-pixel, full-width line with weight 2.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1, 2);
                        ll.setLayoutParams(params);
                        linearLayout.addView(ll);
                    }
                }
                filterLayout.addView(v);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Searches every category for the text and adds it under each match's mapped key, so a value
     * listed in two categories is selected in both. Example: "High" under "Importance" with
     * mapping Importance to imp gives {"imp":["High"]}. Without a usable mapping the display name
     * is the key, and duplicates are never added.
     */
    public final void addSelectedValue(String selectedValue) throws JSONException {
        JSONObject jsonObjects = new JSONObject(filterJson);
        JSONObject filterJsonObject = jsonObjects.getJSONObject("FilterData");
        Iterator<String> filterKeysJson = filterJsonObject.keys();
        while(filterKeysJson.hasNext()) {
            String key = filterKeysJson.next();
            JSONArray jsonArray = filterJsonObject.getJSONArray(key);
            for (int i = 0; i < jsonArray.length(); ++i) {
                if(jsonArray.get(i).equals(selectedValue)) {
                    String keyFound = key;
                    try{
                        JSONObject mapping = jsonObjects.getJSONObject("mapping");
                        keyFound = mapping.getString(key);
                    }
                    catch (Exception e){
                        // no mapping: the display key is used as is
                    }
                    ArrayList<String> arrayValue = new ArrayList<>();
                    if(selectedFilters.containsKey(keyFound)){
                        // The list stored in the map is changed in place; the put below matters
                        // only when a new list was created.
                        arrayValue = selectedFilters.get(keyFound);
                    }
                    if(!arrayValue.contains(selectedValue)) {
                        arrayValue.add(selectedValue);
                    }
                    selectedFilters.put(keyFound,arrayValue);
                }
            }
        }
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Unchecking removes the text from every key's list, and an emptied list drops its key so
        // the caller's isEmpty check means no filters. Looping over a copy of the key set lets
        // keys be removed inside the loop.
        if(!b){
            String value = compoundButton.getText().toString();
            ArrayList<String> filterKeySet = new ArrayList<>(selectedFilters.keySet());
            for(String curr_key :filterKeySet){
                ArrayList<String> arrayList = selectedFilters.get(curr_key);
                if(arrayList.contains(value)){
                    arrayList.remove(value);
                    if(arrayList.size() != 0) {
                        selectedFilters.put(curr_key, arrayList);
                    }else{
                        selectedFilters.remove(curr_key);
                    }
                }
            }
        }else{
            try {
                addSelectedValue(compoundButton.getText().toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.button){
            Intent resultIntent = new Intent();
            // HashMap is Serializable; AIRMonthlyListActivity reads it back under the same key.
            resultIntent.putExtra("callback_result", selectedFilters);
            setResult(Activity.RESULT_OK, resultIntent);
            // The result is set before the screen closes so the caller receives it.
            onBackPressed();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save_changes, menu);
        MenuItem item = menu.findItem(R.id.save_changes);
        // The save_changes item is relabelled and clears the selection instead of saving.
        item.setTitle("CLEAR");
        return true;
    }
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.save_changes) {
            // Both are reset before the rebuild, so no box is pre-checked. The caller sees the
            // cleared selection only if the button is pressed afterwards.
            selectedValues = new ArrayList<>();
            selectedFilters = new HashMap<>();
            populateFilters();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }
}
