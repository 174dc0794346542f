/*
 * Event for a finished download that pairs the offline content with the options used to download
 * it. Both values are set once in the constructor and are only read through the getters.
 */
package com.bitmovin.player.offline.event.data;

import com.bitmovin.player.api.event.data.BitmovinPlayerEvent;
import com.bitmovin.player.offline.OfflineContent;
import com.bitmovin.player.offline.options.OfflineContentOptions;

/**
 * called when a specific offline content has finished the download
 */
public class CompletedEvent extends BitmovinPlayerEvent {

    private OfflineContent offlineContent;
    private OfflineContentOptions offlineContentOptions;

    /**
     * No null checks are made, so each getter returns exactly what was passed here, including
     * null.
     */
    public CompletedEvent(OfflineContent offlineContent, OfflineContentOptions offlineContentOptions) {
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
