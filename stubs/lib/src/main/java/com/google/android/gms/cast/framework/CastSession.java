// Stand-in for Google Cast's CastSession (play-services-cast-framework cannot be had here): a
// session with a receiver, its remote media client and device.
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public class CastSession extends Session {
    private final CastDevice castDevice;
    private final RemoteMediaClient remoteMediaClient;

    public CastSession(String sessionId, CastDevice castDevice, RemoteMediaClient remoteMediaClient) {
        super(sessionId);
        this.castDevice = castDevice;
        this.remoteMediaClient = remoteMediaClient;
    }

    public CastDevice getCastDevice() {
        return castDevice;
    }

    public RemoteMediaClient getRemoteMediaClient() {
        return remoteMediaClient;
    }
}
