/*
 * Plays a classroom video inside a ClassroomActivity and counts how long it is watched.
 * renderLayout reads the stream URL and start and end times from the arguments into a
 * PlaybackWindow. onCreateView then checks the given actual time against that window, either
 * playing the URL or asking the activity for a no-class message, and switches the video view to
 * fullscreen. TimeTicker, installed as hideRunnable, counts watched seconds during playback.
 * onDestroyView clamps that count to the window length and saves it together with the activity's
 * live-watched time.
 */
package app.question;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garritia.selmetro.app.R;
import com.garritia.selmetro.app.activity.classroom.BaseClassroomActivity;
import com.garritia.selmetro.app.activity.classroom.ClassroomActivity;

import app.calendar.format.TimeUtils;
import app.model2.PlaybackWindow;
import app.preferences.PlayerEvent;
import hud.Hud;
import in.selmetro.videoview.VisionVideoView;

public class PlayerFragment extends BaseVideoFragment {
    public PlaybackWindow playbackWindow;
    public Handler handler2;

    /**
     * Raised by one on each TimeTicker run while the video plays and the user hasn't paused it,
     * and capped at the window length in onDestroyView.
     */
    public int watchedSeconds = 0;
    public final LandscapeController landscapeController = new LandscapeController();

    /**
     * Shows the chat and doubt overlay buttons over the landscape player, and hides them in
     * portrait. Their clicks go to the fragment's onClick.
     */
    public static final class LandscapeController {
        /**
         * Does nothing until the content view exists, and skips buttons the layout lacks. The
         * fragment is set as the listener each time, so its onClick receives both overlay buttons.
         */
        public final void setLandscape(boolean landscape, PlayerFragment fragment) {
            if (fragment.contentView == null) return;
            for (int id : new int[]{R.id.btn_chat_overlay, R.id.btn_doubt_overlay}) {
                View button = fragment.contentView.findViewById(id);
                if (button != null) {
                    button.setOnClickListener(fragment);
                    button.setVisibility(landscape ? View.VISIBLE : View.GONE);
                }
            }
        }
    }
    @Override
    public final void renderLayout() {
        // The master URL is also used as the media title.
        String masterUrl = mediaTitle = getArguments().getString("masterUrl");
        getArguments().getString("actualStartingTime");
        String startTime = getArguments().getString("startTime", "");
        String endTime = getArguments().getString("endTime", "");
        getArguments().getInt("actualWatchedTimeInSecs");
        // playbackWindow must be set before onActualTimeChanged or onDestroyView runs, because both
        // dereference it.
        this.playbackWindow = new PlaybackWindow(masterUrl, startTime, endTime);
        this.playlistEnabled = getArguments().getBoolean("showPlaylist", false);
    }

    @Override
    public final void onPlayerReady() {
        // Created on the first call only; later calls reuse the same handler.
        if (this.handler2 == null) this.handler2 = new Handler();
        // Once posted, this runnable only reposts itself on handler2 every progressIntervalMs.
        progressRunnable = new Runnable() {
            public void run() {
                handler2.postDelayed(progressRunnable, progressIntervalMs);
            }
        };
    }

