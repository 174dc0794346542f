package com.ralronia.aegis.player;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.concurrent.CopyOnWriteArraySet;

import app.player.config.ErrorMessages;
import app.player6.PlayerErrorNotifier;
import playback.PlaybackController;
import playback.SecureVideoView;

/**
 * The player fragment for framework-fragment hosts (android.app.Fragment): a secure video view
 * whose controller it hands to the listeners given to initialize. Without its view there is no
 * player, and they get error 6110.
 */
public class VdoPlayerFragment extends Fragment implements PlayerHost {
    // the listeners waiting for the player
    public final CopyOnWriteArraySet<PlayerHost.InitializationListener> waitingListeners = new CopyOnWriteArraySet<>();
    public SecureVideoView playerView;
    public PlaybackController player;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        playerView = new SecureVideoView(getActivity());
        return playerView;
    }

    @Override
    public final void initialize(PlayerHost.InitializationListener listener) {
        waitingListeners.add(listener);
        if (playerView == null) {
            new Handler(Looper.getMainLooper()).post(new PlayerErrorNotifier(this, ErrorMessages.getErrorMessage(6110)));
            return;
        }
        if (player == null) {
            player = new PlaybackController(getActivity().getApplicationContext(), playerView, null, null, null, null);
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
}
