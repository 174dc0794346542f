/*
 * Holds the track choice startDownload reads: a Pair of DownloadConfig and int[] indexes, plus a
 * media key.
 */
package download;

import android.util.Pair;

public final class TrackRequest {
    public final Pair<Object, Object> trackPair;
    public final String mediaKey;

    public TrackRequest(Pair<Object, Object> trackPair, String mediaKey) {
        this.trackPair = trackPair;
        this.mediaKey = mediaKey;
    }
}
