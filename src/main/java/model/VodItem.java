package model;

/** A recorded stream of a live class: caption, publish date, playlist URL, thumbnail and duration in seconds. */
public class VodItem {
    public String caption;
    public String createdDate;
    public String playlistUrl;
    public String imageUrl;
    public Integer duration;

    public VodItem(String caption, String createdDate, String playlistUrl, String imageUrl, Integer duration) {
        this.caption = caption;
        this.createdDate = createdDate;
        this.playlistUrl = playlistUrl;
        this.imageUrl = imageUrl;
        this.duration = duration;
    }
}
