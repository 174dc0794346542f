package com.bitmovin.player.api.event.data;

import com.bitmovin.player.config.quality.AudioQuality;

import dd.c_2;

/**
 * Fired when new audio quality was selected for playback
 *
 */
public class AudioPlaybackQualityChangedEvent extends BitmovinPlayerEvent {

    /**
     * The annotation names stay "sourceQuality" and "targetQuality" whatever the Java fields are
     * called. Source is the quality before the change.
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
    public AudioPlaybackQualityChangedEvent(AudioQuality oldAudioQuality,
                                            AudioQuality newAudioQuality) {
        // Nothing is validated here. A null quality passes straight through to its getter.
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
