package app.model;

import java.util.ArrayList;
import java.util.List;

import app.model2.Review;

/**
 * String fields default to "" rather than null, unless a constructor is handed null.
 */
public final class DiscussionSection
{
    public String title = "";
    public String subtitle = "";

    public String heading = "";
    public String description = "";
    public String footer = "";

    public List<Review> reviews = new ArrayList<>();
    public ArrayList<ActivityContext> contexts = new ArrayList<>();

    public DiscussionSection(String title)
    {
        this.title = title;
    }

    /**
     * Stores the given list itself, not a copy; the raw type means its elements are not checked to
     * be Review.
     */
    public final void setComments(ArrayList comments)
    {
        this.reviews = comments;
    }

    public DiscussionSection(String title, String heading, String description, String notes)
    {
        this.title = title;
        subtitle = "";

        // The notes argument becomes footer.
        this.heading = heading;
        this.description = description;
        this.footer = notes;
    }

}
