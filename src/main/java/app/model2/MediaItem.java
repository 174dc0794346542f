package app.model2;

/**
 * One assignment question and the student's answer to it. title holds the question id, subtitle
 * the question, localPath the uploaded answer file, language the checked answer file, videoUrl a
 * typed answer, source the score out of imageUrl, author the evaluator's comments, summary the
 * submission time; size and timestamp are the upload dates of the checked and unchecked files.
 */
public final class MediaItem {
    public String id;
    public String title;
    public String subtitle;
    public String imageUrl;
    public String videoUrl;
    public boolean favorite;
    public String source;
    public String localPath;
    public String category;
    public String language;
    public String author;
    public String summary;
    public long size;
    public long timestamp;
    /** Answered, by a PDF or typed. */
    public boolean downloaded;
    /** The answer is typed (videoUrl) rather than a PDF. */
    public boolean pending;
    public boolean submitted;
    /** Path of the PDF chosen for upload, empty until one is chosen. */
    public String note = "";
    /** Key of the upload in progress, empty when none. */
    public String tag = "";

    public MediaItem(String id, String title, String subtitle, String imageUrl, String videoUrl, Boolean favorite,
                     String source, String localPath, String category, String language, String author,
                     String summary, long size, long timestamp) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.imageUrl = imageUrl;
        this.videoUrl = videoUrl;
        this.favorite = favorite;
        this.source = source;
        this.localPath = localPath;
        this.category = category;
        this.language = language;
        this.author = author;
        this.summary = summary;
        this.size = size;
        this.timestamp = timestamp;
        this.pending = videoUrl != null && videoUrl.length() > 0;
        this.downloaded = pending || (localPath != null && localPath.length() > 0);
    }
}
