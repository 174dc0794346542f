/*
 * Mutable holder for a lesson's content and progress, with public lists and text fields filled by
 * callers. It also holds an entries map of RatingEntry values, from which averageRating computes
 * the mean of the positive ratings.
 */
package app.content;

import geometry.Bounds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class LessonProgress {
    public ArrayList comments = new ArrayList<>();
    public float rating;
    public float weight;
    public float score;
    public String description;
    public String url;
    public Bounds banner;
    public String title;
    public String subtitle;
    public ArrayList sections = new ArrayList<>();
    public ArrayList files = new ArrayList<>();
    public ArrayList images = new ArrayList<>();
    public ArrayList links = new ArrayList<>();

    /**
     * This is a raw map whose values are cast to RatingEntry; any other value type fails with
     * ClassCastException in averageRating.
     */
    public final HashMap entries = new HashMap();
    public float interactions;
    public float total;

    public ArrayList tags = new ArrayList<>();
    public final ArrayList items = new ArrayList();

    // Average over the entries that carry a positive rating; 0 when there are none.
    public final float averageRating() {
        float result = 0.0f;
        float score = 0.0f;
        float count = 0.0f;
        // Zero and negative ratings are left out of both the sum and the count, so ratings 4, 0
        // and 2 give 6 / 2 = 3.
        Iterator values = entries.values().iterator();
        while (values.hasNext()) {
            RatingEntry entry = (RatingEntry) values.next();
            float rating = entry.rating;
            if (rating > 0.0f) {
                score += rating;
                count += 1.0f;
            }
        }
        // Testing score instead of count avoids dividing by zero when no entry is positive.
        return score > 0.0f ? score / count : result;
    }

}
