/*
 * Handles a choice in the playlist dialog. It switches TalksAndInterviews to the playlist id at
 * the chosen index, resets the selected video and loads that playlist's videos. If loadVideos sets
 * a selected video id before it returns, that video is played and an open_session analytics event
 * is logged. A toast naming the chosen title is always shown. titles and playlistIds must line up
 * by index.
 */
package app.ui.handlers;

import android.content.DialogInterface;
import android.widget.Toast;

import com.garritia.selmetro.app.activity.TalksAndInterviews;

import org.json.JSONObject;

import app.auth.AnalyticsHelper;

import text.TextBuilder;

public final class PlaylistDialogListener implements DialogInterface.OnClickListener {
    public final TalksAndInterviews activity;
    public final CharSequence[] titles;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        TalksAndInterviews activity = this.activity;
        CharSequence[] titles = this.titles;
        activity.playlistId = activity.playlistIds.get(i);
        // Resetting to "" lets the check below tell whether loadVideos picked a video
        // synchronously.
        activity.selectedVideoId = "";
        activity.comingVideoId = null;
        String playlistId = activity.playlistId;
        activity.loadVideos(playlistId);
        if (!activity.selectedVideoId.equals("")) {
            activity.loadVideoPlayer(activity.selectedVideoId);
            String videoId = activity.selectedVideoId;
            try {
                JSONObject event = new JSONObject();
                event.put("video_id", videoId);
                event.put("action_from", "talksAndInterview");
                new AnalyticsHelper(activity, 0).logAnalyticsEvent(event, "open_session");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Toast.makeText(activity.getApplicationContext(), TextBuilder.of("Selected playlist: ").append((Object) titles[i]).toString(), Toast.LENGTH_LONG).show();
    }

    public PlaylistDialogListener(TalksAndInterviews talksAndInterviews, CharSequence[] playlistTitles) {
        this.activity = talksAndInterviews;
        this.titles = playlistTitles;
    }
}
