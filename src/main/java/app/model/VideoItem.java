package app.model;

/**
 * One YouTube video of a playlist: a talks-and-interviews row (with date and description) or a
 * search result (with the playlist it was found in).
 */
public final class VideoItem {

    public String title;
    public String videoId;
    public String thumbnailUrl;
    public String publishedAt;
    public String description;
    public String playlistId;

    public VideoItem(String title, String videoId, String thumbnailUrl, String publishedAt, String description) {
        this.title = title;
        this.videoId = videoId;
        this.thumbnailUrl = thumbnailUrl;
        this.publishedAt = publishedAt;
        this.description = description;
    }

    public VideoItem(String title, String videoId, String thumbnailUrl, String playlistId) {
        this.title = title;
        this.videoId = videoId;
        this.thumbnailUrl = thumbnailUrl;
        this.playlistId = playlistId;
    }
}
