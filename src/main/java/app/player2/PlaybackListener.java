/*
 * Callback contract: the player hands the affected Track to onStateChanged.
 */
package app.player2;

import app.player3.Track;

public interface PlaybackListener {
    void onStateChanged(final Track track);
}
