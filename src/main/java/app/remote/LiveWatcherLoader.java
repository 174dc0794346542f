/*
 * Tracks viewer counts for live videos and pushes them into the screen that shows them.
 * scheduleWatcherLoad waits 100 ms, then takes video IDs from a VideosFragment attached to a
 * HomeScreen, or the current video of a YoutubeHomeActivity. It starts a PeriodicTask for those
 * IDs on the HOME_LIVE_VIDEO_WATCHERS channel. loadWatchers parses a JSON reply into (video_id,
 * viewers) pairs and forwards them, or stops the task on a false status.
 */
package app.remote;

import android.content.Context;
import android.os.Handler;

import androidx.fragment.app.Fragment;

import com.garritia.selmetro.app.activity.YoutubeHomeActivity;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;

import java.util.ArrayList;

import app.network.PeriodicTask;

import org.json.JSONArray;
import org.json.JSONObject;

import app.preferences.ChatChannel;

import android.util.Pair;

import app.home.videos.VideosFragment;

public final class LiveWatcherLoader {

    public Context context;

    public Fragment fragment;

    public PeriodicTask watcherTask;

    public boolean succeeded = true;

    public LiveWatcherLoader(Context context) {
        this.context = context;
    }

    public final void loadWatchers(String result) {
        ArrayList<Pair<String, Long>> pairs = new ArrayList<>();

        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray resultArray = jsonObject.getJSONArray("result");
            JSONObject response = jsonObject.getJSONObject("response");
            succeeded = Boolean.parseBoolean(response.optString("status"));
            response.optString("msg");

            if (!succeeded) {

                // A false status stops the running watcherTask and delivers no pairs.
                if (watcherTask != null) {
                    watcherTask.stop();
                }

                return;
            }

            for (int i = 0; i < resultArray.length(); ++i) {
                JSONObject pairObj = resultArray.getJSONObject(i);
                // A missing key or a viewers value that is not a whole number throws and is caught
                // below, so no pairs from that reply reach the screen.
                pairs.add(new Pair<>(
                        pairObj.getString("video_id"),
                        Long.parseLong(pairObj.getString("viewers"))
                ));
            }

            // HomeScreen updates go through the fragment field, so scheduleWatcherLoad must
            // already have found a VideosFragment.
            if (context instanceof HomeScreen) {
                ((VideosFragment) fragment).updateWatcherCounts(pairs);
            } else if (context instanceof YoutubeHomeActivity) {
                ((YoutubeHomeActivity) context).updateWatchers(pairs);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void scheduleWatcherLoad() {
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (context instanceof HomeScreen) {

                    ArrayList<Fragment> fragments = ((HomeScreen) context)
                            .getAttachedFragments();

                    // If several VideosFragments are attached, the last one in the list is kept.
                    for (Fragment fragment : fragments) {
                        if (fragment != null && fragment instanceof VideosFragment) {
                            LiveWatcherLoader.this.fragment = fragment;
                        }
                    }

                    // Checks the field rather than the loop variable, so a fragment found by an
                    // earlier run is reused when none is found now.
                    if (fragment == null) {
                        return;
                    }

                    // Copies liveVideoIds, so later changes to the fragment's list don't alter the
                    // IDs given to the task.
                    ArrayList<String> videoIds = new ArrayList<>(((VideosFragment) fragment).liveVideoIds);

                    // With no live videos, no task starts and watcherTask keeps any earlier value.
                    if (videoIds.size() > 0) {
                        watcherTask = new PeriodicTask(context, 10, ChatChannel.HOME_LIVE_VIDEO_WATCHERS,
                                videoIds.toArray(new String[]{}));

                        watcherTask.start();
                    }

                } else if (context instanceof YoutubeHomeActivity) {
                    String videoId = ((YoutubeHomeActivity) context).currentVideoId;

                    watcherTask = new PeriodicTask(context, 10, ChatChannel.HOME_LIVE_VIDEO_WATCHERS, videoId);

                    watcherTask.start();
                }
            }
        }, 100);
    }

}
