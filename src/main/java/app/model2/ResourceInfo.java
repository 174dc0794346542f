package app.model2;

import org.json.JSONObject;

/**
 * One classroom handout: title, file location, lecture, section, file size, upload time and its
 * PDF settings.
 */
public final class ResourceInfo {
    public String id;
    public String title;
    public String lectureId;
    public String kind;
    public Integer position;
    public long timestamp;
    public JSONObject extras;

    /** id is the handout's title, title its file location, kind its section and position its size in bytes. */
    public ResourceInfo(String id, String title, String lectureId, String kind, int position, long timestamp, JSONObject extras) {
        this.id = id;
        this.title = title;
        this.lectureId = lectureId;
        this.kind = kind;
        this.position = position;
        this.timestamp = timestamp;
        this.extras = extras;
    }
}
