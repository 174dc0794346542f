package app.network;

import android.content.Context;
import android.os.AsyncTask;

import app.api2.ApiEndpoints;
import app.api2.DatabaseHelper;
import app.preferences.ChatChannel;
import app.ui.compose.NetworkClient;

import com.garritia.selmetro.app.activity.DiscussionActivity;
import com.garritia.selmetro.app.activity.YoutubeHomeActivity;
import com.garritia.selmetro.app.activity.classroom.ClassroomActivity;
import com.garritia.selmetro.app.activity.mains.MainPrelimsVideoDiscussion;
import com.garritia.selmetro.app.background.ConnectivityReceiver;
import com.garritia.selmetro.app.homeScreen.TopLevel.HomeScreen;

import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Runs a fetch repeatedly on a single-thread scheduler. The channel selects both the URL and the
 * activity method that receives the response.
 */
public final class PeriodicTask {
    public final ScheduledExecutorService executor = Executors.newScheduledThreadPool(1);
    /**
     * This counter is shared by all instances and limits PLAYER_VIDEO_SECURITY_CREDENTIALS to one
     * running task. Any stop() on that channel resets it to 0.
     */
    public static int credentialTaskCount = 0;
    public String[] params;
    public long intervalSeconds;
    public Context context;
    public ScheduledFuture<?> future;
    public ChatChannel channel;

    public PeriodicTask(Context context, long intervalSeconds, ChatChannel channel, String... params) {
        this.context = context;
        this.intervalSeconds = intervalSeconds;
        this.channel = channel;
        this.params = params;
    }

    /**
     * shutdownNow makes the instance single-use. Calling start() after stop() throws
     * RejectedExecutionException, so create a new PeriodicTask instead.
     */
    public final void stop() {
        if (this.channel == ChatChannel.PLAYER_VIDEO_SECURITY_CREDENTIALS) {
            credentialTaskCount = 0;
        }

        if (this.future != null) {
            this.future.cancel(true);
        }

        this.executor.shutdownNow();
    }

    public final void start() {
        // Only one credentials task may be scheduled at a time.
        if (this.channel == ChatChannel.PLAYER_VIDEO_SECURITY_CREDENTIALS && credentialTaskCount == 1) {
            return;
        }

        Objects.toString(this.channel);
        Runnable fetchRunnable = new Runnable() {
            @Override
            public final void run() {
                // Each tick only queues an AsyncTask. The request and UI update happen there, not
                // on the scheduler thread.
                new PeriodicFetchTask().execute(params);
            }
        };
        // The initial delay of 0 fetches at once. The fixed delay counts from when the runnable
        // returns, which is as soon as the task is queued, not when its request finishes.
        this.future = this.executor.scheduleWithFixedDelay(fetchRunnable, 0L, this.intervalSeconds, TimeUnit.SECONDS);
        if (this.channel == ChatChannel.PLAYER_VIDEO_SECURITY_CREDENTIALS) {
            ++credentialTaskCount;
        }
    }

