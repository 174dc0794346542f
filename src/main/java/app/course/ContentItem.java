/*
 * Holds one content record: a name, html, a time stamp and an optional-subjects JSON array. The
 * two-argument constructor lays a JSON update over an older item key by key, and any field whose
 * read throws JSONException keeps the old item's value. isIncomplete then tells callers whether
 * any field is still null or empty, and it treats any exception as incomplete.
 */
package app.course;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ContentItem {
    public String timeStamp = null;
    public String name = null;
    public String html = null;
    public JSONArray optionalSubjects;

    public ContentItem() {
    }

    public final boolean isIncomplete() {
        try {
            String str = this.timeStamp;
            if (str == null) {
                return true;
            }
            if (this.optionalSubjects == null || this.html == null || this.name == null || str.equals("") || this.optionalSubjects.equals("") || this.html.equals("") || this.name.equals("")) {
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * oldContent is read only when a key fails, so it may be null only when all four keys read
     * without error.
     */
    public ContentItem(ContentItem oldContent, JSONObject newContent) {
        try {
            this.name = newContent.getString("name");
        } catch (JSONException e) {
            this.name = oldContent.name;
            e.printStackTrace();
        }
        try {
            this.html = newContent.getString("html");
        } catch (JSONException e) {
            this.html = oldContent.html;
            e.printStackTrace();
        }
        try {
            this.timeStamp = newContent.getString("time_stamp");
        } catch (JSONException e) {
            this.timeStamp = oldContent.timeStamp;
            e.printStackTrace();
        }
        try {
            this.optionalSubjects = newContent.getJSONArray("optional_subjects");
        } catch (JSONException e) {
            this.optionalSubjects = oldContent.optionalSubjects;
            e.printStackTrace();
        }
    }
}
