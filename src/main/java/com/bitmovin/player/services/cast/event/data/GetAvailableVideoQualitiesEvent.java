/*
 * Player event holding the VideoQuality array given to its constructor; the getter returns that
 * same reference uncopied, so null or later edits to the array show through.
 */
package com.bitmovin.player.services.cast.event.data;

import com.bitmovin.player.api.event.data.BitmovinPlayerEvent;
import com.bitmovin.player.config.quality.VideoQuality;

import serialization.JsonKey;

public class GetAvailableVideoQualitiesEvent extends BitmovinPlayerEvent {
    @JsonKey("videoQualities")
    private VideoQuality[] videoQualities;

    public GetAvailableVideoQualitiesEvent(VideoQuality[] videoQualities) {
        this.videoQualities = videoQualities;
    }

    public VideoQuality[] getVideoQualities() {
        return this.videoQualities;
    }
}
