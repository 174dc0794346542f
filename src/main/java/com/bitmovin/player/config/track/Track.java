package com.bitmovin.player.config.track;

import java.util.UUID;

/**
 * Base class for track implementations
 */
public abstract class Track {

    private boolean isDefault = false;
    /**
     * Every track starts with a random UUID. The five-argument constructor overwrites it with the
     * id it is given, including null.
     */
    private String id = UUID.randomUUID().toString();
    private String url;
    private TrackType type;
    private String label;

    public Track(String url, TrackType type) {
        this.url = url;
        this.type = type;
    }

    public Track(String url, TrackType type, String label, String id, boolean isDefault) {
        this(url, type);
        this.label = label;
        this.id = id;
        this.isDefault = isDefault;
    }

    /**
     * Returns the track url
     */
    public String getUrl() {
        return url;
    }

    /**
     * Returns the default status
     */
    @Deprecated
    public boolean getDefault() {
        // Returns the same value as isDefault().
        return isDefault();
    }

    /**
     * Returns the default status
     */
    public boolean isDefault() {
        return isDefault;
    }

    /**
     * Returns the label
     */
    public String getLabel() {
        return label;
    }

    /**
     * Returns the id
     */
    public String getId() {
        return id;
    }

    /**
     * Returns the type
     */
    public TrackType getType() {
        return type;
    }
}
