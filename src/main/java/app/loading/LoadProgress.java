package app.loading;

import app.holder2.ItemList;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Parsed caption files of a caption search, by file url (SubtitleTask kind 2 fills and reads it).
 */
public final class LoadProgress {
    public final int kind;
    public final ConcurrentHashMap<String, ItemList> subtitleCache = new ConcurrentHashMap<>();

    public LoadProgress(int kind) {
        this.kind = kind;
    }
}