    public final class PeriodicFetchTask extends AsyncTask<String, String, String> {
        @Override
        public final String doInBackground(String... args) {
            String response;

            // When offline the task returns the sentinel "no internet", and onPostExecute skips
            // it.
            if (ConnectivityReceiver.isConnected()) {
                // Channels not listed below, and a failed credentials fetch, deliver this empty
                // string.
                response = "";
                switch(channel) {
                    case LIVE_CLASS_ANNOUNCEMENTS:
                        response = NetworkClient.fetchUrl(1, ApiEndpoints.classroomAnnouncementUrl + "pid=" + args[0], true);
                        break;
                    case DISCUSSION_CLASS_ANNOUNCEMENTS:
                        response = NetworkClient.fetchUrl(1, ApiEndpoints.classroomAnnouncementUrl + "pid=" + args[0] + "&type=" + args[1], true);
                        break;
                    case MAINS_DISCUSSION_CHAT:
                        response = NetworkClient.fetchUrl(1, ApiEndpoints.talkToExpertsUrl + "mid=" + (String) DatabaseHelper.getUser().get("uid") + "&op=fetch&section=mains&from=livePeriodicTask&vid=" + args[0], true);
                        break;
                    case MAINS_DISCUSSION_ANNOUNCEMENT:
                        response = NetworkClient.fetchUrl(1, ApiEndpoints.mainsAnnouncementUrl + "pid=" + args[0] + "&type=" + args[1], true);
                        break;
                    case PRELIMS_DISCUSSION_CHAT:
                        response = NetworkClient.fetchUrl(1, ApiEndpoints.talkToExpertsUrl + "mid=" + (String) DatabaseHelper.getUser().get("uid") + "&op=fetch&section=prelim&from=livePeriodicTask&vid=" + args[0], true);
                        break;
                    case PRELIMS_DISCUSSION_ANNOUNCEMENT:
                        response = NetworkClient.fetchUrl(1, ApiEndpoints.prelimsAnnouncementUrl + "pid=" + args[0], true);
                        break;
                    case PLAYER_VIDEO_SECURITY_CREDENTIALS:
                        try {
                            JSONObject credentials = new JSONObject(NetworkClient.fetchUrl(1, ApiEndpoints.livestreamTokenUrl, true)).getJSONObject("response");
                            Objects.toString(credentials);
                            // Missing keys become empty values, since optString returns "" for
                            // them.
                            response = "?token=" + credentials.optString("token") + "&clientId=" + credentials.optString("clientId") + "&timestamp=" + credentials.optString("timestamp");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case HOME_LIVE_VIDEO_WATCHERS:
                        // Every argument is joined into the video_id parameter, not just args[0].
                        for (String videoId : args) {
                            response = response + videoId + ",";
                        }

                        response = NetworkClient.fetchUrl(1, ApiEndpoints.liveYoutubeViewersUrl + "video_id=" + response, true);
                        break;
                    default:
                        break;
                }
            } else {
                response = "no internet";
            }

            return response;
        }

        @Override
        public final void onPostExecute(String response) {
            try {
                // Each channel casts context to its own activity type. Only NullPointerException
                // is caught. The discussion announcements go to MainPrelimsVideoDiscussion only: the
                // other version's discussion screens poll them too but have no reader for them.
                if (response.equals("no internet")) {
                    return;
                }

                switch(channel) {
                    case LIVE_CLASS_ANNOUNCEMENTS:
                        ((ClassroomActivity)context).parseAnnouncements(response);
                        break;
                    case MAINS_DISCUSSION_CHAT:
                        ((MainPrelimsVideoDiscussion)context).parseDoubts(response);
                        break;
                    case DISCUSSION_CLASS_ANNOUNCEMENTS:
                        ((DiscussionActivity)context).parseAnnouncements(response);
                        break;
                    case MAINS_DISCUSSION_ANNOUNCEMENT:
                        if (context instanceof MainPrelimsVideoDiscussion) ((MainPrelimsVideoDiscussion)context).parseAnnouncements(response);
                        break;
                    case PRELIMS_DISCUSSION_CHAT:
                        ((MainPrelimsVideoDiscussion)context).parseDoubts(response);
                        break;
                    case PLAYER_VIDEO_SECURITY_CREDENTIALS:
                        // A blank response, such as a failed credentials fetch, keeps the previous
                        // fcmToken.
                        if (response.trim().length() > 0) {
                            ApiEndpoints.fcmToken = response;
                        }
                        break;
                    case HOME_LIVE_VIDEO_WATCHERS:
                        if (context instanceof HomeScreen) {
                            ((HomeScreen)context).promptManager.loadWatchers(response);
                        } else if (context instanceof YoutubeHomeActivity) {
                            ((YoutubeHomeActivity)context).playbackHelper.loadWatchers(response);
                        }
                        break;
                    case PRELIMS_DISCUSSION_ANNOUNCEMENT:
                        if (context instanceof MainPrelimsVideoDiscussion) ((MainPrelimsVideoDiscussion)context).parseAnnouncements(response);
                        break;
                    default:
                        break;
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

        }
    }
}
