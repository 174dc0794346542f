/*
 * Callback type for ProcessEvent, invoked when processing of offline content begins.
 */
package com.bitmovin.player.offline.event.listener;

import com.bitmovin.player.api.event.listener.EventListener;
import com.bitmovin.player.offline.event.data.ProcessEvent;

public interface OnProcessListener extends EventListener<ProcessEvent> {
    void onProcess(ProcessEvent processEvent);
}
