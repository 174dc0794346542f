/*
 * Builds a resource entry either from separate values or from a JSON object whose layout is picked
 * by ParseMode. The single-argument JSON constructor and the trending mode share parseTrending.
 * The resource mode reads differently named keys and takes the share text from the top level.
 * Times pass through TimeUtils.convertStringFormat before they are stored.
 */
package app.content2;

import app.calendar.format.TimeUtils;
import org.json.JSONObject;

public final class ResourceInfo {
    public String id;
    public String title;
    public String location;
    public String language;
    public String year;
    public int totalCount;
    public String totalLike;
    public String isLiked;
    public String message;
    public String subject;
    public String displayTime;
    public String time;
    public String sectionName;
    public boolean quizAvailable = false;
    public String resourceType = null;

    public ResourceInfo(String id, String title,
                         String location, String language,
                         String year, int totalCount, String totalLike, String isLiked, String message, String subject, String time) {
        this.id = id;
        this.title = title;
        this.location = location;
        this.language = language;
        this.year = year;
        this.totalCount = totalCount;
        this.totalLike = totalLike;
        this.isLiked = isLiked;
        this.message = message;
        this.subject = subject;
        // The time argument only feeds displayTime here; the time field, sectionName,
        // quizAvailable and resourceType keep their defaults.
        this.displayTime = TimeUtils.convertStringFormat(time, null, null);
    }

    /**
     * optString yields an empty string for a missing key and optBoolean yields false, so absent
     * fields do not throw, except for total_count below.
     */
    public final void parseTrending(JSONObject obj) {
        this.id = obj.optString("id");
        this.location = obj.optString("location");
        this.language = obj.optString("language");
        this.year = obj.optString("year");
        this.title = obj.optString("name");
        this.sectionName = obj.optString("section_name");
        obj.optString("subject_name");
        // Integer.parseInt needs a numeric string: "12" gives 12, but a missing total_count gives
        // "" and throws NumberFormatException, leaving the object partly filled.
        this.totalCount = Integer.parseInt(obj.optString("total_count"));
        this.totalLike = obj.optString("total_like");
        this.isLiked = obj.optString("isLiked");
        this.time = TimeUtils.convertStringFormat(obj.optString("time"), null, null);
        // A missing or non-object "share" makes optJSONObject return null, and an empty object
        // then stands in for it.
        JSONObject share = obj.optJSONObject("share");
        if (share == null) share = new JSONObject();
        this.message = share.optString("message");
        this.subject = share.optString("subject");
        this.resourceType = obj.optString("resource_type");
        this.quizAvailable = obj.optBoolean("is_quiz_available");
    }

    public ResourceInfo(JSONObject obj) {
        parseTrending(obj);
    }

    /**
     * Selects which JSON layout the two-argument constructor reads.
     */
    public enum ParseMode {
        PARSING_TRENDING_VAM,
        PARSING_RESOURCE_VAM
    }

    /**
     * Parses the JSON object according to the layout the given mode expects.
     */
    public ResourceInfo(ParseMode mode, JSONObject obj) {
        // A null mode throws NullPointerException at the switch.
        switch (mode) {
            case PARSING_TRENDING_VAM:
                parseTrending(obj);
                break;
            case PARSING_RESOURCE_VAM:
                // The resource layout takes the title from "description", the count from
                // "totalCount" and likes from "totalLikes". Message and subject come from
                // top-level keys rather than a nested share object. sectionName reuses "language"
                // and time is formatted from "year".
                this.id = obj.optString("id");
                this.location = obj.optString("location");
                this.language = obj.optString("language");
                this.year = obj.optString("year");
                this.title = obj.optString("description");
                this.sectionName = obj.optString("language");
                this.time = TimeUtils.convertStringFormat(obj.optString("year"), null, null);
                // As in parseTrending, a missing or non-numeric totalCount throws
                // NumberFormatException.
                this.totalCount = Integer.parseInt(obj.optString("totalCount"));
                this.totalLike = obj.optString("totalLikes");
                this.isLiked = obj.optString("isLiked");
                this.message = obj.optString("message");
                this.subject = obj.optString("subject");
                this.resourceType = obj.optString("resource_type");
                this.quizAvailable = obj.optBoolean("is_quiz_available");
                break;
        }
    }


}
