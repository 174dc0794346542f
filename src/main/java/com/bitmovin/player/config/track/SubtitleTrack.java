package com.bitmovin.player.config.track;

import com.bitmovin.player.json.SubtitleTrackAdapter;
import com.bitmovin.player.services.subtitle.DefaultSubtitleTrackController;

import serialization.JsonAdapter;
import serialization.JsonKey;

/**
 * Represents a subtitle track
 */
@JsonAdapter(value = SubtitleTrackAdapter.class)
public class SubtitleTrack extends Track {
    /**
     * Each track gets its own DefaultSubtitleTrackController. No constructor or setter here
     * replaces it.
     */
    private SubtitleTrackController controller = new DefaultSubtitleTrackController();

    @JsonKey("lang")
    private String language;
    private String mimeType;

    /**
     * Creates a new subtitle track
     *
     * @param url Subtitle file url
     */
    public SubtitleTrack(String url) {
        // Label, language and mime-type stay null, and Track assigns a random UUID as the id.
        super(url, TrackType.TEXT);
    }

    /**
     * Creates a new subtitle track
     *
     * @param url Track url
     * @param label Track label
     * @param id Track id
     * @param language Track language
     */
    public SubtitleTrack(String url, String label, String id, boolean isDefault, String language) {
        // Delegates with a null mime-type.
        this(url, null, label, id, isDefault, language);
    }

    /**
     * Creates a new subtitle track
     *
     * @param url Track url
     * @param mimeType Track mime-type
     * @param label Track label
     * @param id Track id
     * @param language Track language
     */
    public SubtitleTrack(String url, String mimeType, String label, String id, boolean isDefault, String language) {
        // The given id replaces the random UUID that Track would assign, even when it is null.
        super(url, TrackType.TEXT, label, id, isDefault);
        this.language = language;
        this.mimeType = mimeType;
    }

    /**
     * Returns the language
     */
    public String getLanguage() {
        return language;
    }

    /**
     * Returns the controller of this subtitle track
     */
    public SubtitleTrackController getController() {
        return controller;
    }

    /**
     * Returns the mime-type
     */
    public String getMimeType() {
        return mimeType;
    }
}
