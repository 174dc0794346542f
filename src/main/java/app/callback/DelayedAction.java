/*
 * Queued action that, when run, casts the listener to ControllerCallback and picks one of two
 * callbacks by kind.
 */
package app.callback;

import app.core.ActionQueue;

public final class DelayedAction implements ActionQueue.Action {

    public final int index;
    public final int kind;
    public final long position;
    public final ControllerCallback.EventInfo eventInfo;

    public DelayedAction(ControllerCallback.EventInfo eventInfo, int index, long position, long elapsed, int kind) {
        this.kind = kind;
        this.eventInfo = eventInfo;
        this.index = index;
        this.position = position;
    }

    @Override
    public final void invoke(Object listener) {
        // Kind 0 calls onSkip alone; any other kind calls onDismiss with the event info, index and
        // position captured at construction.
        switch(this.kind) {
        case 0:
            ((ControllerCallback) listener).onSkip();
            break;
        default:
            ControllerCallback.EventInfo info = this.eventInfo;
            int index = this.index;
            long position = this.position;
            ((ControllerCallback) listener).onDismiss(info, index, position);
        }

    }
}
