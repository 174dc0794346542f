package com.bitmovin.player.config.track;

/**
 * Enumeration of audio/video track types
 */
public enum TrackType {
    /**
     * TEXT is used by SubtitleTrack, THUMBNAIL by ThumbnailTrack and AUDIO by AudioTrack.
     */
    TEXT,
    THUMBNAIL,
    AUDIO
}
