/*
 * An ErrorEvent that also names the offline content it concerns. The code and message go to the
 * ErrorEvent constructor, and only the content is stored here.
 */
package com.bitmovin.player.offline.event.data;

import com.bitmovin.player.api.event.data.ErrorEvent;
import com.bitmovin.player.offline.OfflineContent;

public class OfflineErrorEvent extends ErrorEvent {

    private OfflineContent offlineContent;

    public OfflineErrorEvent(int code, String message, OfflineContent offlineContent) {
        super(code, message);
        this.offlineContent = offlineContent;
    }

    public OfflineContent getOfflineContent() {
        return offlineContent;
    }
}
