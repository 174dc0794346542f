package com.ralronia.aegis.player;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.concurrent.CopyOnWriteArraySet;

import app.player.config.ErrorMessages;
import app.player6.SpeedPersistTask;
import app.player6.SupportPlayerErrorNotifier;
import app.player6.VideoParams;
import events.EventReporter;
import playback.PlaybackController;
import playback.SecureVideoView;
import player.model.TextRange;
import player.model.Track;

/**
 * The player fragment (androidx): a secure video view whose controller it hands to the listeners
 * given to initialize. Without its view there is no player, and they get error 6110.
 */
public class VdoPlayerSupportFragment extends Fragment implements PlayerHost {
    // the listeners waiting for the player
    public final CopyOnWriteArraySet<PlayerHost.InitializationListener> waitingListeners = new CopyOnWriteArraySet<>();
    // the stats session of the playback, which takes the fragment's events
    public EventReporter eventReporter;
    public SecureVideoView playerView;
    public PlaybackController player;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        playerView = new SecureVideoView(requireActivity());
        return playerView;
    }

    @Override
    public final void initialize(PlayerHost.InitializationListener listener) {
        waitingListeners.add(listener);
        if (playerView == null) {
            new Handler(Looper.getMainLooper()).post(new SupportPlayerErrorNotifier(this, ErrorMessages.getErrorMessage(6110)));
            return;
        }
        if (player == null) {
            player = new PlaybackController(requireContext().getApplicationContext(), playerView, null, null, null, null);
            player.pendingListeners.observe(getViewLifecycleOwner(), session -> eventReporter = session);
            player.addListener(new SpeedListener(this));
        }
        for (PlayerHost.InitializationListener waiting : waitingListeners) {
            waiting.onInitializationSuccess(this, player);
        }
        waitingListeners.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (player != null) {
            player.release();
            player = null;
        }
        playerView = null;
    }

    /**
     * Keeps each playback speed the player reports (SpeedPersistTask), once the player is
     * the fragment's.
     */
    public static final class SpeedListener implements PlaybackEvents.Listener {
        public final VdoPlayerSupportFragment this$0;

        public SpeedListener(VdoPlayerSupportFragment fragment) {
            this.this$0 = fragment;
        }

        @Override
        public void onPlaybackSpeedChanged(float speed) {
            new Handler(Looper.getMainLooper()).post(new SpeedPersistTask(this, speed));
        }

        @Override public void onProgress(long position) { }
        @Override public void onBufferUpdate(long bufferedPosition) { }
        @Override public void onInitializationFailure(VideoParams media, TextRange error) { }
        @Override public void onLoaded(VideoParams media) { }
        @Override public void onError(VideoParams media, TextRange error) { }
        @Override public void onTracksChanged(Track[] available, Track[] selected) { }
        @Override public void onPlayerStateChanged(int state, boolean playWhenReady) { }
        @Override public void onMediaEnded(VideoParams media) { }
    }
}
