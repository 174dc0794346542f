package com.bitmovin.player.api.event.data;

import com.bitmovin.player.config.quality.VideoQuality;

import dd.c_2;

/**
 * Fired when new video quality was selected by player
 *
 */
public class VideoQualityChangedEvent extends BitmovinPlayerEvent {

    /**
     * Source maps to the old quality and target to the new one, as in every quality changed event
     * class.
     */
    @c_2(a = "sourceQuality")
    private VideoQuality oldVideoQuality;

    @c_2(a = "targetQuality")
    private VideoQuality newVideoQuality;

    /**
     * @param oldVideoQuality
     *         The old video quality. Can be <code>null</code>.
     * @param newVideoQuality
     *         The new video quality. Can be <code>null</code>.
     */
    public VideoQualityChangedEvent(VideoQuality oldVideoQuality, VideoQuality newVideoQuality) {
        // Stored without checks. Either value may be null, as the constructor documents.
        this.oldVideoQuality = oldVideoQuality;
        this.newVideoQuality = newVideoQuality;
    }

    /**
     * @return The old video quality.
     */
    public VideoQuality getOldVideoQuality() {
        return this.oldVideoQuality;
    }

    /**
     * @return The new video quality.
     */
    public VideoQuality getNewVideoQuality() {
        return this.newVideoQuality;
    }
}
