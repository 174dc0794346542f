/*
 * Queued action that tells one event listener the play-when-ready flag changed, passing the
 * boolean fixed at construction.
 */
package app.player4;

import app.callback3.EventCallbacks;
import app.common.ActionQueue;

public final class FlagCallback implements ActionQueue.Action {
    public final boolean value;

    public FlagCallback(boolean value) {
        this.value = value;
    }

    @Override
    public final void invoke(Object listener) {
        boolean value = this.value;
        ((EventCallbacks.Listener) listener).onPlayWhenReadyChanged(value);
    }
}
