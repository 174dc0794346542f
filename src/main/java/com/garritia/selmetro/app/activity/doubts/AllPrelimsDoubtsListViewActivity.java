package com.garritia.selmetro.app.activity.doubts;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.garritia.selmetro.app.R;

import java.util.ArrayList;

import app.model.TestRecord;
import app.network.RemoteRequestTask;
import app.prelims.result.AllPrelimsDoubtsAdapter;

/** The student's doubts on prelims test questions; a tap opens the question with its doubt. */
public class AllPrelimsDoubtsListViewActivity extends AppCompatActivity {
    public ArrayList<TestRecord> doubts = new ArrayList<>();
    public ListView doubtsListView;
    public View noDoubtsView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_prelims_doubts);
        setTitle(R.string.doubts_prelims_title);
        doubtsListView = findViewById(R.id.prelims_doubts_list);
        noDoubtsView = findViewById(R.id.prelims_doubts_empty);
        fetchDoubts();
    }

    public final void fetchDoubts() {
        new RemoteRequestTask(this, "prelimsDoubts", true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /** Shows the doubts the last request read, or the empty message. */
    public final void refreshDoubts() {
        boolean none = doubts == null || doubts.isEmpty();
        noDoubtsView.setVisibility(none ? View.VISIBLE : View.GONE);
        doubtsListView.setVisibility(none ? View.GONE : View.VISIBLE);
        if (!none) doubtsListView.setAdapter(new AllPrelimsDoubtsAdapter(this, doubts));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1111) fetchDoubts();
    }
}
