package app.content2;

/**
 * One YouTube playlist as listed on the talks screen: channel, title, number of videos, thumbnail
 * and the playlist's id.
 */
public final class PlaylistItem {
    public String channel;
    public String title;
    public String videoCount;
    public String thumbnailUrl;
    public String playlistId;

    public PlaylistItem(String channel, String title, String videoCount, String thumbnailUrl, String playlistId) {
        this.channel = channel;
        this.title = title;
        this.videoCount = videoCount;
        this.thumbnailUrl = thumbnailUrl;
        this.playlistId = playlistId;
    }
}
