// Stand-in for Google Cast's Cast (play-services-cast cannot be had here): the session listener.
package com.google.android.gms.cast;

public final class Cast {
    public abstract static class Listener {
        public void onVolumeChanged() {
        }
    }
}
