/*
 * Holds a content id, title and section name, the last stored as subtitle.
 */
package app.content2;

public final class ResourceRef {

    public String id;
    public String title;
    public String subtitle;

    public ResourceRef(String contentId, String contentTitle, String sectionName) {
        this.id = contentId;
        this.title = contentTitle;
        this.subtitle = sectionName;
    }
}
