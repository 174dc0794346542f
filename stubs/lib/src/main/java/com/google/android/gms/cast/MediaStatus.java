// Stand-in for Google Cast's MediaStatus (play-services-cast cannot be had here): the receiver's
// player state.
package com.google.android.gms.cast;

public final class MediaStatus {
    public static final int PLAYER_STATE_UNKNOWN = 0;
    public static final int PLAYER_STATE_IDLE = 1;
    public static final int PLAYER_STATE_PLAYING = 2;
    public static final int PLAYER_STATE_PAUSED = 3;
    public static final int PLAYER_STATE_BUFFERING = 4;

    private final int playerState;
    private final long streamPosition;
    private final MediaInfo mediaInfo;

    public MediaStatus(int playerState, long streamPosition, MediaInfo mediaInfo) {
        this.playerState = playerState;
        this.streamPosition = streamPosition;
        this.mediaInfo = mediaInfo;
    }

    public int getPlayerState() {
        return playerState;
    }

    public long getStreamPosition() {
        return streamPosition;
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }
}
