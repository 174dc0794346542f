/*
 * Lists the content languages, each with a display title; Gson maps the JSON strings ENGLISH and
 * HINDI to these constants.
 */
package app.model.weekly;

import com.google.gson.annotations.SerializedName;

public enum Language {
    @SerializedName("ENGLISH") ENGLISH("English"),
    @SerializedName("HINDI") HINDI("Hindi");
    
    private final String title;

    Language(String title) {
        this.title = title;
    }

    public final String getTitle() {
        return this.title;
    }
}
