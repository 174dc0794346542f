/*
 * A text or subtitle download option with only the common entry fields.
 */
package com.bitmovin.player.offline.options;

public class TextOfflineOptionEntry extends OfflineOptionEntry {

    TextOfflineOptionEntry(String id, int bitrate, String mimeType, String codecs, String language, OfflineOptionEntryState state) {

        super(id, bitrate, mimeType, codecs, language, state);
    }

    /**
     * The copy keeps the id, bitrate, MIME type, codecs, language and state, but its action starts
     * unset.
     */
    @Override
    protected TextOfflineOptionEntry clone() {
        return new TextOfflineOptionEntry(getId(), getBitrate(), getMimeType(), getCodecs(), getLanguage(), getState());
    }
}
