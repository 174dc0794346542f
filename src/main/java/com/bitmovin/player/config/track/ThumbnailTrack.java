package com.bitmovin.player.config.track;

/**
 * Represents a thumbnail track
 */
public class ThumbnailTrack extends Track {

    /**
     * Creates a new thumbnail track
     *
     * @param url Thumbnail file url
     */
    public ThumbnailTrack(String url) {
        // Label stays null, isDefault stays false, and Track assigns a random UUID as the id.
        super(url, TrackType.THUMBNAIL);
    }

    /**
     * Creates a new thumbnail track
     *
     * @param url Thumbnail file url
     * @param label Track label
     * @param id Track id
     */
    public ThumbnailTrack(String url, String label, String id, boolean isDefault) {
        super(url, TrackType.THUMBNAIL, label, id, isDefault);
    }
}
