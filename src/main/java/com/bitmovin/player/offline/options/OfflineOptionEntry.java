/*
 * Base type for one downloadable track option. It holds fixed descriptive fields (id, bitrate,
 * MIME type, codecs, language), a state that only package code changes through setState, and an
 * action chosen by the caller. setAction checks the requested action against the current state and
 * rejects combinations that make no sense, such as downloading something already downloaded.
 * Subclasses add track-specific fields and implement clone.
 */
package com.bitmovin.player.offline.options;

import com.bitmovin.player.IllegalOperationException;

public abstract class OfflineOptionEntry {

    private final String id;
    private final int bitrate;
    private final String mimeType;
    private final String codecs;
    private final String language;
    private OfflineOptionEntryState state;
    /**
     * Marked transient so that Java serialization leaves the caller's chosen action out. It starts
     * as null until setAction is called.
     */
    private transient OfflineOptionEntryAction action;

    OfflineOptionEntry(String id, int bitrate, String mimeType, String codecs, String language, OfflineOptionEntryState state) {

        this.id = id;
        this.bitrate = bitrate;
        this.mimeType = mimeType;
        this.codecs = codecs;
        this.language = language;
        this.state = state; // initial state
    }

    public String getId() {
        return id;
    }

    public int getBitrate() {
        return bitrate;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getCodecs() {
        return codecs;
    }

    public String getLanguage() {
        return language;
    }

    /**
     * @return The current state of this entry.
     */
    public OfflineOptionEntryState getState() {
        return state;
    }

    public OfflineOptionEntryAction getAction() {
        return action;
    }

    /**
     * Package-private, so only code in the options package moves an entry between states. An
     * action set earlier is not checked again after the state changes.
     */
    void setState(OfflineOptionEntryState state) {
        this.state = state;
    }

    /**
     * Sets what to do with this entry when processing the selected options.
     *
     * @param action The action to apply. Only actions which are valid with the current state are allowed, otherwise
     *               an IllegalOperationException will be thrown.
     */
    public void setAction(OfflineOptionEntryAction action) throws IllegalOperationException {

        // Null clears the action in every state without any validation.
        if (action == null) {
            this.action = null;
            return;
        }

        // For a non-null action the state must be non-null, because switching on a null enum
        // throws a NullPointerException.
        switch (state) {
            // Entries that are downloaded or still downloading reject DOWNLOAD but accept any
            // other action, such as DELETE.
            case DOWNLOADED:

                if (action == OfflineOptionEntryAction.DOWNLOAD) {
                    throw new IllegalOperationException("It is not possible to download an already downloaded asset");
                }

                break;
            case DOWNLOADING:

                if (action == OfflineOptionEntryAction.DOWNLOAD) {
                    throw new IllegalOperationException("It is not possible to download an asset that is already being downloaded");
                }

                break;
            // Entries that are not downloaded or are being deleted reject DELETE. For example,
            // NOT_DOWNLOADED with DOWNLOAD passes.
            case NOT_DOWNLOADED:

                if (action == OfflineOptionEntryAction.DELETE) {
                    throw new IllegalOperationException("It is not possible to delete an not downloaded asset");
                }

                break;
            case DELETING:

                if (action == OfflineOptionEntryAction.DELETE) {
                    throw new IllegalOperationException("It is not possible to delete an asset that is already being deleted");
                }

                break;
            // INCONSISTENT, and any other state, falls through here, so every action is accepted.
            default:
                break;
        }

        // This is reached only when no exception was thrown, so a rejected action leaves the
        // earlier action in place.
        this.action = action;

    }

    /**
     * Each subclass overrides this and narrows the return type to its own type, building a fresh
     * entry from the getters. OfflineContentOptions relies on this to copy its lists.
     */
    @Override
    protected abstract Object clone();
}
