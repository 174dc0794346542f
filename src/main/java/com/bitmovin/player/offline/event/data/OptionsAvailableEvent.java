/*
 * Event that delivers the available download options for one piece of offline content. Both values
 * are fixed at construction and are only read through the getters.
 */
package com.bitmovin.player.offline.event.data;

import com.bitmovin.player.api.event.data.BitmovinPlayerEvent;
import com.bitmovin.player.offline.OfflineContent;
import com.bitmovin.player.offline.options.OfflineContentOptions;

/**
 * called when options-information of a specific offline content is available
 */
public class OptionsAvailableEvent extends BitmovinPlayerEvent {

    private OfflineContent offlineContent;
    private OfflineContentOptions offlineContentOptions;

    /**
     * The options object is stored by reference, so whatever the receiver does to it through other
     * references shows up in this event.
     */
    public OptionsAvailableEvent(OfflineContent offlineContent, OfflineContentOptions offlineContentOptions) {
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
