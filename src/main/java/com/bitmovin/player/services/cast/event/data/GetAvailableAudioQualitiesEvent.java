/*
 * Player event holding the AudioQuality array given to its constructor; the getter returns that
 * same reference uncopied, so null or later edits to the array show through.
 */
package com.bitmovin.player.services.cast.event.data;

import com.bitmovin.player.api.event.data.BitmovinPlayerEvent;
import com.bitmovin.player.config.quality.AudioQuality;

import serialization.JsonKey;

public class GetAvailableAudioQualitiesEvent extends BitmovinPlayerEvent {
    @JsonKey("audioQualities")
    private AudioQuality[] audioQualities;

    public GetAvailableAudioQualitiesEvent(AudioQuality[] audioQualities) {
        this.audioQualities = audioQualities;
    }

    public AudioQuality[] getAudioQualities() {
        return this.audioQualities;
    }
}
