/*
 * Queued action that casts its argument to ExoMediaPlayer and tells that player something changed.
 */
package app.callback;

import common.ActionQueue;

public final class ActionInvoker implements ActionQueue.Action {
    public ActionInvoker(final int kind, final ExoMediaPlayer.EventInfo eventInfo, final boolean enabled) {}

    /**
     * The argument must be an ExoMediaPlayer, or the cast throws ClassCastException.
     */
    @Override
    public final void invoke(final Object o) {
        ((ExoMediaPlayer) o).notifyChanged();
    }
}
