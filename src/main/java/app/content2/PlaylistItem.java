package app.content2;

/** One YouTube playlist of a talks channel: its channel, title, video count, thumbnail and key. */
public final class PlaylistItem {
    public final String channel;
    public final String title;
    public final String videoCount;
    public final String thumbnailUrl;
    public final String key;

    public PlaylistItem(String channel, String title, String videoCount, String thumbnailUrl, String key) {
        this.channel = channel;
        this.title = title;
        this.videoCount = videoCount;
        this.thumbnailUrl = thumbnailUrl;
        this.key = key;
    }
}
