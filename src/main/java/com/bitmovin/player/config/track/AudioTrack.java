package com.bitmovin.player.config.track;

import com.bitmovin.player.json.AudioTrackAdapter;

import serialization.JsonAdapter;
import serialization.JsonKey;

/**
 * Represents an audio track
 */
@JsonAdapter(value = AudioTrackAdapter.class)
public class AudioTrack extends Track {
    /**
     * This field is read from and written to JSON under the key "lang".
     */
    @JsonKey("lang")
    private String language;

    /**
     * Creates a new audio track
     *
     * @param url Audio file url
     */
    public AudioTrack(String url) {
        // Only url and type are set. Label and language stay null, isDefault stays false, and
        // Track assigns a random UUID as the id.
        super(url, TrackType.AUDIO);
    }

    /**
     * Creates a new audio track
     *
     * @param url Audio file url
     * @param label Track label
     * @param id Track id
     * @param language Track language
     */
    public AudioTrack(String url, String label, String id, boolean isDefault, String language) {
        super(url, TrackType.AUDIO, label, id, isDefault);
        this.language = language;
    }

    /**
     * Returns the language
     */
    public String getLanguage() {
        return language;
    }
}
