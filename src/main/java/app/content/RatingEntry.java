package app.content;

/**
 * One rated entry of a LessonProgress (written from LessonProgress.averageRating, which reads the
 * rating of each entry).
 */
public final class RatingEntry {
    public float rating;
}
