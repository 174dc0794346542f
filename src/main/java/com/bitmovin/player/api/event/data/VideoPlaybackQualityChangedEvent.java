package com.bitmovin.player.api.event.data;

import com.bitmovin.player.config.quality.VideoQuality;

import dd.c_2;

/**
 * Fired when new video quality was selected for playback
 *
 */
public class VideoPlaybackQualityChangedEvent extends BitmovinPlayerEvent {

    /**
     * Same "sourceQuality" and "targetQuality" names as the other video quality events, so only
     * the class type tells them apart.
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
    public VideoPlaybackQualityChangedEvent(VideoQuality oldVideoQuality,
                                            VideoQuality newVideoQuality) {
        // Both qualities are stored unchecked, so a null passed in comes back from the matching
        // getter.
        this.oldVideoQuality = oldVideoQuality;
        this.newVideoQuality = newVideoQuality;
    }

    /**
     * @return The old video quality. Can be <code>null</code>.
     */
    public VideoQuality getOldVideoQuality() {
        return this.oldVideoQuality;
    }

    /**
     * @return The new video quality. Can be <code>null</code>.
     */
    public VideoQuality getNewVideoQuality() {
        return this.newVideoQuality;
    }
}
