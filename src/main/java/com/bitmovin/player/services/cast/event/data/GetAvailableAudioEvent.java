/*
 * Player event holding the AudioTrack array given to its constructor; the getter returns that same
 * reference uncopied, so null or later edits to the array show through.
 */
package com.bitmovin.player.services.cast.event.data;

import com.bitmovin.player.api.event.data.BitmovinPlayerEvent;
import com.bitmovin.player.config.track.AudioTrack;

import serialization.JsonKey;

public class GetAvailableAudioEvent extends BitmovinPlayerEvent {
    @JsonKey("audioTracks")
    private AudioTrack[] audioTracks;

    public GetAvailableAudioEvent(AudioTrack[] audioTracks) {
        this.audioTracks = audioTracks;
    }

    public AudioTrack[] getAudioTracks() {
        return this.audioTracks;
    }
}
