package app.callback;

import app.core.ActionQueue;

/**
 * Queued action that, when run, calls the no-argument onValue on its ControllerCallback listener.
 */
public final class ValueAction implements ActionQueue.Action {

    public final Object value;

    public ValueAction(ControllerCallback.EventInfo eventInfo, Object value, long time) {
        this.value = value;
    }

    @Override
    public final void invoke(Object listener) {
        ((ControllerCallback) listener).onValue();
    }
}
