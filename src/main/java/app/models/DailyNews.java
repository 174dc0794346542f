package app.models;

import com.google.gson.annotations.SerializedName;

import app.model.ShareContent;
import ui.feed.FeedItemCard;

/**
 * One daily news entry of a month, as the current-affairs list sends it (same keys as the other
 * current-affairs items). The like and view counts are updated in place as the card reports them.
 */
public final class DailyNews {

    @SerializedName("category")
    private String category;
    @SerializedName("id")
    private int newsId;
    @SerializedName("short_desc")
    private String title;
    @SerializedName("time")
    private String time;
    @SerializedName("location")
    private String location;
    @SerializedName("total_count")
    private int totalCount;
    @SerializedName("total_like")
    private int totalLiked;
    @SerializedName("like")
    private boolean liked;
    @SerializedName("Lang")
    private String language;
    @SerializedName("share")
    private ShareContent share;

    public int getNewsId() {
        return newsId;
    }

    public String getTitle() {
        return title;
    }

    public String getLanguage() {
        return language;
    }

    public void setTotalLiked(int totalLiked) {
        this.totalLiked = totalLiked;
    }

    public void markLiked() {
        this.liked = true;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public FeedItemCard.FeedItem toSummary() {
        return new FeedItemCard.FeedItem(newsId, title, location, totalLiked, totalCount, liked, category, share);
    }
}
