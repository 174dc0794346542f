package app.model.weekly;

import json.JsonField;

/**
 * Parsed from "ENGLISH" or "HINDI". title is the display label, and parcels store name().
 */
public enum Language {
    @JsonField("ENGLISH") ENGLISH("English"),
    @JsonField("HINDI") HINDI("Hindi");
    
    private final String title;

    Language(String title) {
        this.title = title;
    }

    public final String getTitle() {
        return this.title;
    }
}
