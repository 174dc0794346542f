/*
 * Switches the video screen to the topic tapped in the drawer list. When offline it only shows a
 * no-internet dialog, and during a recording it closes the drawers and ends the recording instead.
 * Otherwise it clears any active note, stops the current player, parses the tapped child into the
 * new videoData, stores its id and starts a videoAllDetails request. It then resets the per-video
 * flags, updates the titles, collapses the group and posts a DelayedPlayerResumer after 800 ms.
 */
package app.classroom.listeners;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.appcompat.app.AlertDialog;

import com.ralronia.aegis.player.Player;
import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.classroom.BaseClassroomActivity;
import com.garritia.selmetro.app.activity.classroom.ClassroomVideoActivity;

import java.util.concurrent.Executor;

import app.adapters2.ExpandableStringAdapter;
import app.classroom.notes.VideoNotesAdapter;
import app.model2.Post;
import app.network.RemoteRequestTask;
import app.preferences.PrefKey;
import app.preferences.PrefType;
import app.storage.LoginPreferences;

public final class VideoChildClickListener implements ExpandableListView.OnChildClickListener {

    public final ClassroomVideoActivity videoActivity;

    public VideoChildClickListener(ClassroomVideoActivity videoActivity) {
        this.videoActivity = videoActivity;
    }

    @Override
    public final boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
        ClassroomVideoActivity videoActivity = this.videoActivity;
        if (videoActivity.connected) {
            // A tap during a recording does not switch videos; it ends the recording through the
            // end button's own click path.
            if (videoActivity.recordingInProgress) {
                videoActivity.drawerLayout.closeDrawers();
                videoActivity.recordingEndButton.performClick();
            } else {
                if (videoActivity.noteActive) {
                    // Emptying the notes adapter and removing every callback on uiHandler stops
                    // note playback for the old video, including a VideoProgressUpdater loop,
                    // since that loop reposts itself on uiHandler.
                    VideoNotesAdapter videoNotesAdapter = videoActivity.videoNotesAdapter;
                    videoNotesAdapter.interactive = false;
                    videoNotesAdapter.notes.clear();
                    videoNotesAdapter.notifyDataSetChanged();
                    videoActivity.uiHandler.removeCallbacksAndMessages(null);
                }
                videoActivity.selectedGroup = groupPosition;
                videoActivity.selectedChild = childPosition;
                if (videoActivity.videoData.getPlayerType() == Post.PlayerType.RALRONIA) {
                    Player player = videoActivity.vdoPlayer;
                    // The player may not exist yet, so it is paused only when set.
                    if (player != null) {
                        player.setPlayWhenReady(false);
                    }
                } else if (!videoActivity.useWebview) {
                    if (videoActivity.visionVideoView != null) {
                        int position = videoActivity.currentPosition;
                        // Save the progress of the video being left before switching.
                        if (position > 0) {
                            // lastPosition is stored into videoData.rating and passed as the
                            // second argument, with currentPosition as the third.
                            Integer watched = videoActivity.videoData.rating = videoActivity.lastPosition;
                            videoActivity.saveWatchProgress(videoActivity.videoId, watched, Integer.valueOf(position), videoActivity.videoDuration, videoActivity.videoData.pinned);
                            videoActivity.updateVideoDuration(videoActivity.videoDuration);
                        }
                        videoActivity.videoController.pause();
                    }
                }
                if (videoActivity.videoNotesVisible) {
                    videoActivity.cancelRecordingIcon.performClick();
                }
                // selectedGroup and selectedChild were set just above, so this is the tapped
                // child.
                String child = (String) videoActivity.topicsAdapter.getChild(videoActivity.selectedGroup, videoActivity.selectedChild);
                videoActivity.topicsList.setSelection(videoActivity.selectedChild);
                videoActivity.videoData = BaseClassroomActivity.parsePost(child);
                LoginPreferences preferences = LoginPreferences.getInstance(videoActivity.context);
                PrefType stringType = PrefType.STRING;
                PrefKey videoKey = PrefKey.CLASSROOM_VIDEO_ACTIVITY_VID;
                String videoId = videoActivity.videoData.id;
                preferences.getClass();
                LoginPreferences.putValue(stringType, videoKey, videoId);
                videoActivity.videoId = videoActivity.videoData.id;
                LoginPreferences packagePreferences = LoginPreferences.getInstance(videoActivity.context);
                PrefKey packageKey = PrefKey.CLASSROOM_ACTIVITY_PID;
                packagePreferences.getClass();
                String packageId = (String) LoginPreferences.getValue(stringType, packageKey);
                Boolean loading = Boolean.TRUE;
                AsyncTask<String, String, String> task = new RemoteRequestTask(videoActivity.context, "videoAllDetails", loading);
                Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
                // Uses the same five-slot layout as the classroom screen's request, but the
                // summary slot at index 3 is left empty.
                String[] params = new String[5];
                LoginPreferences.getInstance(videoActivity.context).getClass();
                // The id is read back from preferences right after it is stored.
                params[0] = (String) LoginPreferences.getValue(stringType, videoKey);
                ExpandableStringAdapter topicsAdapter = videoActivity.topicsAdapter;
                params[1] = topicsAdapter.groupNames.get(videoActivity.selectedGroup);
                params[2] = child;
                params[3] = "";
                params[4] = packageId;
                task.executeOnExecutor(executor, params);
                // A single FALSE resets every tracking and recording flag for the new video, while
                // freshLoad gets TRUE.
                Boolean cleared = Boolean.FALSE;
                videoActivity.startTracked = cleared;
                videoActivity.middleTracked = cleared;
                videoActivity.endTracked = cleared;
                videoActivity.progressReported = cleared;
                videoActivity.freshLoad = loading;
                videoActivity.isRecordingSession = cleared;
                videoActivity.rotationEnabled = cleared;
                videoActivity.seekHandled = cleared;
                videoActivity.noteActive = cleared;
                videoActivity.recordingInProgress = cleared;
                videoActivity.noteTitle = "";
                // Zeroing the position means a later switch saves no progress for this video until
                // playback advances, because the save step requires a position above 0.
                videoActivity.currentPosition = 0;
                videoActivity.titleView.setText((String) videoActivity.topicsAdapter.groupNames.get(videoActivity.selectedGroup));
                videoActivity.subtitleView.setText(child);
                videoActivity.topicsList.collapseGroup(videoActivity.selectedGroup);
                new Handler().postDelayed(new DelayedPlayerResumer(videoActivity), 800L);
            }
        } else {
            new AlertDialog.Builder(this.videoActivity.context)
                    .setMessage(this.videoActivity.context.getResources().getString(R.string.no_internet_connection))
                    .setNegativeButton(17039370, new VideoDismissListener())
                    .show();
        }

        // The click is reported handled in both branches.
        return true;
    }

    /**
     * Closes the no-internet dialog and does nothing else.
     */
    public static final class VideoDismissListener implements DialogInterface.OnClickListener {
        @Override
        public final void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }
}
