/*
 * Queued listener action: for kind 0 it reports the owner's suppression reason, and for any other
 * kind the tracks of the owner's track result. Both values are read from the owner when the action
 * is invoked, not when it is built.
 */
package app.player4;

import app.callback3.PlaybackController;
import app.common.ActionQueue;

public final class ActionDispatcher implements ActionQueue.Action
{
    public final PlaybackState owner;
    public final int kind;

    public ActionDispatcher(final PlaybackState owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void invoke(final Object listener) {
                if(kind == 0){
                    ((PlaybackController.EventListener) listener).onSuppressionChanged(this.owner.suppressionReason);
                }
                else {
                    ((PlaybackController.EventListener) listener).onTracksChanged(this.owner.trackResult.tracks);
                }
    }
}
