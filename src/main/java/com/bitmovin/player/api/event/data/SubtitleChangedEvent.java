package com.bitmovin.player.api.event.data;

import com.bitmovin.player.config.track.SubtitleTrack;

import dd.c_2;

/**
 * Fired when a subtitle track was selected.
 *
 */
public class SubtitleChangedEvent extends BitmovinPlayerEvent {

    /**
     * "sourceSubtitle" holds the old track and "targetSubtitle" the new one, matching the naming
     * of the other changed events.
     */
    @c_2(a = "sourceSubtitle")
    private SubtitleTrack oldSubtitleTrack;

    @c_2(a = "targetSubtitle")
    private SubtitleTrack newSubtitleTrack;

    /**
     * @param oldSubtitleTrack
     *         The old subtitle track. Can be <code>null</code>.
     * @param newSubtitleTrack
     *         The new subtitle track.
     */
    public SubtitleChangedEvent(SubtitleTrack oldSubtitleTrack, SubtitleTrack newSubtitleTrack) {
        // Both tracks are stored as passed, without checks, so either getter can return null.
        this.oldSubtitleTrack = oldSubtitleTrack;
        this.newSubtitleTrack = newSubtitleTrack;
    }

    /**
     * @return The old subtitle track. Can be <code>null</code>.
     */
    public SubtitleTrack getOldSubtitleTrack() {
        return this.oldSubtitleTrack;
    }

    /**
     * @return The new subtitle track.
     */
    public SubtitleTrack getNewSubtitleTrack() {
        return this.newSubtitleTrack;
    }
}
