/*
 * Callback type for ProgressEvent, receiving each reported download progress value.
 */
package com.bitmovin.player.offline.event.listener;

import com.bitmovin.player.api.event.listener.EventListener;
import com.bitmovin.player.offline.event.data.ProgressEvent;

public interface OnProgressListener extends EventListener<ProgressEvent> {
    void onProgress(ProgressEvent progressEvent);
}
