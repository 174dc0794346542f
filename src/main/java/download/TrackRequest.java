package download;

import app.pointer.input.ZendeskErrorWrapper;

/**
 * Pairs a track selection with a media key. Neither field is reassigned after construction.
 */
public final class TrackRequest {
    public final ZendeskErrorWrapper trackPair;
    public final String mediaKey;

    public TrackRequest(ZendeskErrorWrapper trackPair, String mediaKey) {
        this.trackPair = trackPair;
        this.mediaKey = mediaKey;
    }
}
