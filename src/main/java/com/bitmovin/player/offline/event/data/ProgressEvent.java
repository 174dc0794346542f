/*
 * Event that reports download progress as a float for one piece of offline content.
 */
package com.bitmovin.player.offline.event.data;

import com.bitmovin.player.api.event.data.BitmovinPlayerEvent;
import com.bitmovin.player.offline.OfflineContent;

/**
 * Provide download progress for a specific offline content
 */
public class ProgressEvent extends BitmovinPlayerEvent {

    private OfflineContent offlineContent;
    private float progress;

    public ProgressEvent(OfflineContent offlineContent, float progress) {
        super();
        this.offlineContent = offlineContent;
        // The value is stored as given, with no clamping or range check, so its scale is whatever
        // the sender uses.
        this.progress = progress;
    }

    public OfflineContent getOfflineContent() {
        return offlineContent;
    }

    public float getProgress() {
        return progress;
    }
}
