/*
 * A PlaybackListener that also accepts volume changes as a float.
 */
package app.player2;

public interface VolumeListener extends PlaybackListener {
    void setVolume(float volume);
}
