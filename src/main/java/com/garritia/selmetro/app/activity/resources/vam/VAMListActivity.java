package com.garritia.selmetro.app.activity.resources.vam;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.garritia.selmetro.app.R;

import app.newsfeed.VamSectionFragment;

/**
 * Value-added material of one category (quick revision, research analysis, preparation strategy,
 * past papers...): the "title" extra names it, the "category" extra picks the sections shown.
 */
public class VAMListActivity extends AppCompatActivity {
    public VamSectionFragment sectionFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vam_list);
        setTitle(getIntent().getStringExtra("title"));
        sectionFragment = new VamSectionFragment();
        Bundle args = new Bundle();
        args.putString("category", getIntent().getStringExtra("category"));
        sectionFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.vam_list_container, sectionFragment, null).commit();
    }
}
