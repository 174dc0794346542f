package app.callback;

import app.core.ActionQueue;
import app.media.Player;

/**
 * Queued action that calls onStart and then onTrackSelected on a ControllerCallback listener.
 */
public final class ListenerAction implements ActionQueue.Action {

    public final Player.Position info;
    public final int kind;

    public ListenerAction(int kind, Player.Position info, Player.Position otherInfo, ControllerCallback.EventInfo eventInfo) {
        this.kind = kind;
        this.info = info;
    }

    @Override
    public final void invoke(Object listener) {
        int kind = this.kind;
        Player.Position info = this.info;
        ControllerCallback callback = (ControllerCallback) listener;
        callback.onStart();
        // kind is not a selector here; it is passed through as the first argument alongside the
        // stored position.
        callback.onTrackSelected(kind, info);
    }
}
