package app.model2;

import app.preferences.VideoCategory;

/**
 * A student's question (author) and the expert's reply (text); approved tells whether there is a
 * reply.
 */
public final class Review {
    public String author;
    public String text;
    public boolean approved;
    public VideoCategory category;

    public Review(String author, String text, boolean approved, VideoCategory category) {
        this.author = author;
        this.text = text;
        this.approved = approved;
        this.category = category;
    }
}
