package app.loading;

import java.util.concurrent.ConcurrentHashMap;

import app.holder2.ItemList;

/**
 * The parsed cues of each subtitle file a caption search has read, by file URL.
 */
public final class SubtitleCache {
    public final ConcurrentHashMap<String, ItemList> subtitleCache;

    // mask 1 takes the default: the cache starts empty.
    public SubtitleCache(int mask) {
        this.subtitleCache = new ConcurrentHashMap<>();
    }
}
