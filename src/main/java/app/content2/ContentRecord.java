/*
 * Holds the seven string fields of one content entry, copied unchanged from the constructor's
 * arguments; every field is public and can be reassigned.
 */
package app.content2;

public final class ContentRecord {
    public String id;
    public String title;
    public String author;
    public String date;
    public String url;
    public String thumbnail;
    public String summary;

    public ContentRecord(String id, String title, String author,
                          String date, String url, String thumbnail, String summary) {
        this.id = id;
        this.title = title;
        this.author = author;
        this.date = date;
        this.url = url;
        this.thumbnail = thumbnail;
        this.summary = summary;
    }
}
