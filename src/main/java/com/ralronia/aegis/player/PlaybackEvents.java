package com.ralronia.aegis.player;

import app.player6.VideoParams;
import player.model.TextRange;
import player.model.Track;

/**
 * Events a player reports to its listeners.
 */
public interface PlaybackEvents {

    interface Listener {
        void onProgress(long position);

        void onBufferUpdate(long bufferedPosition);

        void onInitializationFailure(VideoParams media, TextRange error);

        /** A session for the media was attached and its loading begins. */
        default void onLoading(VideoParams media) {
        }

        void onLoaded(VideoParams media);

        void onError(VideoParams media, TextRange error);

        void onTracksChanged(Track[] available, Track[] selected);

        void onPlayerStateChanged(int state, boolean playWhenReady);

        void onMediaEnded(VideoParams media);

        void onPlaybackSpeedChanged(float speed);
    }
}
