/*
 * Queued listener action that reports a play state change: it passes the stored kind as the new
 * state, together with the owner's playWhenReady as read at invoke time.
 */
package app.player4;

import app.callback3.PlaybackController;
import app.common.ActionQueue;

public final class PositionUpdateInvoker implements ActionQueue.Action
{
    public final PlaybackState owner;
    public final int kind;

    public PositionUpdateInvoker(final PlaybackState owner, final int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void invoke(final Object listener) {
        ((PlaybackController.EventListener) listener).onPlayStateChanged(this.kind, this.owner.playWhenReady);
    }
}
