/*
 * Lazily creates one shared emitter on the first getInstance call and returns that same object on
 * every later call.
 */
package com.bitmovin.player.offline.event;

import com.bitmovin.player.services.event.EventEmitterBase;

public class OfflineEventEmitter extends EventEmitterBase {

    private static OfflineEventEmitter instance;

    public static OfflineEventEmitter getInstance() {
        if (instance == null) {
            instance = new OfflineEventEmitter();
        }

        return instance;
    }

}
