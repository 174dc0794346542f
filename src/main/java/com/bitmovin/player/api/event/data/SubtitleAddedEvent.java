package com.bitmovin.player.api.event.data;

import com.bitmovin.player.config.track.SubtitleTrack;

import dd.c_2;

/**
 * Fired when new subtitle was added to player
 *
 */
public class SubtitleAddedEvent extends BitmovinPlayerEvent {

    /**
     * The annotation name "subtitle" differs from the field name, so renaming the field leaves it
     * unchanged.
     */
    @c_2(a = "subtitle")
    private SubtitleTrack subtitleTrack;

    /**
     * @param subtitleTrack
     *         The added subtitle track.
     */
    public SubtitleAddedEvent(SubtitleTrack subtitleTrack) {
        // Stored as passed, null included.
        this.subtitleTrack = subtitleTrack;
    }

    /**
     * @return The added subtitle track.
     */
    public SubtitleTrack getSubtitleTrack() {
        return this.subtitleTrack;
    }
}
