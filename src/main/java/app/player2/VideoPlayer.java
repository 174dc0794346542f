/*
 * Minimal player contract covering playback, seeking, screen mode, and position and duration
 * queries.
 */
package app.player2;

public interface VideoPlayer {
    boolean isPlaying();
    void pause();
    void release();
    long getCurrentPosition2();
    void seekTo(long position);
    void start();
    void setScreenMode(ScreenMode screenMode);
    long getDuration();
}
