/*
 * Shows a screen whose toolbar has a back arrow, fetches help and support content through an
 * ApiResponseTask, and renders the "about_us" HTML of the returned JSON objects into the
 * aboutUsShow WebView. The activity registers itself as both the task's context and its result
 * callback. Content appears only when the task calls onFilterSelected with the tag "help_support".
 */
package com.garritia.selmetro.app.activity.support;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.garritia.selmetro.app.R;

import app.network.ApiResponseTask;

import app.api2.ApiEndpoints;

import app.complaint.ReturnTrueLongClickListener;

import callbacks2.FilterCallback;

import util.HtmlLoader;

import java.util.ArrayList;

import org.json.JSONObject;

public class AboutUsActivity extends AppCompatActivity implements FilterCallback {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        // The drawer indicator is switched off below, so the toolbar shows the up arrow instead of
        // the drawer icon, and its click is routed to onBackPressed.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);

        toggle.setDrawerIndicatorEnabled(false);
        toggle.syncState();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ApiResponseTask apiResponseTask = new ApiResponseTask("Please wait...");
        apiResponseTask.context = this;
        apiResponseTask.resultCallback = this;
        // The second argument is the tag that onFilterSelected compares against before it uses a
        // result.
        apiResponseTask.execute(ApiEndpoints.helpSupportUrl, "help_support");

        final WebView textView = findViewById(R.id.aboutUsShow);
    }

    @Override
    public void onFilterSelected(String method, ArrayList arrayList) {
        // Null or empty lists and results with any other tag are ignored. method must be non-null,
        // because equals is called on it outside the try block.
        if (arrayList != null && arrayList.size() >= 1 && method.equals("help_support")) {
            try {
                arrayList.toString();
                // Every iteration loads into the same WebView and disables long clicks and haptic
                // feedback on it.
                for (int course = 0; course < arrayList.size(); course++) {
                    final WebView subjectList = findViewById(R.id.aboutUsShow);
                    subjectList.setOnLongClickListener(new ReturnTrueLongClickListener());
                    subjectList.setLongClickable(false);
                    subjectList.setHapticFeedbackEnabled(false);
                    HtmlLoader.load(subjectList, ((JSONObject) arrayList.get(course)).getString("about_us"));
                }
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }
    }
}
