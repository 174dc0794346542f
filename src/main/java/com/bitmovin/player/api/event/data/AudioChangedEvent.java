package com.bitmovin.player.api.event.data;

import com.bitmovin.player.config.track.AudioTrack;

import dd.c_2;

/**
 * Fired when new audio track was selected by player
 *
 */
public class AudioChangedEvent extends BitmovinPlayerEvent {

    /**
     * The annotation names are "sourceAudio" and "targetAudio", while the fields say old and new.
     * Source is the track before the change.
     */
    @c_2(a = "sourceAudio")
    private AudioTrack oldAudioTrack;

    @c_2(a = "targetAudio")
    private AudioTrack newAudioTrack;

    /**
     * @param oldAudioTrack
     *         The old audio track.
     * @param newAudioTrack
     *         The new audio track.
     */
    public AudioChangedEvent(AudioTrack oldAudioTrack, AudioTrack newAudioTrack) {
        // Nothing is checked here, so either track may be stored and returned as null.
        this.oldAudioTrack = oldAudioTrack;
        this.newAudioTrack = newAudioTrack;
    }

    /**
     * @return The old audio track.
     */
    public AudioTrack getOldAudioTrack() {
        return this.oldAudioTrack;
    }

    /**
     * @return The new audio track.
     */
    public AudioTrack getNewAudioTrack() {
        return this.newAudioTrack;
    }
}
