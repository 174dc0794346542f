package com.ralronia.aegis.ui.view;

import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.ralronia.aegis.cast.internal.CastConnectView;
import com.ralronia.aegis.player.Player;

import app.player.config.ErrorMessages;
import app.player5.OptionSelectorDialog;
import playback.PlaybackController;
import playback.SecureVideoView;
import player.model.TextRange;
import chromecast.CastPlayer;
import app.player6.VideoParams;

/**
 * The player screen: a secure video view with the cast screen over it, and the local and cast
 * players the screen switches between.
 */
public class VdoPlayerUIFragment extends Fragment implements CastConnectView.VideoPlayerListener, OptionSelectorDialog.OptionSelectionCallback {

    public SecureVideoView playerView;
    public CastConnectView castConnectView;
    public VideoParams videoParams;
    // the local player
    public Player x;
    // the cast player
    public CastPlayer y;
    // the player the screen drives now
    public Player activePlayer;
    // true while the screen follows the cast session (swaps the local and cast views)
    public boolean J = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(requireContext());
        playerView = new SecureVideoView(requireActivity());
        root.addView(playerView);
        castConnectView = new CastConnectView(requireContext(), null);
        castConnectView.setVisibility(View.GONE);
        castConnectView.setCastVideoPlayerListener(this);
        root.addView(castConnectView);
        return root;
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
        if (x == null) {
            if (playerView == null) {
                listener.onInitializationFailure(this, new TextRange(6110, ErrorMessages.getErrorMessage(6110), -1));
                return;
            }
            x = new PlaybackController(requireContext().getApplicationContext(), playerView, null, null, null, null);
            N(x);
        }
        listener.onInitializationSuccess(this, x);
    }

    // Makes the given player the one the screen drives.
    public final void N(Player player) {
        activePlayer = player;
    }

    // Records a player event of the screen ("chromecastStarted", "chromecastEnded").
    public final void L(String event) {
        Log.i("VdoPlayerUIFragment", event);
    }

    /**
     * Pauses the local player when audio focus is lost, and resumes it when focus comes back.
     */
    public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
        @Override
        public void onAudioFocusChange(int focusChange) {
            if (x == null) {
                return;
            }
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                x.setPlayWhenReady(false);
            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                x.setPlayWhenReady(true);
            }
        }
    }
}
