package com.ralronia.aegis.player;

import player.model.TextRange;

/**
 * A player fragment that makes its player on request (VdoPlayerFragment, VdoPlayerSupportFragment).
 */
public interface a_2 {

    /** Told when the fragment's player is ready (with it), or when it could not be made (E). */
    interface a_3 {
        void onInitializationSuccess(a_2 provider, Player player);

        void E(a_2 provider, TextRange error);
    }

    void initialize(a_3 listener);
}
