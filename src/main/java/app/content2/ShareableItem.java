package app.content2;

import app.calendar.format.TimeUtils;
import org.json.JSONObject;

public final class ShareableItem {
    public String id;
    public String title;
    public String time;
    public String iconLocation;
    public String category;
    public String view;
    public String totalLike;
    public String sectionName;
    public String shareMessage;
    public String shareSubject;

    public String fileLocation;
    /** "True" once liked, "False" before (the server's "like"). */
    public String likeClick;

    /**
     * Category and sectionName are never set here and stay null.
     */
    public ShareableItem(JSONObject obj) {
        id = obj.optString("id");
        title = obj.optString("title");
        time = TimeUtils.convertStringFormat(obj.optString("time"), null, null);
        iconLocation = obj.optString("icon_loc");
        fileLocation = obj.optString("file_loc");
        view = obj.optString("view");
        totalLike = obj.optString("total_like");
        likeClick = obj.optString("like");
        // optJSONObject returns null when "share" is absent or not an object, and an empty
        // object then stands in for it.
        JSONObject share = obj.optJSONObject("share");
        if (share == null) share = new JSONObject();
        shareMessage = share.optString("message");
        shareSubject = share.optString("subject");
    }

    /**
     * Unlike the JSON constructor, time is stored as given without formatting.
     */
    public ShareableItem(
            String id, String title, String time,
            String iconLocation, String fileLocation, String view,
            String totalLike, String like, String message, String subject) {
        this.id = id;
        this.title = title;
        this.time = time;
        this.iconLocation = iconLocation;
        this.fileLocation = fileLocation;
        this.view = view;
        this.totalLike = totalLike;
        this.likeClick = like;
        this.shareMessage = message;
        this.shareSubject = subject;
    }
}
