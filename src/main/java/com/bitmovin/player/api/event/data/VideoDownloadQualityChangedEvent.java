package com.bitmovin.player.api.event.data;

import com.bitmovin.player.config.quality.VideoQuality;

import dd.c_2;

/**
 * Fired when new video quality was selected for downloading
 *
 */
public class VideoDownloadQualityChangedEvent extends BitmovinPlayerEvent {

    /**
     * "sourceQuality" is the quality before the change and "targetQuality" the one after, as in
     * the audio variants.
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
    public VideoDownloadQualityChangedEvent(VideoQuality oldVideoQuality,
                                            VideoQuality newVideoQuality) {
        // Either side may be null, as documented above, and nothing here checks or rejects it.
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
