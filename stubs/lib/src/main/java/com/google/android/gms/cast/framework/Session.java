// Stand-in for Google Cast's Session (play-services-cast-framework cannot be had here). No cast
// device is ever found here, so no session is ever started.
package com.google.android.gms.cast.framework;

public abstract class Session {
    private final String sessionId;

    protected Session(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public boolean isConnected() {
        return false;
    }
}
