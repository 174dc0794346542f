package model;

/**
 * The loaded media: type (1 online, 2 offline), duration in ms, media id, title and description.
 */
public final class PlaybackInfo {
    public final int mediaType;
    public final long duration;
    public final String mediaId;
    public final String title;
    public final String description;

    public PlaybackInfo(int mediaType, long duration, String mediaId, String title, String description) {
        this.mediaType = mediaType;
        this.duration = duration;
        this.mediaId = mediaId;
        this.title = title;
        this.description = description;
    }
}
