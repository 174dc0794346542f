package com.garritia.selmetro.app.activity.doubts;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.garritia.selmetro.app.R;

/** Lets the student choose between the classroom doubts and the prelims test doubts. */
public class DoubtsIntermediateActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doubts_intermediate);
        setTitle(R.string.doubts_title);
        findViewById(R.id.doubts_class_button).setOnClickListener(v -> startActivity(new Intent(this, AllClassDoubtsActivity.class)));
        findViewById(R.id.doubts_prelims_button).setOnClickListener(v -> startActivity(new Intent(this, AllPrelimsDoubtsListViewActivity.class)));
    }
}
