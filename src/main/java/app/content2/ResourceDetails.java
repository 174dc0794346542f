/*
 * Holds one resource's details, copied from the constructor's arguments.
 */
package app.content2;

public final class ResourceDetails {
    public String id;
    public String title;
    public long total;
    public String location;
    public String language;
    public String year;
    public long time;
    public String icon;


    public String fileUrl;

    /**
     * total arrives as an int and widens to the long field; the url argument is stored as fileUrl.
     */
    public ResourceDetails(String id, String title, int total, String location,
                    String language, String year, long time, String icon, String url) {
        this.id = id;
        this.title = title;
        this.total = total;
        this.location = location;
        this.language = language;
        this.year = year;
        this.time = time;
        this.icon = icon;
        this.fileUrl = url;
    }
}
