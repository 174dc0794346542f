package app.callback;

import app.core.ActionQueue;

/**
 * Queued action that moves a ControllerCallback listener to the background for kind 0 and to the
 * foreground for any other kind.
 */
public final class StopAction implements ActionQueue.Action {

    public final int kind;

    public StopAction(int kind, ControllerCallback.EventInfo eventInfo) {
        this.kind = kind;
    }

    @Override
    public final void invoke(Object listener) {
        switch(this.kind) {
        case 0:
            ((ControllerCallback) listener).onBackground();
            break;
        default:
            ((ControllerCallback) listener).onForeground();
        }

    }
}
