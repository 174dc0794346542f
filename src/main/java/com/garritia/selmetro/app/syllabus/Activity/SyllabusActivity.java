package com.garritia.selmetro.app.syllabus.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.garritia.selmetro.app.R;

import app.syllabus2.SyllabusTabsFragment;

/**
 * Syllabus screen opened from the drawer: a toolbar over the About / Prelims / Mains tabs.
 */
public class SyllabusActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_syllabus);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.syllabus);
        setSupportActionBar(toolbar);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.syllabus_container, new SyllabusTabsFragment()).commit();
        }
    }
}
