/*
 * Screen listing the user's submitted assignments, which are kept in a static list shared by all
 * instances. On create, a "source" extra means the list is rendered as it is; otherwise the list
 * is emptied and a remote request for the user's assignments is started. Pause cancels a running
 * fetch unless loadingTask is set. Resume starts the fetch again when the static reload flag is
 * set or the previous fetch was cancelled. The upload button opens the upload screen for a result.
 */
package com.garritia.selmetro.app.activity.classroom.assignments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.garritia.selmetro.app.R;

import app.api2.ApiEndpoints;
import app.api2.DatabaseHelper;
import app.classroom.assignment.SubmittedAssignmentsAdapter;
import app.network.ActivityUpdateTask;
import app.network.RemoteRequestTask;
import app.preferences.ClassEvent;

import java.util.ArrayList;

public class SubmittedAssignmentsActivity extends AppCompatActivity {
    /**
     * Static flag checked and cleared in onResume; when it is true, the shared list is emptied and
     * fetched again.
     */
    public static Boolean reloadRequired = false;
    /**
     * Static raw list that outlives any one activity instance; this class only clears it and
     * checks its size.
     */
    public static ArrayList submittedAssignments;
    static {
        submittedAssignments = new ArrayList();
    }
    public SubmittedAssignmentsActivity activity;
    public View emptyView;
    public ListView assignmentsList;
    public RemoteRequestTask fetchTask;
    public SubmittedAssignmentsAdapter loadingTask;
    public FloatingActionButton uploadButton;


    /**
     * When the list has items, rendering goes to a background update task tagged with the adapter
     * event. When it is empty, the empty view shows the no-submitted message and the list view is
     * hidden.
     */
    public final void loadSubmittedAssignments() {
        if(submittedAssignments.size() > 0){
            new ActivityUpdateTask(activity, ClassEvent.SUBMITTED_ASSIGNMENTS_ADAPTER,false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }else {
            emptyView.setVisibility(View.VISIBLE);
            TextView textView = (TextView) findViewById(R.id.no_more_data_textview);
            textView.setText(activity.getResources().getString(R.string.no_submitted_assignments));
            assignmentsList.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_all_submitted_assignments);
        uploadButton = (FloatingActionButton) findViewById(R.id.upload_assignment);

        activity = this;
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);


        assignmentsList = (ListView) findViewById(R.id.list_all_submitted_assignments);
        emptyView = findViewById(R.id.no_submitted_assignments);

        // A "source" extra renders the shared list without a network call; without it, stale
        // entries are dropped before a fresh fetch.
        if(getIntent().hasExtra("source")){
            loadSubmittedAssignments();
        }else{
            reloadRequired = false;
            submittedAssignments.clear();
            fetchTask = new RemoteRequestTask(activity, "AllAssignments", true);
            // The URL is the assignment endpoint followed by mid set to the current user's uid,
            // e.g. base + "mid=42".
            fetchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ApiEndpoints.performanceAssignmentUrl + "mid=" + (String) DatabaseHelper.getUser().get("uid"));
        }

        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, ClassroomAssignmentUploadActivity.class);
                startActivityForResult(intent, 123);
            }
        });

    }

    @Override
    public final void onPause() {
        // Cancels only when a fetch exists and loadingTask is null; e.g. fetchTask set and
        // loadingTask null makes the condition true.
        if (!(fetchTask == null || loadingTask != null)) {
            fetchTask.cancel(true);
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A fetch cancelled in onPause is detected here, so returning to the screen starts the
        // request again.
        boolean fetchCancelled = fetchTask != null && fetchTask.isCancelled();
        if (reloadRequired.booleanValue() || fetchCancelled) {
            reloadRequired = false;
            submittedAssignments.clear();
            fetchTask = new RemoteRequestTask(activity, "AllAssignments", true);
            fetchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ApiEndpoints.performanceAssignmentUrl + "mid=" + (String) DatabaseHelper.getUser().get("uid"));
        }
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // The up arrow acts like back.
        onBackPressed();
        return true;
    }
}
