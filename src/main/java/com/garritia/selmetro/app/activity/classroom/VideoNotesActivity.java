/*
 * Screen that lists the notes for one video above a video area. onCreate binds the views, reads
 * the video id from the "vid" extra and starts a VideoNoteTask to fetch all notes for it.
 * parseNotes turns the JSON "result" array into Comment entries, then shows either an empty
 * warning or the sized video area with a list adapter. onConfigurationChanged switches window
 * flags and swaps the video area between its sized and fullscreen layout params.
 * ignoreOrientationChange lets exactly one such call pass without effect.
 */
package com.garritia.selmetro.app.activity.classroom;

import com.garritia.selmetro.app.skeleton.calcium.AppConfig;
import app.classroom.notes.VideoNotesAdapter;
import app.model2.Comment;

import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garritia.selmetro.app.R;


import app.preferences.NoteAction;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.network.VideoNoteTask;

import app.calendar.format.TimeUtils;

public class VideoNotesActivity extends AppCompatActivity {

    public String videoId = "";
    public LinearLayout.LayoutParams videoLayoutParams;
    public LinearLayout.LayoutParams fullscreenLayoutParams;
    public View videoLayout;
    /**
     * One-shot flag: the next onConfigurationChanged clears it and skips every layout change.
     */
    public boolean ignoreOrientationChange = false;
    public ArrayList notes = new ArrayList<>();
    public RecyclerView notesList;
    public Integer orientation;
    public TextView noNotesWarning;
    public VideoNotesAdapter notesAdapter;

    /**
     * Appends to notes without clearing it, so each call adds to the entries already there.
     * Missing keys become empty strings or 0.
     */
    public final void parseNotes(String notesData) {
        try {
            // The input must be an object holding a "result" array; otherwise a JSONException ends
            // parsing. Entries added before the error stay, and the display step below still runs.
            JSONArray resultArray = new JSONObject(notesData).getJSONArray("result");
            for (int i = 0; i < resultArray.length(); i++) {
                JSONObject noteObj = resultArray.getJSONObject(i);
                Comment note = new Comment(noteObj.optString("note_id"), noteObj.optString("sdk_id"), noteObj.optString("note_heading"),
                        TimeUtils.hmsToSeconds(noteObj.optString("start")),
                        TimeUtils.hmsToSeconds(noteObj.optString("end")));
                note.duration = noteObj.optInt("duration");
                this.notes.add(note);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // With no notes, the video area is hidden along with the list, leaving only the warning.
        if (this.notes.size() == 0) {
            this.noNotesWarning.setVisibility(View.VISIBLE);
            this.notesList.setVisibility(View.GONE);
            this.videoLayout.setVisibility(View.GONE);
        } else {
            this.noNotesWarning.setVisibility(View.GONE);
            this.notesList.setVisibility(View.VISIBLE);
            this.videoLayout.setVisibility(View.VISIBLE);
            try {
                // Width -1 fills the parent. The height is width squared over height, e.g.
                // 1080x1920 gives 1166400 / 1920 = 607 pixels.
                this.videoLayoutParams = new LinearLayout.LayoutParams(-1, (AppConfig.screenWidth * AppConfig.screenWidth) / AppConfig.screenHeight);
                this.fullscreenLayoutParams = new LinearLayout.LayoutParams(-1, -1);
            } catch (Exception ex) {
                ex.printStackTrace();
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                AppConfig.screenWidth = metrics.widthPixels;
                AppConfig.screenHeight = metrics.heightPixels;
                this.videoLayoutParams = new LinearLayout.LayoutParams(-1, (AppConfig.screenWidth * AppConfig.screenWidth) / AppConfig.screenHeight);
                this.fullscreenLayoutParams = new LinearLayout.LayoutParams(-1, -1);
            }
            this.videoLayout.setLayoutParams(this.videoLayoutParams);
            this.notesAdapter = new VideoNotesAdapter(this, this.notes, false, "");
            this.notesList.setLayoutManager(new LinearLayoutManager(this));
            this.notesList.setAdapter(this.notesAdapter);
        }
    }

    @Override 
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The new orientation is recorded even when the change is being skipped.
        this.orientation = Integer.valueOf(newConfig.orientation);
        if (this.ignoreOrientationChange) {
            this.ignoreOrientationChange = false;
        } else if (this.orientation.intValue() == 1) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // The complements of 1024 and 128 clear exactly the bits that the landscape branch
            // sets.
            params.flags &= -1025;
            params.flags &= -129;
            getWindow().setAttributes(params);
            getWindow().getDecorView().setSystemUiVisibility(0);
            // The params stay null until parseNotes finds notes, so a rotation before that leaves
            // the video area's layout untouched.
            if (this.videoLayoutParams != null) {
                this.videoLayout.setLayoutParams(this.videoLayoutParams);
            }
        } else if (this.orientation.intValue() == 2) {
            WindowManager.LayoutParams params2 = getWindow().getAttributes();
            params2.flags |= 1024;
            params2.flags |= 128;
            getWindow().setAttributes(params2);
            getWindow().getDecorView().setSystemUiVisibility(1);
            if (this.fullscreenLayoutParams != null) {
                this.videoLayout.setLayoutParams(this.fullscreenLayoutParams);
            }
        }
    }

    @Override 
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_video_notes);
        this.notesList = (RecyclerView) findViewById(R.id.recycler_video_notes);
        this.noNotesWarning = (TextView) findViewById(R.id.warning_no_video_notes);
        this.videoLayout = findViewById(R.id.videoLayout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        this.videoId = getIntent().getStringExtra("vid");
        this.orientation = Integer.valueOf(getResources().getConfiguration().orientation);
        // When started in landscape, the resource configuration is set to portrait and the skip
        // flag is raised first. The call therefore only records orientation as 1 and clears the
        // flag, without touching window flags or layouts.
        if (this.orientation.intValue() == 2) {
            Configuration config = getResources().getConfiguration();
            config.orientation = 1;
            this.ignoreOrientationChange = true;
            onConfigurationChanged(config);
        }
        // Runs on the shared thread pool with the video id as the only parameter.
        new VideoNoteTask(this, NoteAction.GET_ALL_VIDEO_NOTES, true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, videoId);
    }

    @Override 
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override 
    public final boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves exactly like the back button.
        onBackPressed();
        return true;
    }
}
