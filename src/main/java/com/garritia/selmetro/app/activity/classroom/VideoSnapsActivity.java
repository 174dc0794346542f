/*
 * Lists the time-ranged snaps of one video, fetched for the id passed in the intent, and plays
 * them with a Bitmovin player. onCreate starts SnapsLoadTask. loadSnaps takes the JSON response,
 * fills snaps, shows either the list or a warning, sizes the video area and sets the player up
 * with the first snap's stream. Once the source loads, playCurrentSnap seeks to the snap's start
 * and plays, and the time listener pauses at its end; currentSnapIndex is the state these steps
 * share, with -1 turning the end check off. Orientation and fullscreen events switch window flags
 * and the video area's size.
 */
package com.garritia.selmetro.app.activity.classroom;

import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bitmovin.player.BitmovinPlayer;
import com.bitmovin.player.BitmovinPlayerView;
import com.bitmovin.player.api.event.data.FullscreenEnterEvent;
import com.bitmovin.player.api.event.data.FullscreenExitEvent;
import com.bitmovin.player.api.event.data.SeekEvent;
import com.bitmovin.player.api.event.data.SourceLoadedEvent;
import com.bitmovin.player.api.event.data.TimeChangedEvent;
import com.bitmovin.player.api.event.listener.OnFullscreenEnterListener;
import com.bitmovin.player.api.event.listener.OnFullscreenExitListener;
import com.bitmovin.player.api.event.listener.OnSeekListener;
import com.bitmovin.player.api.event.listener.OnSourceLoadedListener;
import com.bitmovin.player.api.event.listener.OnTimeChangedListener;
import com.bitmovin.player.config.PlayerConfiguration;
import com.bitmovin.player.config.media.SourceItem;
import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.skeleton.calcium.AppConfig;

import crash.CrashReporter;

import adapter.SnapsAdapter;

import task.SnapsLoadTask;

import request.RequestConfig;

import model.VideoSnap;

