/*
 * Plays the clicked VideoItem in TalksAndInterviews. It sets currentVideo, loads the player, then
 * refreshes the adapter so the list redraws; any exception, such as a wrong item type, is printed
 * and the click is ignored.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.AdapterView;

import com.garritia.selmetro.app.activity.TalksAndInterviews;

import app.model.VideoItem;

public final class TalkItemClickListener implements AdapterView.OnItemClickListener {
    public final TalksAndInterviews activity;

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
        TalksAndInterviews activity = this.activity;
        activity.getClass();
        try {
            VideoItem videoItem = (VideoItem) adapterView.getItemAtPosition(i);
            activity.currentVideo = videoItem;
            activity.loadVideoPlayer(videoItem.videoId);
            activity.adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public TalkItemClickListener(TalksAndInterviews talksAndInterviews) {
        this.activity = talksAndInterviews;
    }
}
