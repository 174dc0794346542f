package app.callback;

import app.core.ActionQueue;

/**
 * Queued action that only calls onTimeout on its listener, which must be a ControllerCallback.
 */
public final class TimeoutAction implements ActionQueue.Action {

    public TimeoutAction(ControllerCallback.EventInfo eventInfo, long time) {}

    @Override
    public final void invoke(Object listener) {
        ((ControllerCallback) listener).onTimeout();
    }
}