import util.TimeParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoSnapsActivity extends AppCompatActivity {

    /**
     * Index into snaps of the snap being played, or -1 for none. It stays -1 until loadSnaps sets
     * it to 0, and the seek listener can reset it to -1.
     */
    public Integer currentSnapIndex = -1;
    BitmovinPlayerView playerView;
    PlayerConfiguration playerConfiguration;
    BitmovinPlayer player;
    /**
     * Filled by loadSnaps in response order; the adapter is built over this same list.
     */
    List<VideoSnap> snaps = new ArrayList<>();
    private RecyclerView snapsRecyclerView;
    private TextView warningView;
    private SnapsAdapter snapsAdapter;
    private String vid = "";
    /**
     * Last orientation stored by onConfigurationChanged; onCreate seeds it from the current
     * configuration.
     */
    private Integer orientation;
    /**
     * Built in loadSnaps, so both stay null until a non-empty response arrives;
     * onConfigurationChanged checks for that.
     */
    private LinearLayout.LayoutParams portraitLayoutParams;
    private LinearLayout.LayoutParams fullLayoutParams;
    private View videoLayout;
    private Toolbar toolbar;
    /**
     * True only between onCreate's forced call of onConfigurationChanged and that call's early
     * return.
     */
    private boolean ignoreOrientationChange = false;
    /**
     * Set in onPause when the player was playing, so that onResume restarts it.
     */
    private boolean resumePlayback = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_class_snaps);
        playerView = (BitmovinPlayerView) findViewById(R.id.bitmovin_player);
        snapsRecyclerView = (RecyclerView) findViewById(R.id.recycler_video_snaps);
        warningView = (TextView) findViewById(R.id.warning_no_snaps);
        videoLayout = findViewById(R.id.videoLayout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar();
        vid = getIntent().getStringExtra("vid");
        //check orientation
        orientation = getResources().getConfiguration().orientation;
        // When the activity starts in landscape, the configuration is relabelled portrait and
        // passed to onConfigurationChanged with ignoreOrientationChange set. That call stores
        // PORTRAIT in orientation and returns before touching window flags or layout.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Configuration landscape = getResources().getConfiguration();
            landscape.orientation = Configuration.ORIENTATION_PORTRAIT;
            ignoreOrientationChange = true;
            onConfigurationChanged(landscape);
        }
        // Runs the load on the thread pool executor rather than AsyncTask's default serial one,
        // with vid as its only parameter.
        new SnapsLoadTask(this, RequestConfig.DEFAULT, true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, vid);
    }

    @Override
    public void onBackPressed() {
        //pause player if it exists
        if (player != null) {
            player.pause();
            player.destroy();
        }

        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        playerView.onResume();
        // resumePlayback is only true when onPause saw a non-null player, so player is set here.
        if (resumePlayback) player.play();
    }

    @Override
    protected void onPause() {
        // Read before playerView.onPause, so the playing state is captured before the view is
        // paused.
        resumePlayback = player != null && player.isPlaying();
        playerView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        playerView.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Routes the toolbar's up arrow through onBackPressed, so the player is paused and
        // destroyed the same way as with the back key; returning true marks the event handled.
        onBackPressed();
        return true;
    }

    /**
     * Parses a response whose result array holds one object per snap. Missing strings come back
     * empty from optString, and a missing duration comes back as 0 from optInt. A JSONException is
     * reported and stops parsing, keeping any snaps added before it.
     */
    public final void loadSnaps(String snapsResponse) {
        //store data in ArrayList
        try {
            JSONObject mainObject = new JSONObject(snapsResponse);
            JSONArray snapsArray = mainObject.getJSONArray("result");

            for (int i = 0; i < snapsArray.length(); i++) {
                JSONObject snapObject = snapsArray.getJSONObject(i);
                String heading = snapObject.optString("note_heading");
                // start and end are converted to seconds by TimeParser.toSeconds; these are the
                // bounds that playCurrentSnap and the listeners use.
                Integer start = TimeParser.toSeconds(snapObject.optString("start"));
                Integer end = TimeParser.toSeconds(snapObject.optString("end"));
                String sdkId = snapObject.optString("sdk_id");
                Integer duration = snapObject.optInt("duration");
                VideoSnap snap = new VideoSnap(heading, start, end, sdkId, duration);
                snaps.add(snap);
            }
        } catch (JSONException e) {
            CrashReporter.report(e);
        }

        // Returning here leaves player null and currentSnapIndex at -1, so no player is set up and
        // no listeners are registered for an empty list.
        if (snaps.size() == 0) {
            warningView.setVisibility(View.VISIBLE);
            snapsRecyclerView.setVisibility(View.GONE);
            videoLayout.setVisibility(View.GONE);
            return;
        } else {
            warningView.setVisibility(View.GONE);
            snapsRecyclerView.setVisibility(View.VISIBLE);
            videoLayout.setVisibility(View.VISIBLE);
        }
        // Size the video layout from the screen dimensions
        try {
            // The height is width squared over height, in integer division; for a 1080 by 1920
            // screen that is 1166400 / 1920 = 607 pixels. A zero screenHeight throws
            // ArithmeticException, which the catch handles.
            portraitLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (AppConfig.screenWidth * AppConfig.screenWidth) / AppConfig.screenHeight);
            fullLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        } catch (Exception e) {
            // Any failure above is reported, AppConfig's screen size is refreshed from the display
            // metrics, and the same sizes are computed again.
            CrashReporter.report(e);
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            AppConfig.screenWidth = displayMetrics.widthPixels;
            AppConfig.screenHeight = displayMetrics.heightPixels;

            portraitLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (AppConfig.screenWidth * AppConfig.screenWidth) / AppConfig.screenHeight);
            fullLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }
        // The video area always starts at the portrait size, whatever the orientation, since
        // onCreate treated a landscape start as portrait.
        videoLayout.setLayoutParams(portraitLayoutParams);

        // Set Recycler View Properties
        snapsAdapter = new SnapsAdapter(this, snaps);
        snapsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        snapsRecyclerView.setAdapter(snapsAdapter);

        // Load the first item by default
        currentSnapIndex = 0; //first snap
        // The first snap's manifest URL becomes the source, so setup loads that stream, and its
        // load event then triggers playCurrentSnap.
        playerConfiguration = new PlayerConfiguration();
        playerConfiguration.setSourceItem(buildSnapUrl(snaps.get(currentSnapIndex)));

        player = playerView.getPlayer();
        player.setup(playerConfiguration);

        // Fullscreen enter and exit apply the same window flags and system UI visibility as the
        // landscape and portrait branches of onConfigurationChanged, but leave the video area's
        // layout params alone.
        playerView.addEventListener(new OnFullscreenEnterListener() {
            @Override
            public final void onFullscreenEnter(FullscreenEnterEvent event) {
                WindowManager.LayoutParams attrs = getWindow().getAttributes();
                attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                getWindow().setAttributes(attrs);
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
            }
        });

        playerView.addEventListener(new OnFullscreenExitListener() {
            @Override
            public final void onFullscreenExit(FullscreenExitEvent event) {
                WindowManager.LayoutParams attrs = getWindow().getAttributes();
                attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                getWindow().setAttributes(attrs);
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

            }
        });

        // Each time a source finishes loading, the current snap is started through
        // playCurrentSnap.
        player.addEventListener(new OnSourceLoadedListener() {
            @Override
            public final void onSourceLoaded(SourceLoadedEvent event) {
                StringBuilder sb = new StringBuilder();
                sb.append(" is ");
                sb.append(event);
                playCurrentSnap();
            }
        });

        player.addEventListener(new OnTimeChangedListener() {
            @Override
            public final void onTimeChanged(TimeChangedEvent event) {
                if (currentSnapIndex >= 0) {
                    // The time is truncated to whole seconds before comparing. With end 90, a time
                    // of 90.4 gives 90 >= 90, so playback pauses and the toast reads Completed
                    // snap 1., numbering from one.
                    if ((int) event.getTime() >= snaps.get(currentSnapIndex).end) {
                        player.pause();
                        Toast.makeText(VideoSnapsActivity.this, "Completed snap " + (currentSnapIndex + 1) + ".", Toast.LENGTH_SHORT).show();
                    }
                }
                StringBuilder sb = new StringBuilder();
                sb.append("Is ");
                sb.append(event.getTime());
            }
        });

        player.addEventListener(new OnSeekListener() {
            @Override
            public final void onSeek(SeekEvent event) {
                if (currentSnapIndex >= 0) {
                    // A seek strictly past the snap's end sets the index to -1, which turns off
                    // the end check so playback continues freely. Seeking back inside the snap
                    // does not restore the index.
                    if (event.getPosition() > snaps.get(currentSnapIndex).end) {
                        currentSnapIndex = -1;
                    }
                }
                StringBuilder sb = new StringBuilder();
                sb.append(" is ");
                sb.append(event.getPosition());
            }
        });
    }

    /**
     * Requires currentSnapIndex to be a valid index into snaps, since at -1 snaps.get throws
     * IndexOutOfBoundsException. It seeks to the snap's start in seconds, then plays.
     */
    public final void playCurrentSnap() {
        SourceItem sourceItem = new SourceItem(buildSnapUrl(snaps.get(currentSnapIndex)));
        player.seek(snaps.get(currentSnapIndex).start);
        player.play();
    }

    /**
     * Android calls this on rotation only when the activity declares that it handles orientation
     * changes; otherwise the activity is recreated. orientation is stored before the ignore check,
     * so the skipped call still records it.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        orientation = newConfig.orientation;
        //skip the one change raised from onCreate
        if (ignoreOrientationChange) {
            ignoreOrientationChange = false;
            return;
        }
        // Portrait clears fullscreen and keep-screen-on and restores the sized video area.
        // Landscape sets both flags, switches the system bars to low profile mode and fills the
        // screen. Other orientation values change nothing but the stored field.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            getWindow().setAttributes(attrs);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            // The params are null until loadSnaps has run on a non-empty list, so an earlier
            // rotation leaves the layout as it is.
            if (portraitLayoutParams != null) {
                videoLayout.setLayoutParams(portraitLayoutParams);
            }
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            getWindow().setAttributes(attrs);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
            if (fullLayoutParams != null) {
                videoLayout.setLayoutParams(fullLayoutParams);
            }
        }

    }

    /**
     * Joins AppConfig.streamBaseUrl, the snap's sdkId and .smil/manifest.mpd; for sdkId abc the
     * result is the base followed by abc.smil/manifest.mpd.
     */
    private static String buildSnapUrl(VideoSnap snap) {
        return AppConfig.streamBaseUrl + snap.sdkId + ".smil/manifest.mpd";
    }
}
