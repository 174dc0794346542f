package com.garritia.selmetro.app.activity.resources.vam;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.resources.MiscDetails;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The subtopics of one value-added-material section ("topic" extra); a subtopic opens its
 * documents, found in the "list" extra under section title + subtopic.
 */
public class VAMSubSectionActivity extends AppCompatActivity {
    public ArrayList<String> topics;
    public HashMap<String, ArrayList<String>> itemsByKey;
    public String title;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vam_sub_section);
        title = getIntent().getStringExtra("title");
        setTitle(title);
        topics = (ArrayList<String>) getIntent().getSerializableExtra("topic");
        itemsByKey = (HashMap<String, ArrayList<String>>) getIntent().getSerializableExtra("list");
        if (topics == null) topics = new ArrayList<>();
        ListView topicsList = findViewById(R.id.vam_sub_section_list);
        topicsList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, topics));
        topicsList.setOnItemClickListener((parent, view, position, id) -> {
            String topic = topics.get(position);
            Intent details = new Intent(this, MiscDetails.class);
            details.putExtra("title", topic);
            details.putExtra("allDetails", itemsByKey == null ? new ArrayList<String>() : itemsByKey.get(title + topic));
            startActivity(details);
        });
    }
}
