/*
 * Callback type for CompletedEvent, receiving the event once a download has finished.
 */
package com.bitmovin.player.offline.event.listener;

import com.bitmovin.player.api.event.listener.EventListener;
import com.bitmovin.player.offline.event.data.CompletedEvent;

public interface OnCompletedListener extends EventListener<CompletedEvent> {
    void onCompleted(CompletedEvent completedEvent);
}
