/*
 * Host-side callbacks for surface readiness, screen mode, position, playing state and destruction.
 */
package app.player2;

public interface PlayerHost {
    void onSurfaceReady();

    ScreenMode getScreenMode();

    void setPosition(long position);

    void setPlaying(boolean playing);

    void onHostDestroyed();
}
