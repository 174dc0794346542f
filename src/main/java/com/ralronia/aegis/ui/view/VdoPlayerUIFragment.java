package com.ralronia.aegis.ui.view;

import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.media3.ui.PlayerView;

import com.ralronia.aegis.cast.internal.CastConnectView;
import com.ralronia.aegis.player.Player;

import app.player5.OptionSelectorDialog;
import chromecast.CastPlayer;
import app.player6.VideoParams;

/**
 * The player screen: a media3 PlayerView with the cast screen over it, and the local and cast
 * players the screen switches between.
 */
public class VdoPlayerUIFragment extends Fragment implements CastConnectView.VideoPlayerListener, OptionSelectorDialog.OptionSelectionCallback {

    public PlayerView playerView;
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
        playerView = new PlayerView(requireContext());
        root.addView(playerView);
        castConnectView = new CastConnectView(requireContext(), null);
        castConnectView.setVisibility(View.GONE);
        castConnectView.setCastVideoPlayerListener(this);
        root.addView(castConnectView);
        return root;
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
