/*
 * Queued action carrying a load's data and the IOException it failed with, and delivering both to
 * the listener's onError when run.
 */
package app.callback;

import app.core.ActionQueue;
import app.source.LoadData;
import app.source.LoadEvent;

import java.io.IOException;

public final class ErrorAction implements ActionQueue.Action {

    public final LoadData data;
    public final IOException error;

    public ErrorAction(ControllerCallback.EventInfo eventInfo, LoadEvent event, LoadData data, IOException error, boolean flag) {
        this.data = data;
        this.error = error;
    }

    @Override
    public final void invoke(Object listener) {
        // The listener must be a ControllerCallback or the cast throws ClassCastException.
        LoadData data = this.data;
        IOException error = this.error;
        ((ControllerCallback) listener).onError(data, error);
    }
}
