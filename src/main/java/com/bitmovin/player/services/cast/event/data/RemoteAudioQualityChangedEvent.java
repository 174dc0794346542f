/*
 * Player event recording a remote audio quality switch as two quality id Strings, a target and a
 * source. The constructor takes the target first, so callers must pass them in that order, and
 * neither id is checked.
 */
package com.bitmovin.player.services.cast.event.data;

import com.bitmovin.player.api.event.data.BitmovinPlayerEvent;

import serialization.JsonKey;

public class RemoteAudioQualityChangedEvent extends BitmovinPlayerEvent {
    @JsonKey("targetQualityId")
    private String targetQualityId;
    @JsonKey("sourceQualityId")
    private String sourceQualityId;

    public RemoteAudioQualityChangedEvent(String targetQualityId, String sourceQualityId) {
        this.targetQualityId = targetQualityId;
        this.sourceQualityId = sourceQualityId;
    }

    public String getTargetQualityId() {
        return this.targetQualityId;
    }

    public String getSourceQualityId() {
        return this.sourceQualityId;
    }
}
