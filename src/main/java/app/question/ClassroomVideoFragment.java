/*
 * Plays a classroom session's video once its start time has passed, taking the timing and the
 * address from the fragment arguments. onCreateView builds the base player, installs a
 * PositionUpdater as hideRunnable, then checks the time once using the "actualTime" argument.
 */
package app.question;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.classroom.ClassroomActivity;
import app.calendar.format.TimeUtils;
import app.preferences.PlayerEvent;

@SuppressWarnings("ALL")
public class ClassroomVideoFragment extends BaseVideoFragment {

    public String startTime = "";

    @Override
    public void renderLayout() {

        // Argument keys are used as they stand: mediaUrl comes from "actualTime", and mediaTitle,
        // which is later passed to playUrl, comes from "masterUrl".
        Bundle bundle = getArguments();
        startTime = bundle.getString("startTime", "");
        bundle.getString("endTime", "");
        mediaUrl = bundle.getString("actualTime", mediaUrl);
        mediaTitle = bundle.getString("masterUrl", "");
        bundle.getInt("secondsSeenTill", 0);
        playlistEnabled = bundle.getBoolean("showPlaylist", false);
    }

    @Override
    public void onActualTimeChanged(String actualTime,Boolean  isAboutToEnd) {

        // Nothing happens until startTime is before actualTime; after that, a blank mediaTitle
        // shows an error through ClassroomActivity instead of playing.
        if (TimeUtils.isDateBefore(startTime, actualTime)) {
            if(mediaTitle.trim().length() == 0){
                ((ClassroomActivity) activityListener).showNoClassMessage(PlayerEvent.PLAYER_ERROR,
                        "The video could not be played. UPDATE UI","Please try again.");
            }else{
                playUrl(mediaTitle);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        hideRunnable = new PositionUpdater(this);
        Bundle bundle = getArguments();
        // getString has no default here, so a missing key leaves mediaUrl null before the time
        // check.
        mediaUrl = bundle.getString("actualTime");

        onActualTimeChanged(mediaUrl,false);
        return contentView;
    }

    @Override
    public void onClick(View v) {
       // The playlist button opens the dialog only when the fragment is hosted by
       // ClassroomActivity.
       if(v.getId() == R.id.playlist) {
            if (getActivity() instanceof ClassroomActivity) {
                ((ClassroomActivity) getActivity()).openPlaylistDialog();
            }
       }
    }

    @Override
    public void onPlayerReady() {
    }

    @Override
    public void setupPlayer() {
        super.setupPlayer();
    }

    @Override
    public void restartPlayer() {
        super.restartPlayer();
    }
}
