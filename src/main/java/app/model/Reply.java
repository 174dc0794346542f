package app.model;

import app.model3.HandoutBundle;

/**
 * One handout of a discussion session: title, file location, size and its protected documents.
 * subsection is empty for these handouts; category is the server upload time (ms) that
 * AssignmentUtils.hasNewerVersion compares with the saved copy, 0 when the server gives none.
 */
public final class Reply {

    public String title;
    public String fileUrl;
    public int fileSize;
    public HandoutBundle documents;
    public String subsection = "";
    public long category;

    public Reply(String title, String fileUrl, int fileSize, HandoutBundle documents) {
        this.title = title;
        this.fileUrl = fileUrl;
        this.fileSize = fileSize;
        this.documents = documents;
    }
}
