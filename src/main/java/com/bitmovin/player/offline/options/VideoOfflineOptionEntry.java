/*
 * A video download option that adds width, height and frame rate to the common entry fields. It is
 * created only from within the options package.
 */
package com.bitmovin.player.offline.options;

public class VideoOfflineOptionEntry extends OfflineOptionEntry {

    private final int width;
    private final int height;
    private final float frameRate;

    VideoOfflineOptionEntry(String id, int bitrate, String mimeType, String codecs, String language, int width,
                            int height, float frameRate, OfflineOptionEntryState state) {

        super(id, bitrate, mimeType, codecs, language, state);

        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public float getFrameRate() {
        return frameRate;
    }

    /**
     * Builds a new entry from the getters, copying all fields including the state. The action is
     * not passed to the constructor, so the clone's action is null.
     */
    @Override
    protected VideoOfflineOptionEntry clone() {
        return new VideoOfflineOptionEntry(getId(), getBitrate(), getMimeType(), getCodecs(), getLanguage(), getWidth(),
            getHeight(), getFrameRate(), getState());
    }
}
