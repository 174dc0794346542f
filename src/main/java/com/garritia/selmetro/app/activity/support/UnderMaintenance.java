/*
 * Shows a maintenance notice in a toolbar screen titled "Exam Prep", with both text lines taken
 * from the launching intent through data binding.
 */
package com.garritia.selmetro.app.activity.support;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import com.garritia.selmetro.app.R;
import app.databinding.TitleSubtitleBinding;
import app.player.listeners.ActionClickListener;

public class UnderMaintenance extends AppCompatActivity {
    public static final int NO_FLAGS = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleSubtitleBinding layout = DataBindingUtil.setContentView(this, R.layout.under_maintenance);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        // The up button and its click handler are set only when an action bar exists, so a layout
        // without one still shows the notice.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setTitle("Exam Prep");

            toolbar.setNavigationOnClickListener(new ActionClickListener(8,UnderMaintenance.this));
        }

        Intent intent = getIntent();
        // The "title" extra fills the binding's subtitle and the "message" extra its title.
        layout.setSubtitle(intent.getStringExtra("title"));
        layout.setTitle(intent.getStringExtra("message"));

    }

}
