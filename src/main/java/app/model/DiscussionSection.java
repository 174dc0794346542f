/*
 * Holds one discussion section: text fields and video timing strings that start empty, plus lists
 * of reviews, replies and activity contexts that also start empty.
 */
package app.model;

import java.util.ArrayList;
import java.util.List;

import app.model2.Review;

public final class DiscussionSection
{
    public String title = "";
    public String subtitle = "";

    public String heading = "";
    public String description = "";
    public String footer = "";

    public String videoId = "";
    public String language = "";
    public String startTime = "";
    public String endTime = "";

    public List<Review> comments = new ArrayList<>();
    public ArrayList<Reply> handouts = new ArrayList<>();
    public ArrayList<ActivityContext> contexts = new ArrayList<>();

    public DiscussionSection(String title)
    {
        this.title = title;
        // Its callers (the discussion screens) pass the video id and read videoId.
        this.videoId = title;
    }

    /**
     * Stores the given list itself, unchecked, so the caller's later changes show through here;
     * passing null makes comments null.
     */
    public final void setComments(ArrayList comments)
    {
        this.comments = comments;
    }

    /**
     * Leaves title, subtitle, heading, description and footer as empty strings.
     */
    public DiscussionSection(String videoId, String language, String startTime, String endTime)
    {
        this.videoId = videoId;
        this.language = language;
        this.startTime = startTime;
        this.endTime = endTime;
    }

}
