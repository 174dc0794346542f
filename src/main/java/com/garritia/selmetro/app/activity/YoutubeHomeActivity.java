/*
 * Plays one live-event video above a list of related events. onCreate parses the current event and
 * the list from the Intent extras "video_model" and "video_playlist", logs an "open_session"
 * analytics event, sets up the WebView player and a list header, then binds the list. When the
 * device is connected and the event is live, a LiveWatcherLoader is scheduled, and updateWatchers
 * shows the viewer count it reports for the current id. A back press stops that watcher task
 * before leaving.
 */
package com.garritia.selmetro.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.background.ConnectivityReceiver;

import app.api2.ApiEndpoints;
import app.auth.AnalyticsHelper;
import app.calendar.format.TimeUtils;
import app.event.LiveEvent;
import exceptions.DataException;
import widgets.ViewUtils2;
import app.ui.handlers.ClickDispatcher;
import app.ui.handlers.FullscreenVideoChromeClient;
import app.ui.handlers.YoutubeListAdapter;
import app.player.listeners.DispatchClickListener;
import app.player.listeners.ViewClickListener;
import app.remote.LiveWatcherLoader;
import androidx.core.content.ContextCompat;
import android.util.Pair;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YoutubeHomeActivity extends AppCompatActivity {


    public static final int DEFAULT_FLAG = 0;

    public ListView speakersListView;

    public ArrayList<LiveEvent> videoList;
    public LiveEvent currentVideo;
    public WebView webView;
    public YoutubeListAdapter videoAdapter;
    public ViewGroup headerView;
    public TextView watchersView;
    /**
     * Copy of the current event's id, which updateWatchers matches against incoming pairs.
     */
    public String currentVideoId;


    public ImageView expandButton,previewImage;
    public TextView titleView, descriptionView, timestampView;
    /**
     * Boxed flag; toggleDescription treats null the same as false.
     */
    public Boolean expanded;
    public LiveWatcherLoader playbackHelper;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_youtube_home);
        Toolbar toolbar = findViewById(R.id.test_instructions_toolbar_new);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(new ViewClickListener(5,this));
        getSupportActionBar().setTitle("Videos");
        try {
            // A parse failure here skips the playlist and the analytics event, since both sit
            // later in the same try.
            JSONObject videoObj = new JSONObject(getIntent().getStringExtra("video_model"));
            currentVideo = new LiveEvent(videoObj);
            currentVideoId=currentVideo.videoId;
            videoList = new ArrayList<>();
            JSONArray videoArray = new JSONArray(getIntent().getStringExtra("video_playlist"));
            // Each item is parsed on its own, so one bad entry is skipped and the rest are kept.
            for (int i = 0; i < videoArray.length(); i++) {
                try {
                    LiveEvent video = new LiveEvent(videoArray.getJSONObject(i));
                    videoList.add(video);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Called only after currentVideo is built, because the event properties come from it.
            sendOpenSessionEvent();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        speakersListView = findViewById(R.id.speakers_list_view);
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new YoutubeUrlBlockingClient());
        webView.setWebChromeClient(new FullscreenVideoChromeClient(this));


        // The list is passed for layout parameters only; the header is added later as a
        // non-selectable header row.
        headerView = (ViewGroup) getLayoutInflater().inflate(R.layout.header_youtube_listview, speakersListView, false);

        expandButton = headerView.findViewById(R.id.expand_description_btn);
        titleView = headerView.findViewById(R.id.video_title);
        watchersView = headerView.findViewById(R.id.watchers);
        descriptionView = headerView.findViewById(R.id.video_description);
        timestampView = headerView.findViewById(R.id.video_timestamp);

        headerView.setOnClickListener(new DispatchClickListener(5,this));
        // loadVideoPlayer takes its header text from currentVideo, which the parse above has to
        // have set.
        loadVideoPlayer(currentVideo.videoId);

        ArrayList<LiveEvent> videoArrayList = videoList;

        // Add the header view to the ListView
        speakersListView.addHeaderView(headerView, null, false);

        // Set the adapter to the ListView
        videoAdapter = new YoutubeListAdapter(this, this, videoArrayList);
        speakersListView.setAdapter(videoAdapter);
        // Row taps go to ClickDispatcher with code 0, while header taps use DispatchClickListener
        // with code 5.
        speakersListView.setOnItemClickListener(new ClickDispatcher(0,this));


        //add watchers
        playbackHelper = new LiveWatcherLoader(this);

        // Watcher counts are only requested for live events while connected; otherwise the
        // watchers view keeps its layout state.
        if(ConnectivityReceiver.isConnected()&&currentVideo.isLive){
            playbackHelper.scheduleWatcherLoad();
        }


    }

    /**
     * Sends eventDetail unchanged when present; otherwise it builds id, description, title, url,
     * status and action_from "homeScreen". A null description or appLink throws DataException,
     * which is caught, so no event is logged in that case.
     */
    public final void sendOpenSessionEvent() {

        try{
            JSONObject props = new JSONObject();
            if(currentVideo.eventDetail!=null)
                props = currentVideo.eventDetail;
            else{
                props.put("video_id",currentVideo.videoId);
                if(currentVideo.description == null) throw new DataException("Description not found");
                props.put("description", currentVideo.description);
                props.put("title", currentVideo.getTitle());
                if(currentVideo.appLink == null) throw new DataException("URL not found");
                props.put("url", currentVideo.appLink);
                props.put("status", currentVideo.status);
                props.put("action_from", "homeScreen");
            }
            new AnalyticsHelper(this, 0).logAnalyticsEvent(props,"open_session");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * For each pair whose first value equals currentVideoId, it hides the view when the count is 0
     * or less and otherwise shows the formatted count followed by " Watching now". If several
     * pairs match, the last one decides.
     */
    public final void updateWatchers(ArrayList<Pair<String,Long>> watchers){
        try{
            for (Pair<String,Long> watcher : watchers){
                if(this.currentVideoId.equals(watcher.first)){
                    this.watchersView.setVisibility((watcher.second) > 0 ?View.VISIBLE:View.GONE);
                    this.watchersView.setText(ViewUtils2.formatCount(Long.toString(watcher.second)) +" Watching now");
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * Same switch as in the talks screen: a true flag gives 10 title lines and 100 description
     * lines with the up arrow; otherwise 1 and 2 lines with the down arrow, and the flag flips
     * each time.
     */
    public final void toggleDescription() {
        int lines;
        int maxLines;
        if(expanded!=null&&expanded){
            expandButton.setImageDrawable((ContextCompat.getDrawable(this, R.drawable.v_arrow_up)));
            maxLines=10;
            lines=100;
            expanded=false;
        }else{
            expandButton.setImageDrawable((ContextCompat.getDrawable(this, R.drawable.arrow_down)));
            expanded=true;
            maxLines=1;
            lines=2;
        }
        this.titleView.setMaxLines(maxLines);
        this.descriptionView.setMaxLines(lines);

    }

    private static String encodeVideoIdForEmbed(String videoId) {
        // The apostrophe, left alone by Uri.encode, would end the single-quoted src attribute, so
        // it becomes %27.
        return Uri.encode(String.valueOf(videoId)).replace("'", "%27");
    }

    public final void loadVideoPlayer(String videoId) {
        // Builds a full-size iframe whose source is the endpoint, then the encoded id, then
        // "?enablejsapi=1".
        String iframe = "<html><body style='margin:0;padding:0;'>"
                + "<iframe allow='fullscreen;' id='player' type='text/html' width='100%' height='100%' "
                + "src='" + ApiEndpoints.youtubeEmbedUrl + encodeVideoIdForEmbed(videoId) + "?enablejsapi=1' frameborder='0'></iframe>"
                + "</body></html>";
        webView.loadDataWithBaseURL(null, iframe, "text/html", "UTF-8", null);


        try{
            titleView.setText(currentVideo.getTitle());
            // A missing description skips the description, date and collapse steps; only the title
            // has been set by then.
            if(this.currentVideo.description == null) throw new DataException("Description not found");
            descriptionView.setText(this.currentVideo.description);
            try{
                String date = currentVideo.eventTime;
                // A missing or unparsable event time hides the timestamp. The input pattern is
                // "yyyy-MM-dd HH:mm:ss" and the output "h:mm a, MMM dd yyyy"; on success the
                // visibility is not changed.
                if(date == null) throw new DataException("Date not found");
                String dateString = TimeUtils.changeDateFormat(date, "yyyy-MM-dd HH:mm:ss", "h:mm a, MMM dd yyyy");
                timestampView.setText(dateString);
            }catch (Exception e){
                timestampView.setVisibility(View.GONE);
                e.printStackTrace();
            }
            // Clearing the flag before toggling always leaves the header collapsed, with expanded
            // set to true.
            expanded=false;
            toggleDescription();

        }catch (Exception e){
            e.toString();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Stops the watcher task only when the loader exists and has one, so leaving a screen that
        // never scheduled it is fine.
        if(this.playbackHelper!=null&&this.playbackHelper.watcherTask!=null){
            this.playbackHelper.watcherTask.stop();
        }
        super.onBackPressed();
    }
}
