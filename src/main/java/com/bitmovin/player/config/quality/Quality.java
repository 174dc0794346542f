package com.bitmovin.player.config.quality;

import com.bitmovin.player.util.ObjectEquality;

/**
 * Representation of a quality in a video.
 */
public abstract class Quality {
    private String id;
    private String label;
    private int bitrate;

    public Quality(String id, String label, int bitrate) {
        this.id = id;
        this.label = label;
        this.bitrate = bitrate;
    }

    /**
     * Returns the bitrate of the quality
     */
    public int getBitrate() {
        return this.bitrate;
    }

    /**
     * Returns the id of the quality
     */
    public String getId() {
        return id;
    }

    /**
     * Returns the label of the quality
     */
    public String getLabel() {
        return label;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Quality)) return false;

        Quality quality = (Quality) o;

        // Two qualities are equal when bitrate, id and label all match. Keep this field set in
        // step with hashCode.
        if (bitrate != quality.bitrate) return false;
        if (!ObjectEquality.equal(id, quality.id)) return false;
        return ObjectEquality.equal(label, quality.label);

    }

    @Override
    public int hashCode() {
        // A null id or label counts as 0. With both null and bitrate 500, the hash is 31 * (31 * 0
        // + 0) + 500 = 500.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (label != null ? label.hashCode() : 0);
        result = 31 * result + bitrate;
        return result;
    }
}
