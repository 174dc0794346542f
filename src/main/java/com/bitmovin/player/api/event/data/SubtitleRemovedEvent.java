package com.bitmovin.player.api.event.data;

import com.bitmovin.player.config.track.SubtitleTrack;

import dd.c_2;

/**
 * Fired when new subtitle was removed from player
 *
 */
public class SubtitleRemovedEvent extends BitmovinPlayerEvent {

    /**
     * Uses the same "subtitle" name as SubtitleAddedEvent.
     */
    @c_2(a = "subtitle")
    private SubtitleTrack subtitleTrack;

    /**
     * @param subtitleTrack
     *         The removed subtitle track.
     */
    public SubtitleRemovedEvent(SubtitleTrack subtitleTrack) {
        // Stored as passed, null included.
        this.subtitleTrack = subtitleTrack;
    }

    /**
     * @return The removed subtitle track.
     */
    public SubtitleTrack getSubtitleTrack() {
        return this.subtitleTrack;
    }
}
