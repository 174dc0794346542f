package app.callback;

import app.core.ActionQueue;

/**
 * Queued action that, by kind, either stops the ControllerCallback listener or disables it with a
 * two-step callback pair.
 */
public final class PairAction implements ActionQueue.Action {

    public final int kind;
    public final Object owner;
    public final Object value;

    public PairAction(ControllerCallback.EventInfo eventInfo, Object owner, Object value, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final void invoke(Object listener) {
        // Kind 0 calls onStop; any other value calls onDisable and then onDisabled, in that order.
        switch (kind) {
            case 0:
                ((ControllerCallback) listener).onStop();
                return;
            default:
                {
                    ControllerCallback callback = (ControllerCallback) listener;
                    callback.onDisable();
                    callback.onDisabled();
                    return;
                }
        }
    }
}
