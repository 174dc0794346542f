/*
 * Screen that shows a single message under a toolbar titled from the launching intent. The message
 * and title come from the "MESSAGE" and "T_NAME" extras, which PreliminaryTestActivity sets to
 * "Result Awaited" and the test name for status "3". The up arrow goes back.
 */
package com.garritia.selmetro.app.activity.prelims;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.garritia.selmetro.app.R;

import app.constants.flags.NonAvailabilityView;

public class ResultAwaitedActivity extends AppCompatActivity {

    public NonAvailabilityView nonAvailabilityView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_result_awaited);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Title comes from "T_NAME"; without that extra the title is null.
        getSupportActionBar().setTitle(getIntent().getStringExtra("T_NAME"));
        // Wraps the activity's content root. It is made visible with its button hidden, so the
        // message and image are all that show.
        nonAvailabilityView =new NonAvailabilityView(findViewById(android.R.id.content),this);
        nonAvailabilityView.setRootVisibility(View.VISIBLE);
        nonAvailabilityView.setButtonVisibility(View.INVISIBLE);
        nonAvailabilityView.setMessage(getIntent().getStringExtra("MESSAGE"));
        nonAvailabilityView.setImageResource(R.drawable.cloud_new);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the home item is handled. super still runs for every item.
        switch(item.getItemId()) {
            case (android.R.id.home):
                onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(item);
    }
}
