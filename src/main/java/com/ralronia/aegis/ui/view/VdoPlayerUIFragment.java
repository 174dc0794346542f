package com.ralronia.aegis.ui.view;

import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;

import com.ralronia.aegis.R;
import com.ralronia.aegis.cast.internal.CastConnectView;
import com.ralronia.aegis.player.PlaybackEvents;
import com.ralronia.aegis.player.Player;

import app.player.config.ErrorMessages;
import app.player.listeners.ViewClickDispatcher;
import app.player5.OptionSelectorDialog;
import playback.PlaybackController;
import playback.SecureVideoView;
import player.model.TextRange;
import player.model.Track;
import chromecast.CastPlayer;
import app.player6.VideoParams;

/**
 * The player screen: a secure video view with its download control and the cast screen over it,
 * and the local and cast players the screen switches between.
 */
public class VdoPlayerUIFragment extends Fragment implements CastConnectView.VideoPlayerListener, OptionSelectorDialog.OptionSelectionCallback {

    public SecureVideoView playerView;
    public CastConnectView castConnectView;
    public VideoParams videoParams;
    // the local player
    public Player localPlayer;
    // the cast player
    public CastPlayer castPlayer;
    // the player the screen drives now
    public Player activePlayer;
    // true while the screen follows the cast session (swaps the local and cast views)
    public boolean followCastSession = true;
    // the download sheet's otp, media id (the video's playbackInfo) and playback info (the player
    // token), from the media the local player was given (MediaListener)
    public String otp;
    public String mediaId;
    public String playbackInfo;
    // the download sheet's selection callback: this screen, as ActionClickListener 2 reads it back
    public final OptionSelectorDialog.OptionSelectionCallback selectionCallback = this;
    // opens the download sheet for the media (ViewClickDispatcher 3)
    public ImageButton downloadButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(requireContext());
        playerView = new SecureVideoView(requireActivity());
        root.addView(playerView);
        downloadButton = new ImageButton(requireContext());
        downloadButton.setImageResource(R.drawable.ic_outline_save_offline_24);
        downloadButton.setContentDescription(getString(R.string.vdo_save_offline));
        downloadButton.setOnClickListener(new ViewClickDispatcher(3, this));
        root.addView(downloadButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        castConnectView = new CastConnectView(requireContext(), null);
        castConnectView.setVisibility(View.GONE);
        castConnectView.setCastVideoPlayerListener(this);
        root.addView(castConnectView);
        return root;
    }

    /**
     * The local player is made on this view, so it is released with it; initialize then makes a
     * new one on the next view, or reports 6110 while there is none.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (localPlayer != null) {
            localPlayer.release();
            localPlayer = null;
        }
        playerView = null;
    }

    /**
     * Told when the screen's local player is ready, or when it could not be made.
     */
    public interface PlayerInitListener {
        void onInitializationSuccess(VdoPlayerUIFragment host, Player player);

        void onInitializationFailure(VdoPlayerUIFragment host, TextRange error);
    }

    /**
     * Makes the local player on the screen's video view (once) and hands it to the listener, which
     * then loads its media. Without the screen's view there is no player (error 6110).
     */
    public final void initialize(PlayerInitListener listener) {
        if (localPlayer == null) {
            if (playerView == null) {
                listener.onInitializationFailure(this, new TextRange(6110, ErrorMessages.getErrorMessage(6110), -1));
                return;
            }
            localPlayer = new PlaybackController(requireContext().getApplicationContext(), playerView, null, null, null, null);
            localPlayer.addListener(new MediaListener());
            setActivePlayer(localPlayer);
        }
        listener.onInitializationSuccess(this, localPlayer);
    }

    // Makes the given player the one the screen drives.
    public final void setActivePlayer(Player player) {
        activePlayer = player;
    }

    // Records a player event of the screen ("chromecastStarted", "chromecastEnded").
    public final void logPlayerEvent(String event) {
        Log.i("VdoPlayerUIFragment", event);
    }

    /**
     * Keeps the media the local player was given, whether it loads or fails to start, for the
     * download control and the cast screen.
     */
    public final class MediaListener implements PlaybackEvents.Listener {
        @Override
        public void onLoading(VideoParams media) {
            keep(media);
        }

        @Override
        public void onInitializationFailure(VideoParams media, TextRange error) {
            keep(media);
        }

        private void keep(VideoParams media) {
            videoParams = media;
            otp = media.primaryId;
            mediaId = media.courseName;
            playbackInfo = media.licenseToken;
        }

        @Override public void onProgress(long position) { }
        @Override public void onBufferUpdate(long bufferedPosition) { }
        @Override public void onLoaded(VideoParams media) { }
        @Override public void onError(VideoParams media, TextRange error) { }
        @Override public void onTracksChanged(Track[] available, Track[] selected) { }
        @Override public void onPlayerStateChanged(int state, boolean playWhenReady) { }
        @Override public void onMediaEnded(VideoParams media) { }
        @Override public void onPlaybackSpeedChanged(float speed) { }
    }

    /**
     * Pauses the local player when audio focus is lost, and resumes it when focus comes back.
     */
    public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
        @Override
        public void onAudioFocusChange(int focusChange) {
            if (localPlayer == null) {
                return;
            }
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                localPlayer.setPlayWhenReady(false);
            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                localPlayer.setPlayWhenReady(true);
            }
        }
    }
}
