/*
 * Shows the expert support message to logged-in users. It fetches the message through
 * ApiResponseTask tagged "expert_support" and receives it in onFilterSelected. Users who are not
 * logged in go to the login screen first; on return, onActivityResult fetches the message if they
 * logged in and otherwise closes this screen. Paid users see the server's message with links made
 * clickable. Other users see the container and a notice, and the buy button jumps to the home
 * screen's all-courses view.
 */
package com.garritia.selmetro.app.activity.support;

import android.content.Intent;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.api2.ApiEndpoints;

import callbacks2.FilterCallback;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.foundation.LoginActivity;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;

import java.util.ArrayList;

import app.preferences.NotificationType;

import org.json.JSONObject;

import app.storage.LoginPreferences;

import app.network.ApiResponseTask;

public class ExpertSupport extends AppCompatActivity implements FilterCallback, View.OnClickListener {
    public RelativeLayout container;
    public TextView contentView;
    public Button buyCoursesButton;
    public TextView noDataView;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // returning from the login screen
        if (requestCode == 505) {
            if (LoginPreferences.getInstance(this).isLoggedIn()) {
                HomeScreen.needsRefresh = Boolean.valueOf(true);
                ApiResponseTask apiResponseTask = new ApiResponseTask();
                apiResponseTask.context = this;
                apiResponseTask.resultCallback = this;
                // The "expert_support" tag must equal the filterName that onFilterSelected
                // accepts, or the result is ignored.
                apiResponseTask.execute(new String[]{ApiEndpoints.expertSupportUrl, "expert_support"});
            } else {
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the buy button registers this listener.
        if (v.getId() == R.id.buy_courses) {
            Intent homeActivity = new Intent(this, HomeScreen.class);
            // CLEAR_TOP returns to an existing home screen in the task and removes the activities
            // above it, this one included.
            homeActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            homeActivity.putExtra("type", NotificationType.TYPE_ALL_COURSES.toString());
            homeActivity.setType(NotificationType.TYPE_ALL_COURSES.toString());
            startActivity(homeActivity);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_expert_support);
        Toolbar toolbar = findViewById(R.id.toolbar_expert_support);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });
        getSupportActionBar().setTitle("Expert Support");
        this.contentView = findViewById(R.id.textview);
        this.container = findViewById(R.id.relative_layout);
        this.buyCoursesButton = findViewById(R.id.buy_courses);
        this.noDataView = findViewById(R.id.no_more_data_textview);
        this.buyCoursesButton.setOnClickListener(this);
        // Logged-in users fetch at once and return early; everyone else is sent to log in first.
        if (LoginPreferences.getInstance(this).isLoggedIn()) {
            ApiResponseTask apiResponseTask = new ApiResponseTask();
            apiResponseTask.context = this;
            apiResponseTask.resultCallback = this;
            apiResponseTask.execute(new String[]{ApiEndpoints.expertSupportUrl, "expert_support"});
            return;
        }
        startActivityForResult(new Intent(this, LoginActivity.class), 505);
    }

    @Override
    public final void onFilterSelected(String filterName, ArrayList responseList) {
        // A null list or any other tag does nothing, and only the first element of the list is
        // read.
        if (responseList != null && filterName.equalsIgnoreCase("expert_support")) {
            try {
                JSONObject jsonObject = (JSONObject) responseList.get(0);
                // optBoolean returns false for a missing key, so a response without user_paid is
                // handled as unpaid.
                if (jsonObject.optBoolean("user_paid")) {
                    this.contentView.setText(jsonObject.optString("msg"));
                    Linkify.addLinks(this.contentView, 15);
                    return;
                }
                // The unpaid path shows the container and the notice text and leaves contentView
                // unchanged.
                this.container.setVisibility(View.VISIBLE);
                this.noDataView.setText("You have not bought any package");
            } catch (Exception e) {
                // An empty list or a first element that is not a JSONObject is only logged, and
                // the screen stays as laid out.
                e.printStackTrace();
            }
        }
    }
}
