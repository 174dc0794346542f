package com.bitmovin.player.api.event.data;

import com.bitmovin.player.config.track.AudioTrack;

import dd.c_2;

/**
 * Fired when new audio track was added to player
 *
 */
public class AudioAddedEvent extends BitmovinPlayerEvent {

    /**
     * The annotation carries the name "track", not the field name, so renaming this field leaves
     * that name unchanged.
     */
    @c_2(a = "track")
    private AudioTrack audioTrack;

    @c_2(a = "time")
    private double time;

    /**
     * @param audioTrack
     *         The added audio track.
     * @param time
     *         The player time in seconds at the time this event was triggered.
     */
    public AudioAddedEvent(AudioTrack audioTrack, double time) {
        // Both values are stored as passed. A null track is accepted and comes back from
        // getAudioTrack.
        this.audioTrack = audioTrack;
        this.time = time;
    }

    /**
     * @return The added audio track.
     */
    public AudioTrack getAudioTrack() {
        return this.audioTrack;
    }

    /**
     * @return The player time in seconds at the time the event was triggered.
     */
    public double getTime() {
        return this.time;
    }
}
