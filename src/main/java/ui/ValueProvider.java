/*
 * Returns a VideoParams through getSource; each implementer decides what it holds.
 */
package ui;

import app.player6.VideoParams;

public interface ValueProvider {
    VideoParams getSource();
}
