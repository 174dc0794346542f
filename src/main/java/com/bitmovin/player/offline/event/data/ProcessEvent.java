/*
 * Event raised when processing begins, holding the content being processed and the options it was
 * started with. Both fields are assigned only in the constructor.
 */
package com.bitmovin.player.offline.event.data;

import com.bitmovin.player.api.event.data.BitmovinPlayerEvent;
import com.bitmovin.player.offline.OfflineContent;
import com.bitmovin.player.offline.options.OfflineContentOptions;

/**
 * called when a specific offline content processing has commenced
 */
public class ProcessEvent extends BitmovinPlayerEvent {

    private OfflineContent offlineContent;
    private OfflineContentOptions offlineContentOptions;

    /**
     * Neither argument is checked, so a null content or null options is stored and later returned
     * by the getters as null.
     */
    public ProcessEvent(OfflineContent offlineContent, OfflineContentOptions offlineContentOptions) {
        super();
        this.offlineContent = offlineContent;
        this.offlineContentOptions = offlineContentOptions;
    }

    public OfflineContent getOfflineContent() {
        return offlineContent;
    }

    public OfflineContentOptions getOfflineContentOptions() {
        return offlineContentOptions;
    }
}
