/*
 * Queued action that chooses by kind between a hide-then-show pair of callbacks and a single
 * onRelease on a ControllerCallback listener.
 */
package app.callback;

import app.core.ActionQueue;

public final class FlushAction implements ActionQueue.Action {

    public final int kind;

    public FlushAction(int kind, ControllerCallback.EventInfo eventInfo, boolean flag) {
        this.kind = kind;
    }

    @Override
    public final void invoke(Object listener) {
        switch(this.kind) {
        case 0:
            ControllerCallback callback = (ControllerCallback) listener;
            // For kind 0, onHide is always called before onShow.
            callback.onHide();
            callback.onShow();
            break;
        default:
            ((ControllerCallback) listener).onRelease();
        }

    }
}
