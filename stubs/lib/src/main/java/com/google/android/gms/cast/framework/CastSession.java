// Stand-in for Google Cast's CastSession (play-services-cast-framework cannot be had here): a
// session with a receiver, its remote media client and device, and the receiver's volume.
package com.google.android.gms.cast.framework;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public class CastSession extends Session {
    private final CastDevice castDevice;
    private final RemoteMediaClient remoteMediaClient;
    private final java.util.List<Cast.Listener> listeners = new java.util.ArrayList<>();
    private double volume = 1.0d;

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

    public double getVolume() {
        return volume;
    }

    public void setVolume(double volume) {
        this.volume = volume;
        for (Cast.Listener listener : new java.util.ArrayList<>(listeners)) {
            listener.onVolumeChanged();
        }
    }

    public void addCastListener(Cast.Listener listener) {
        listeners.add(listener);
    }

    public void removeCastListener(Cast.Listener listener) {
        listeners.remove(listener);
    }
}
