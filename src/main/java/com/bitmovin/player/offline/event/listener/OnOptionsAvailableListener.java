/*
 * Callback type for OptionsAvailableEvent, receiving the event once download options for content
 * can be read.
 */
package com.bitmovin.player.offline.event.listener;

import com.bitmovin.player.api.event.listener.EventListener;
import com.bitmovin.player.offline.event.data.OptionsAvailableEvent;

public interface OnOptionsAvailableListener extends EventListener<OptionsAvailableEvent> {
    void onOptionsAvailable(OptionsAvailableEvent optionsAvailableEvent);
}
