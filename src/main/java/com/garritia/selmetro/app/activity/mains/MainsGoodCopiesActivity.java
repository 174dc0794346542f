/*
 * Shows the good copies of one test in a vertical RecyclerView. When opened with a "notifications"
 * extra, it requests the package's good copies and loadGoodCopies reads the entries stored under
 * the test id. Otherwise it takes the list and a ProtectedDocument from the intent. Both paths end
 * in setupRecyclerView, which builds the adapter.
 */
package com.garritia.selmetro.app.activity.mains;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garritia.selmetro.app.R;

import app.api2.ApiEndpoints;
import app.mains.download.GoodCopiesAdapter;
import app.model.ContextEntry;
import app.model3.ProtectedDocument;
import app.network.RemoteRequestTask;

import json.value.JsonMapper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity for displaying good copies of a test
 */
public class MainsGoodCopiesActivity extends AppCompatActivity {

    public String packageId;
    public LinearLayoutManager layoutManager;
    public RecyclerView recyclerView;
    public ArrayList<String> goodCopies = new ArrayList<>();
    public String testId = "";
    public ProtectedDocument configGoodCopies;
    public GoodCopiesAdapter goodCopiesAdapter;

    public MainsGoodCopiesActivity() {
        new JsonMapper();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_copies);
        // testId appears in the title and is also the key that loadGoodCopies looks up under
        // "result".
        testId = getIntent().getStringExtra("testId");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Good Copies - Test " + testId);

        recyclerView = findViewById(R.id.good_copies_recycler_view);

        if (getIntent().hasExtra("notifications")) {
            packageId = getIntent().getStringExtra("packageId");
            // In this path configGoodCopies is never set, so the adapter receives null for it.
            RemoteRequestTask remoteRequestTask = new RemoteRequestTask(this, "goodCopiesNotificationCase", Boolean.TRUE);
            remoteRequestTask.executeOnExecutor(RemoteRequestTask.THREAD_POOL_EXECUTOR, ApiEndpoints.goodCopiesUrl + packageId + "&class=" + "Notifications");
        } else {
            // getStringArrayListExtra returns null when the extra is absent. That null then
            // replaces the empty list created with the field.
            goodCopies = getIntent().getStringArrayListExtra("goodCopies");
            configGoodCopies = getIntent().getParcelableExtra("configGoodCopies");
            setupRecyclerView();
        }
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * For example, {"result":{"7":["a","b"]}} with testId "7" appends "a" and "b". A missing key
     * or bad JSON is only logged and no list is shown. Null or empty data shows a toast. Entries
     * are appended, so a second call would duplicate them.
     */
    public final void loadGoodCopies(String data) {
        if (data != null && data.length() > 0) {
            try {
                data = new JSONObject(data).getJSONObject("result").getJSONArray(testId).toString();
                JSONArray temp = new JSONArray(data);
                for (int i = 0; i < temp.length(); i++)
                    goodCopies.add(temp.getString(i));
                setupRecyclerView();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, getString(R.string.could_not_connect), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each call creates a new layout manager and adapter over the current list. The context is
     * updated before the adapter is created.
     */
    public final void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        ContextEntry.updateContext(this);
        goodCopiesAdapter = new GoodCopiesAdapter(this, goodCopies, configGoodCopies);
        recyclerView.setAdapter(goodCopiesAdapter);
        recyclerView.setLayoutManager(layoutManager);
    }

}
