package app.callback;

import app.core.ActionQueue;

/**
 * Queued action that either clears the ControllerCallback listener or runs a pause-then-play pair,
 * chosen by kind.
 */
public final class ResetAction implements ActionQueue.Action {

    public final int kind;
    public final Object owner;
    public final Object value;

    public ResetAction(ControllerCallback.EventInfo eventInfo, Object owner, Object value, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final void invoke(Object listener) {
        // Kind 0 calls only onClear; every other kind calls onPause before onPlay.
        switch(this.kind) {
        case 0:
            ((ControllerCallback) listener).onClear();
            break;
        default:
            ControllerCallback callback = (ControllerCallback) listener;
            callback.onPause();
            callback.onPlay();
        }

    }
}
