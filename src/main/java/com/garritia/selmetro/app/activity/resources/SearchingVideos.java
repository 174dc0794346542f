/*
 * Runs a video search backed by a server lookup and a locally cached playlist store. performSearch
 * sends the typed query, and parseSearchResponse reads a reply holding a list of matching video
 * ids. buildVideoItems looks those ids up in the playlist JSON cached in preferences, and
 * showResults fills the list and switches between list, shimmer and empty state. cachedTalkData is
 * read once in initViews, so later changes to the stored value are not seen until the screen is
 * recreated.
 */
package com.garritia.selmetro.app.activity.resources;

import app.adapters.PlaylistAdapter;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.garritia.selmetro.app.R;

import app.player.listeners.DispatchClickListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import app.constants.flags.NonAvailabilityView;

import app.preferences.PrefKey;
import app.preferences.PrefType;

import app.storage.LoginPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.auth.NoFormatCharFilter;

import app.dashboard.TalkChannel;

import app.model.VideoItem;

import app.network.RemoteRequestTask;

import search.SearchEditorActionListener;

public class SearchingVideos extends AppCompatActivity implements View.OnClickListener {
    public final static int ZERO = 0;
    public EditText searchInput;
    public RecyclerView resultsRecycler;
    public ShimmerFrameLayout loadingView;
    public NonAvailabilityView emptyStateView;
    public String cachedTalkData;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searching);
        initViews();
    }

    public final void initViews() {
        ImageView backButton = findViewById(R.id.back_button);
        searchInput = findViewById(R.id.edit_text);
        resultsRecycler = findViewById(R.id.recycler_view);
        loadingView = findViewById(R.id.shimmer_view_container);
        // The shimmer starts hidden; each result path below stops and hides it again.
        loadingView.setVisibility(View.GONE);
        backButton.setOnClickListener(this);
        searchInput.setOnClickListener(this);
        searchInput.setFilters(new InputFilter[]{new NoFormatCharFilter()});

        // Falls back to an empty string when nothing is stored, which makes buildVideoItems fail
        // to parse and end in the no-result state.
        cachedTalkData = (String) LoginPreferences.getInstance(this).getValueOrDefault(PrefType.STRING, PrefKey.TALK_AND_INTERVIEW_DATA, "");

        emptyStateView = new NonAvailabilityView(findViewById(android.R.id.content), this);
        emptyStateView.setImageResource(R.drawable.cloud_new);
        // Later replaced by the reply handlers, which set their own text.
        emptyStateView.setMessage("No internet connection");
        emptyStateView.setRootVisibility(View.GONE);
        emptyStateView.setButton("Retry", new DispatchClickListener(8, this));

        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));

        searchInput.requestFocus();
    }

    public final void performSearch() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // A blank or whitespace-only query shows a toast and sends nothing; a non-blank query is
        // sent as typed, surrounding spaces included.
        if (searchInput.getText().toString().trim().length() == 0) {
            Toast.makeText(this, "Empty query", Toast.LENGTH_LONG).show();
            return;
        }
        jsonObject.put("search_query", searchInput.getText().toString());

        // The optional "data" extra narrows the search by adding its type; without it the request
        // carries only the query.
        TalkChannel talkChannel = getIntent().getParcelableExtra("data");
        if (talkChannel != null) {
            jsonObject.put("type", talkChannel.getType());
        }
        RemoteRequestTask searchingTask = new RemoteRequestTask(this, "searching", false, false, "");
        // Runs on the shared thread pool rather than the default serial executor, so it does not
        // wait behind other AsyncTasks.
        searchingTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, jsonObject.toString());
    }

    public final void parseSearchResponse(String response) {
        try {
            JSONObject responseObject = new JSONObject(response);
            // Only a response.msg equal to "Success", in any letter case, is treated as results;
            // anything else, or any parse error, shows "Could not connect".
            if (responseObject.getJSONObject("response").getString("msg").equalsIgnoreCase("Success")) {
                JSONArray jsonArray = responseObject.getJSONArray("result");
                ArrayList<String> ids = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each element must be a string; any other type throws and falls into the
                    // catch below.
                    ids.add((String) jsonArray.get(i));
                }
                buildVideoItems(ids);
            } else {
                loadingView.stopShimmer();
                loadingView.setVisibility(View.GONE);
                emptyStateView.setMessage("Could not connect");
                emptyStateView.setRootVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            loadingView.stopShimmer();
            loadingView.setVisibility(View.GONE);
            emptyStateView.setMessage("Could not connect");
            emptyStateView.setRootVisibility(View.VISIBLE);
        }
    }

    /**
     * Walks every cached playlist under "result" and keeps videos whose snippet.resourceId.videoId
     * is among ids. Rows therefore follow cache order, not the order of ids, and a video held in
     * two playlists appears twice, each tagged with its own playlist key.
     */
    public final void buildVideoItems(ArrayList<String> ids) {
        ArrayList<VideoItem> arrayList = new ArrayList<>();
        try {
            JSONObject data = new JSONObject(cachedTalkData);
            Iterator<?> keys = data.getJSONObject("result").keys();

            while (keys.hasNext()) {
                String key = keys.next().toString();
                JSONObject temp = data.getJSONObject("result").getJSONObject(key);
                JSONArray videos = temp.getJSONArray("videos");
                // A malformed video skips the rest of this playlist only
                try {
                    for (int j = 0; j < videos.length(); j++) {
                        JSONObject videoData = videos.getJSONObject(j);
                        String videoId = videoData.getJSONObject("snippet").getJSONObject("resourceId").getString("videoId");
                        if (ids.contains(videoId)) {
                            String videoTitle = videoData.getJSONObject("snippet").getString("title");
                            String thumbUrl = "";
                            boolean isThumbAvailable = true;
                            try {
                                thumbUrl = videoData.getJSONObject("snippet").getJSONObject("thumbnails").getJSONObject("medium").getString("url");
                            } catch (Exception e) {
                                e.printStackTrace();
                                isThumbAvailable = false;
                            }
                            // Videos without a medium thumbnail URL are left out even when their
                            // id matched.
                            if (isThumbAvailable)
                                arrayList.add(new VideoItem(videoTitle, videoId, thumbUrl, key));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            showResults(arrayList);
        } catch (Exception e) {
            e.printStackTrace();
            // A failure in the outer parse still shows whatever was gathered, usually an empty
            // list and so the no-result view.
            showResults(arrayList);
        }
    }

    public final void showResults(ArrayList<VideoItem> arrayList) {
        Objects.toString(arrayList);
        resultsRecycler.setAdapter(new PlaylistAdapter(this, arrayList));
        loadingView.stopShimmer();
        loadingView.setVisibility(View.GONE);
        resultsRecycler.setVisibility(View.VISIBLE);
        // An empty result hides the list, switches the message to no-result and hides the Retry
        // button set up in initViews.
        if (arrayList.size() == 0) {
            resultsRecycler.setVisibility(View.GONE);
            emptyStateView.setRootVisibility(View.VISIBLE);
            emptyStateView.setMessage(getString(R.string.no_result_found));
            emptyStateView.setButtonVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks on the search field also reach this method but take no action.
        if (v.getId() == R.id.back_button) {
            finish();

        }
    }
}
