/*
 * Casts its argument to Track and returns it unchanged; owner is stored but apply never reads it.
 */
package app.mp4;

import hc.Function;

public final class OwnerMapper implements Function {
    public final TrackExtractor owner;

    public OwnerMapper(TrackExtractor owner) {
        this.owner = owner;
    }

    @Override
    public Object apply(Object obj) {
        Track track = (Track) obj;
        return track;
    }
}
