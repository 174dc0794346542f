/*
 * Player event holding the SubtitleTrack array given to its constructor; the getter returns that
 * same reference uncopied, so null or later edits to the array show through.
 */
package com.bitmovin.player.services.cast.event.data;

import com.bitmovin.player.api.event.data.BitmovinPlayerEvent;
import com.bitmovin.player.config.track.SubtitleTrack;

import serialization.JsonKey;

public class GetAvailableSubtitlesEvent extends BitmovinPlayerEvent {
    @JsonKey("subtitleTracks")
    private SubtitleTrack[] subtitleTracks;

    public GetAvailableSubtitlesEvent(SubtitleTrack[] subtitleTracks) {
        this.subtitleTracks = subtitleTracks;
    }

    public SubtitleTrack[] getSubtitleTracks() {
        return this.subtitleTracks;
    }
}
