package com.garritia.selmetro.app.activity.doubts;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garritia.selmetro.app.R;

import java.util.ArrayList;

import app.classroom.notes.DoubtsAdapter;
import app.network.RemoteRequestTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The student's doubts from classroom videos, with the experts' replies. */
public class AllClassDoubtsActivity extends AppCompatActivity {
    public RecyclerView doubtsList;
    public TextView noDoubtsView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_class_doubts);
        setTitle(R.string.doubts_class_title);
        doubtsList = findViewById(R.id.class_doubts_list);
        noDoubtsView = findViewById(R.id.class_doubts_empty);
        doubtsList.setLayoutManager(new LinearLayoutManager(this));
        new RemoteRequestTask(this, "classDoubts", true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /** Shows each doubt of the reply's result array, or the empty message when there is none. */
    public final void populateDoubts(String result) {
        ArrayList<JSONObject> doubts = new ArrayList<>();
        try {
            JSONArray array = new JSONObject(result).getJSONArray("result");
            for (int i = 0; i < array.length(); i++) doubts.add(array.getJSONObject(i));
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
        noDoubtsView.setVisibility(doubts.isEmpty() ? View.VISIBLE : View.GONE);
        doubtsList.setVisibility(doubts.isEmpty() ? View.GONE : View.VISIBLE);
        doubtsList.setAdapter(new DoubtsAdapter(this, doubts));
    }
}
