/*
 * Exposes a uid and a Timeline that belongs with it.
 */
package app.player4;

import app.callback3.Timeline;

public interface TimelineHolder {
    Object getUid();

    Timeline getTimeline();
}
