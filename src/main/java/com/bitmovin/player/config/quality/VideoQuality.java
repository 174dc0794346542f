package com.bitmovin.player.config.quality;

/**
 * Representation of a quality in a video.
 */
public class VideoQuality extends Quality {

    private int width;
    private int height;

    public VideoQuality(String id, String label, int bitrate, int width, int height) {
        super(id, label, bitrate);
        this.width = width;
        this.height = height;
    }

    /**
     * Returns the width of the video quality
     */
    public int getWidth() {
        return this.width;
    }

    /**
     * Returns the height of the video quality
     */
    public int getHeight() {
        return this.height;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof VideoQuality)) return false;
        if (!super.equals(o)) return false;

        VideoQuality that = (VideoQuality) o;

        // Resolution is compared on top of the base fields. Qualities that share id, label and
        // bitrate but differ in width or height are not equal.
        if (this.width != that.width) return false;
        return this.height == that.height;

    }

    @Override
    public int hashCode() {
        // Extends the base hash with width and then height, using the same multiplier of 31, to
        // match the fields that equals compares.
        int result = super.hashCode();
        result = 31 * result + width;
        result = 31 * result + height;
        return result;
    }
}
