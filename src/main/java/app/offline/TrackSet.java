/*
 * Wraps a track array; EMPTY is the shared instance for no tracks, recognised by identity.
 */
package app.offline;

import player.model.Track;

public final class TrackSet {
    public static final TrackSet EMPTY = new TrackSet(new Track[0]);
    public final Track[] tracks;

    public TrackSet(Track[] tracks) {
        this.tracks = tracks;
    }
}
