/*
 * Shows the handouts passed in the "discussion_list" intent extra as a list inside a card. The
 * "ismains" flag picks both the toolbar title and the course type handed to HandoutAdapter. An
 * empty list hides the list view and shows a fixed message instead.
 */
package com.garritia.selmetro.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.garritia.selmetro.app.R;

import app.adapters2.HandoutAdapter;
import app.model.ContextEntry;
import app.preferences.CourseType;

import java.util.ArrayList;

public class DiscussionHandoutActivity extends AppCompatActivity {
    public boolean isMains;
    public ListView handoutsList;
    public HandoutAdapter handoutAdapter;
    public View recyclerCard;
    public ArrayList handouts;
    public TextView messageView;
    public Boolean emptyFlag;

    public DiscussionHandoutActivity() {
        // handouts starts as an empty list but is replaced in onCreate by the intent extra.
        this.emptyFlag = false;
        this.handouts = new ArrayList();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_discussion_handouts);
        // The caller must supply this extra. When it is absent the lookup yields null, and the
        // size check below then throws.
        this.handouts = this.getIntent().getParcelableArrayListExtra("discussion_list");
        this.isMains = this.getIntent().getBooleanExtra("ismains", false);
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setHomeButtonEnabled(true);
        if (this.isMains) {
            this.getSupportActionBar().setTitle("Mains handouts");
        } else {
            this.getSupportActionBar().setTitle("Prelims handouts");
        }

        this.handoutsList = (ListView) this.findViewById(R.id.listview_handouts);
        this.recyclerCard = this.findViewById(R.id.cardview_recycler);
        this.messageView = (TextView) this.findViewById(R.id.messages);
        ContextEntry.updateContext(this);
        // The card is always shown, and exactly one of the list or the message inside it is made
        // visible.
        this.recyclerCard.setVisibility(View.VISIBLE);
        if (this.handouts.size() > 0) {
            this.messageView.setVisibility(View.GONE);
            this.handoutsList.setVisibility(View.VISIBLE);
            // The adapter is also kept in a field. isMains chooses CourseType.MAINS, otherwise
            // PRELIMS.
            HandoutAdapter adapter = this.handoutAdapter = new HandoutAdapter(this, this.handouts, this.isMains ? CourseType.MAINS : CourseType.PRELIMS);
            this.handoutsList.setAdapter(adapter);
        } else {
            this.messageView.setVisibility(View.VISIBLE);
            this.messageView.setText("No handouts for this class");
            this.handoutsList.setVisibility(View.GONE);
        }

    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Makes the toolbar's up arrow behave the same as the back key.
        this.onBackPressed();
        return true;
    }
}
