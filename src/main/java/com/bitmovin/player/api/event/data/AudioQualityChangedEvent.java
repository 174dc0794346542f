package com.bitmovin.player.api.event.data;

import com.bitmovin.player.config.quality.AudioQuality;

import dd.c_2;

/**
 * Fired when new audio quality was selected by player
 *
 */
public class AudioQualityChangedEvent extends BitmovinPlayerEvent {

    /**
     * Uses the same "sourceQuality" and "targetQuality" names as the download and playback
     * variants. These three classes differ only in their type name.
     */
    @c_2(a = "sourceQuality")
    private AudioQuality oldAudioQuality;

    @c_2(a = "targetQuality")
    private AudioQuality newAudioQuality;

    /**
     * @param oldAudioQuality
     *         The old audio quality. Can be <code>null</code>.
     * @param newAudioQuality
     *         The new audio quality. Can be <code>null</code>.
     */
    public AudioQualityChangedEvent(AudioQuality oldAudioQuality,
                                    AudioQuality newAudioQuality) {
        // Both arguments are stored without checks, so each getter returns null whenever null was
        // passed.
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
