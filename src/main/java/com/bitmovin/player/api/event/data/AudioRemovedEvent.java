package com.bitmovin.player.api.event.data;

import com.bitmovin.player.config.track.AudioTrack;

import dd.c_2;

/**
 * Fired when new audio track was removed from player
 *
 */
public class AudioRemovedEvent extends BitmovinPlayerEvent {

    /**
     * Uses the same "track" and "time" names as AudioAddedEvent, so both events carry the same
     * shape.
     */
    @c_2(a = "track")
    private AudioTrack audioTrack;

    @c_2(a = "time")
    private double time;

    /**
     * @param audioTrack
     *         The removed audio track.
     * @param time
     *         The player time in seconds at the time this event was triggered.
     */
    public AudioRemovedEvent(AudioTrack audioTrack, double time) {
        // The track is stored as passed, null included. The time is not range checked.
        this.audioTrack = audioTrack;
        this.time = time;
    }

    /**
     * @return The removed audio track.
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
