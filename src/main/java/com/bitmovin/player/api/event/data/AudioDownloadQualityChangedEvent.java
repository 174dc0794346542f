package com.bitmovin.player.api.event.data;

import com.bitmovin.player.config.quality.AudioQuality;

import dd.c_2;

/**
 * Fired when new audio quality was selected for downloading
 *
 */
public class AudioDownloadQualityChangedEvent extends BitmovinPlayerEvent {

    /**
     * "sourceQuality" maps to the old quality and "targetQuality" to the new one. Every quality
     * changed event here uses this same pair.
     */
    @c_2(a = "sourceQuality")
    private AudioQuality oldAudioQuality;

    @c_2(a = "targetQuality")
    private AudioQuality newAudioQuality;

    /**
     * @param oldAudioQuality
     *         The old audio quality.
     * @param newAudioQuality
     *         The new audio quality.
     */
    public AudioDownloadQualityChangedEvent(AudioQuality oldAudioQuality,
                                            AudioQuality newAudioQuality) {
        // Neither quality is checked, so each is stored and returned exactly as passed, null
        // included.
        this.oldAudioQuality = oldAudioQuality;
        this.newAudioQuality = newAudioQuality;
    }

    /**
     * @return The old audio quality.
     */
    public AudioQuality getOldAudioQuality() {
        return this.oldAudioQuality;
    }

    /**
     * @return The new audio quality.
     */
    public AudioQuality getNewAudioQuality() {
        return this.newAudioQuality;
    }
}