    @Override
    public final void onActualTimeChanged(String actualTime, Boolean isSeeking) {
        // The third flag from TimeUtils.isBetween decides whether actualTime lies in the window;
        // outside it, the OUTSIDE_BUFFER message is shown.
        boolean isInBuffer = TimeUtils.isBetween(this.playbackWindow.startTime, this.playbackWindow.endTime, actualTime)[2];
        if (isInBuffer) {
            // Both branches below play a non-blank masterUrl; only the no-class event sent for a
            // blank URL differs.
            boolean isBufferStart = TimeUtils.isDateBefore(this.playbackWindow.startTime, actualTime);
            if (isBufferStart) {
                // A URL made only of whitespace counts as blank.
                if (this.playbackWindow.masterUrl.trim().length() == 0) {
                    if (TimeUtils.isDateBefore(this.playbackWindow.endTime, actualTime)) {
                        ((ClassroomActivity) this.activityListener).showNoClassMessage(PlayerEvent.END_BUFFER_MASTER_URL_BLANK, "", "");
                    } else {
                        ((ClassroomActivity) this.activityListener).showNoClassMessage(PlayerEvent.BETWEEN_START_END_MASTER_URL_BLANK, "", "");
                    }
                } else {
                    this.playUrl(this.playbackWindow.masterUrl);
                }
            } else {
                if (this.playbackWindow.masterUrl.trim().length() != 0) {
                    this.playUrl(this.playbackWindow.masterUrl);
                } else {
                    ((ClassroomActivity) this.activityListener).showNoClassMessage(PlayerEvent.START_BUFFER_MASTER_URL_BLANK, "", "");
                }
            }
        } else {
            ((ClassroomActivity) this.activityListener).showNoClassMessage(PlayerEvent.OUTSIDE_BUFFER, "", "");
        }
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_chat_overlay) {
            // The existing live chat fragment is removed before it is shown again in the overlay
            // container. Swipe-to-refresh is turned off while the overlay is open.
            ClassroomActivity activity = (ClassroomActivity)this.activityListener;
            activity.removeLiveChatFragment();
            activity.swipeRefreshLayout.setEnabled(false);
            activity.showLiveChatFragment(R.id.overlay_fragment_container, true);
            ((BaseClassroomActivity)this.orientationListener).setOverlayVisible(Boolean.TRUE);
        } else if (id == R.id.btn_doubt_overlay) {
            ClassroomActivity activity = (ClassroomActivity)this.activityListener;
            activity.swipeRefreshLayout.setEnabled(false);
            activity.showChatWebFragment(R.id.overlay_fragment_container, true);
            ((BaseClassroomActivity)this.orientationListener).setOverlayVisible(Boolean.TRUE);
        } else if (id == R.id.playlist) {
            // The playlist dialog opens only when the host is a ClassroomActivity; other hosts
            // ignore the click.
            if (this.getActivity() instanceof ClassroomActivity) {
                ((ClassroomActivity)this.getActivity()).openPlaylistDialog();
            }
        } else {
            view.getId();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // TimeTicker keeps rescheduling itself on hideHandler, so once started it runs once per
        // seekIntervalMs.
        this.hideRunnable = new TimeTicker(this);
        // The actual-time argument is stored in mediaUrl and checked against the window at once,
        // so playback starts, or a message shows, before the view is returned.
        this.onActualTimeChanged(this.mediaUrl = this.getArguments().getString("actualTime"), false);
        VisionVideoView view = this.videoView;
        // Both the video view and its HUD, when one exists, are switched to fullscreen.
        view.setFullScreen(true);
        Hud hud = view.hud;
        if (hud != null) {
            hud.setFullscreen(true);
        }
        return this.contentView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Any failure while saving, such as a null playbackWindow, is caught so that teardown
        // still completes.
        try {
            if (this.getActivity() instanceof ClassroomActivity) {
                // Worked example: with a 3600 s window and 4000 counted seconds, 3600 plus the
                // activity's actualTimeLiveWatched is saved.
                if (this.watchedSeconds > TimeUtils.getDiffSeconds(this.playbackWindow.startTime, this.playbackWindow.endTime)) {
                    this.watchedSeconds = (int) TimeUtils.getDiffSeconds(this.playbackWindow.startTime, this.playbackWindow.endTime);
                }
                ((ClassroomActivity)this.activityListener).saveWatchProgress(((ClassroomActivity)this.activityListener).nextClassVideoId, this.watchedSeconds + ((ClassroomActivity)this.activityListener).actualTimeLiveWatched, 0, 0, false);
                ((ClassroomActivity)this.activityListener).setClassDuration(TimeUtils.getDiffSeconds(((ClassroomActivity)this.activityListener).startTime, ((ClassroomActivity)this.activityListener).endTime));
            }
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Delay in milliseconds between reposts of progressRunnable.
     */
    public int progressIntervalMs = 1000;
    public Runnable progressRunnable;

    public final void onDestroy() {
        super.onDestroy();
    }

    public final void onDetach() {
        super.onDetach();
    }
}
