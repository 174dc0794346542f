/*
 * An audio download option that adds a channel count and a sample rate to the common entry fields.
 * The constructor is package-private, so only code in the options package creates these entries.
 */
package com.bitmovin.player.offline.options;

public class AudioOfflineOptionEntry extends OfflineOptionEntry {

    private final int channelCount;
    private final int sampleRate;

    AudioOfflineOptionEntry(String id, int bitrate, String mimeType, String codecs, String language, int channelCount,
                            int sampleRate, OfflineOptionEntryState state) {

        super(id, bitrate, mimeType, codecs, language, state);
        this.channelCount = channelCount;
        this.sampleRate = sampleRate;
    }

    public int getChannelCount() {
        return channelCount;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    /**
     * Rebuilds the entry from its getters, so the copy keeps the state. The action is not a
     * constructor argument, so the copy starts with no action set.
     */
    @Override
    protected AudioOfflineOptionEntry clone() {
        return new AudioOfflineOptionEntry(getId(), getBitrate(), getMimeType(), getCodecs(), getLanguage(),
            getChannelCount(), getSampleRate(), getState());
    }
}
