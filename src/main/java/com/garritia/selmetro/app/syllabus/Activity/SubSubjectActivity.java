package com.garritia.selmetro.app.syllabus.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.garritia.selmetro.app.R;

import app.syllabus2.SyllabusContentFragment;

/**
 * Syllabus of one optional subject, opened from a subject of the syllabus grid: the subject's
 * title over its syllabus page, fetched with the subject id as the page's op.
 */
public class SubSubjectActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_syllabus);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getIntent().getStringExtra("title"));
        setSupportActionBar(toolbar);
        if (savedInstanceState == null) {
            SyllabusContentFragment fragment = new SyllabusContentFragment();
            Bundle args = new Bundle();
            args.putString("op", getIntent().getStringExtra("id"));
            args.putString("title", getIntent().getStringExtra("title"));
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.syllabus_container, fragment).commit();
            // The page loads once it is told it is visible, as a page of the syllabus tabs is.
            fragment.setUserVisibleHint(true);
        }
    }
}
