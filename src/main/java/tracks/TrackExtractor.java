package tracks;

import android.content.res.Resources;

import app.player3.Track;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The tracks found in a prepared source, grouped by track type (in the order they were added).
 */
public final class TrackExtractor {
    public final Resources resources;
    public final HashMap<Track.TrackType, ArrayList<Track>> trackMap = new HashMap<>();

    public TrackExtractor(Resources resources) {
        this.resources = resources;
    }

    public void addTrack(Track track) {
        ArrayList<Track> tracks = trackMap.get(track.trackType);
        if (tracks == null) {
            tracks = new ArrayList<>();
            trackMap.put(track.trackType, tracks);
        }
        tracks.add(track);
    }
}
