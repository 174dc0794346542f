/*
 * Lists discussion videos in a ListView using DiscussionVideoAdapter. The videos come from the
 * static videos list, not from the intent, and that list is never filled in this class. The intent
 * supplies the package id, the mains flag and the test title, which are passed to the adapter
 * together with the list.
 */
package com.garritia.selmetro.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.garritia.selmetro.app.R;

import app.adapters2.DiscussionVideoAdapter;
import app.model.DiscussionSection;
import app.ui.handlers.DateDescendingComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MultipleDiscussionVideosActivity extends AppCompatActivity {
    public ListView classesList;
    public String packageId;
    public Toolbar toolbar;
    public MultipleDiscussionVideosActivity activity;
    /**
     * Shared by every instance and left unchanged between launches, apart from the in-place sort
     * in onCreate.
     */
    public static List<DiscussionSection> videos = new ArrayList<>();
    public Boolean fromMains;

    public MultipleDiscussionVideosActivity() {
        this.packageId = "";
        this.fromMains = false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_multiple_discussion_videos);
        this.activity = this;
        this.packageId = this.getIntent().getStringExtra("package_id");
        this.fromMains = this.getIntent().getBooleanExtra("from_mains", false);
        String testId = this.getIntent().getStringExtra("Tid");
        String testTitle = this.getIntent().getStringExtra("test_title");
        this.toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        this.setSupportActionBar(this.toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setHomeButtonEnabled(true);
        // The toolbar's navigation button simply triggers the back behaviour.
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                MultipleDiscussionVideosActivity.this.onBackPressed();
            }
        });
        this.classesList = (ListView) this.findViewById(R.id.list_classes);
        // Sorts the shared static list in place before the adapter receives it, so the new order
        // also persists for anything else that reads videos.
        Collections.sort(videos, new DateDescendingComparator());
        // this.activity was set to this at the start of onCreate.
        DiscussionVideoAdapter adapter = new DiscussionVideoAdapter(this.activity, videos, this.packageId, this.fromMains, testTitle);
        this.classesList.setAdapter(adapter);
    }
}
