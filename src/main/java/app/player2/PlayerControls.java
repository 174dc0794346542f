/*
 * Contract for a controls layer: showing, hiding and toggling controls, playback, screen mode and
 * release.
 */
package app.player2;

import app.player3.Track;

public interface PlayerControls {
    void showControls();

    void hideControls();

    void play();

    void pausePlayback();

    void onRelease();

    void setListener2(Track track);

    void toggleFullScreen();

    void applyScreenMode(ScreenMode screenMode);

    void toggleControls();
}
