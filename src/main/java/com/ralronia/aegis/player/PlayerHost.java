package com.ralronia.aegis.player;

import player.model.TextRange;

/**
 * A player fragment that makes its player on request (VdoPlayerFragment, VdoPlayerSupportFragment).
 */
public interface PlayerHost {

    /** Told when the fragment's player is ready (with it), or when it could not be made. */
    interface InitializationListener {
        void onInitializationSuccess(PlayerHost provider, Player player);

        void onInitializationFailure(PlayerHost provider, TextRange error);
    }

    void initialize(InitializationListener listener);
}
