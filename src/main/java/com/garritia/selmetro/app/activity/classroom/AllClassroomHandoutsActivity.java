/*
 * Screen that lists the handouts for one class package. onCreate reads the package id and demo
 * flag from the intent, sets up the toolbar and looks up the list, card and message views. It then
 * starts a ClassroomRequestTask for "allHandouts" on the thread pool. showHandouts relies on the
 * handouts list being filled beforehand and on the views found in onCreate.
 */
package com.garritia.selmetro.app.activity.classroom;

import app.classroom.notes.HandoutsAdapter;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.garritia.selmetro.app.R;

import app.model.ContextEntry;

import java.util.ArrayList;

import app.network.ClassroomRequestTask;

public class AllClassroomHandoutsActivity extends AppCompatActivity {

    /**
     * Replaced in onCreate by the "packageId" intent extra, which is null when the extra is
     * absent.
     */
    public String packageId = "";
    public Boolean isDemo = false;
    public ArrayList handouts = new ArrayList<>();
    public HandoutsAdapter adapter;
    public ListView handoutsList;
    public View cardView;
    public TextView messageView;
    public AllClassroomHandoutsActivity activity;

    /**
     * Shows the card every time, then either the list or an empty-state message. It builds a new
     * adapter on each call, so calling it again picks up the current contents of handouts.
     */
    public final void showHandouts() {
        this.cardView.setVisibility(View.VISIBLE);
       
        if (this.handouts.size() > 0) {
            this.messageView.setVisibility(View.GONE);
            this.handoutsList.setVisibility(View.VISIBLE);
            this.adapter = new HandoutsAdapter(this.activity, this.handouts);
            this.handoutsList.setAdapter(this.adapter);
            return;
        }
        // Reached only when handouts is empty; the list is hidden so the message is the only
        // content in the card.
        this.messageView.setVisibility(View.VISIBLE);
        this.messageView.setText("No handouts for this class");
        this.handoutsList.setVisibility(View.GONE);
    }

    @Override 
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classroom_handouts);
        // Keeps a reference of the concrete type, which is handed to the request task and to the
        // adapter in showHandouts.
        this.activity = this;
        this.packageId = getIntent().getStringExtra("packageId");
        // Defaults to false when the intent has no "isDemo" extra.
        this.isDemo = Boolean.valueOf(getIntent().getBooleanExtra("isDemo", false));
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("All handouts");
        this.handoutsList = (ListView) findViewById(R.id.listview_handouts);
        this.cardView = findViewById(R.id.cardview_recycler);
        this.messageView = (TextView) findViewById(R.id.messages);
        ContextEntry.updateContext(this);
        // Runs on the shared thread pool rather than AsyncTask's serial default, with packageId as
        // the single task parameter. It comes after the views are looked up, since showHandouts
        // needs them.
        new ClassroomRequestTask("allHandouts", this.activity, true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, packageId);
    }

    @Override 
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
